/*
 * Base for the app's fragments: onCreateView inflates through the subclass's getViewBinding, then
 * onViewCreated calls observerLiveData, so observers are attached once the view exists. Each
 * onStart reports the fragment to its host, which must be a MainActivity. Helpers open a web
 * destination, set up a toolbar, read colors and hide the keyboard.
 */
package cn.cydelia.app.doctranslation.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.ui.main.MainActivity

abstract class BaseFragment : Fragment() {

    abstract fun getViewBinding(inflater: LayoutInflater): ViewBinding

    abstract fun observerLiveData()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without the container and is not kept here, so subclasses must
        // hold their own reference to reach its views.
        return getViewBinding(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerLiveData()
    }

    /**
     * Throws ClassCastException if the host is any other activity, and IllegalStateException once
     * the fragment is detached.
     */
    val attachActivity: MainActivity
        get() = requireActivity() as MainActivity


    override fun onStart() {
        super.onStart()
        attachActivity.setNowFragment(this)
    }

    open fun onBack(): Boolean {
        return true
    }

    fun openWebFragment(id: Int, title: String, url: String, requestKey: String = "webView") {
        // Packs the arguments under the keys title, url and requestKey for the destination with
        // the given id.
        val bundle =
            bundleOf("title" to title, "url" to url, "requestKey" to requestKey)
        findNavController().navigate(id, bundle)
    }

    fun initToolbar(
        toolbar: Toolbar,
        title: String,
        onClick: (() -> Unit)? = null
    ) {
        attachActivity.setSupportActionBar(toolbar)
        attachActivity.supportActionBar?.apply {
            setTitle(title)
            setDisplayHomeAsUpEnabled(true)
            // Without onClick, the arrow navigates up the nav graph.
            toolbar.setNavigationOnClickListener {
                if (onClick != null) {
                    onClick()
                } else {
                    findNavController().navigateUp()
                }
            }
        }
    }

    fun getColor(id: Int = R.color.accent) = requireActivity().getColor(id)

    fun closeKeyBoard() {
        val im = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus is null when no view has focus, which gives a null token.
        val windowToken = (context as Activity).currentFocus?.windowToken
        im.hideSoftInputFromWindow(windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
