/*
 * Shows the about screen: a version label, a three-row list, and a bottom text whose links open
 * pages in a web fragment. getViewBinding inflates the layout and wires every part before
 * returning it. A row click either navigates through the same web action or asks OtherViewModel to
 * check for updates. The update result comes back through mUpdateLiveData, and observerLiveData
 * turns each state into a dialog or a snackbar.
 */
package cn.cydelia.app.doctranslation.ui.about

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.VersionBean
import cn.cydelia.app.doctranslation.data.config.DocUrl
import cn.cydelia.app.doctranslation.databinding.FragmentAboutBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.other.OtherViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.view.LinkSpannable
import cn.cydelia.library.colorbuttondialog.ColorButtonDialog

class AboutFragment : BaseFragment() {
    /**
     * Set in getViewBinding; because it is lateinit, reading it before then throws.
     */
    private lateinit var viewBinding: FragmentAboutBinding
    /**
     * Scoped to this fragment, since the fragment is the ViewModelProvider owner, and built by
     * InjectionUtil.otherFactory.
     */
    private lateinit var viewModel: OtherViewModel
    /**
     * Created with the fragment, so its rows already exist when initRecycler attaches it.
     */
    private val mAdapter = AboutAdapter()

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentAboutBinding.inflate(inflater)
        // The init helpers all use viewBinding, so they must run after the inflate above.
        initTextView()
        initViewModel()
        initToolbar(viewBinding.toolbar, getString(R.string.about_app))
        initRecycler()
        return viewBinding
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            InjectionUtil.otherFactory
        ).get(OtherViewModel::class.java)
    }

    private fun initRecycler() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = mAdapter
        // Positions follow AboutAdapter's label order: 0 opens the readme page, 1 checks for
        // updates, and 2 opens the group page. Any other position does nothing.
        mAdapter.setOnItemClick { position, _, _ ->
            when (position) {
                0 -> {
                    openWebFragment(R.id.action_aboutFragment_to_webFragment, "软件介绍", DocUrl.readme)
                }
                1 -> {
                    viewModel.checkUpdate(true)
                }
                2 -> {
                    openWebFragment(R.id.action_aboutFragment_to_webFragment, "联系我们", DocUrl.group)
                }
            }
        }
    }

    private fun initTextView() {
        // The version shown is this fixed string and is not read from the installed package.
        viewBinding.version.text = "1.0.3";
        // LinkMovementMethod makes the clickable spans in the bottom text respond to taps.
        viewBinding.bottomText.movementMethod = LinkMovementMethod.getInstance();

        val text = getString(R.string.about_bottom)

        val color = getColor()

        val list = arrayListOf(DocUrl.userPolicy, DocUrl.privacy, DocUrl.license)

        // LinkSpannable gets the bottom text, a link color and the three URLs. Its click callback
        // passes the clicked title and URL straight to the web fragment.
        viewBinding.bottomText.text =
            LinkSpannable(text, color, list)
                .setOnLinkClick { title, url ->
                    openWebFragment(R.id.action_aboutFragment_to_webFragment, title, url)
                }
                .create()
    }

    override fun observerLiveData() {
        // Each state of the update check maps to one callback below.
        viewModel.mUpdateLiveData.observeWithState(this,
            object : StateLiveData.Callback<VersionBean>() {
                // StateLiveData calls success only with a non-null bean.
                override fun success(bean: VersionBean) {
                    ColorButtonDialog.Builder(requireContext())
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("发现新版本")
                        .setMessage("${bean.versionName}\n${bean.introduction}")
                        .setPositiveButton("现在更新") {
                            // ACTION_VIEW hands the download URL to whatever app handles it.
                            // startActivity throws if no app can.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean.downUrl))
                            requireContext().startActivity(intent);
                        }
                        .setNegativeButton("下次再说", null)
                        .show()
                }

                // The empty state is reported to the user as already being on the latest version.
                override fun empty() {
                    showSnack("已是最新版本 ")
                }

                override fun loading() {
                    showSnack("正在检查更新")
                }

                // The failure message is appended to the snackbar text as given.
                override fun fail(msg: String) {
                    showSnack("检查更新失败:${msg}")
                }

            })
    }


}
