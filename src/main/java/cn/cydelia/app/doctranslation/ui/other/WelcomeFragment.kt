/*
 * Shows the welcome screen while assets are unpacked, then moves to the main screen.
 * getViewBinding inflates the layout, creates OtherViewModel and starts unAssets, and
 * observerLiveData waits on mUnAssetsLiveData.
 */
package cn.cydelia.app.doctranslation.ui.other

import android.view.LayoutInflater

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.databinding.FragmentWelcomeBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.util.InjectionUtil

class WelcomeFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentWelcomeBinding
    /**
     * Assigned only in getViewBinding, so observerLiveData must run after it or this lateinit
     * access throws.
     */
    private lateinit var viewModel:OtherViewModel
    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentWelcomeBinding.inflate(inflater)
        viewModel = ViewModelProvider(this, InjectionUtil.otherFactory).get(OtherViewModel::class.java)
        viewModel.unAssets()
        return viewBinding
    }

    override fun observerLiveData() {

        viewModel.mUnAssetsLiveData.observe(this, Observer {
            // Navigates on any posted value, true or false, so the app moves on even if unpacking
            // reports false.
            findNavController().navigate(R.id.action_welcomeFragment_to_mainFragment)
        })
    }
}
