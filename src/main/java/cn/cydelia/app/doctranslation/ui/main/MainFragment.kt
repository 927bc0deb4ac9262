/*
 * The main screen of the app: it shows the translation task list, a toolbar with a navigation
 * drawer, and a PDF picker, and links them to three view models. Picking a file stores a
 * navigation action id in openFileManagerId and, once a document comes back, navigates there with
 * its uri string. The options screen sends back an "option" fragment result, whose TaskBean goes
 * to the activity's taskBinder. Progress then returns through mTaskLiveData and updates the rows.
 * isLogin is set only by the user observers, and it decides where the drawer header and the pay
 * item lead.
 */
package cn.cydelia.app.doctranslation.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.VersionBean
import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.data.config.DocUrl
import cn.cydelia.app.doctranslation.databinding.FragmentMainBinding
import cn.cydelia.app.doctranslation.databinding.LayoutHeaderBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.other.OtherViewModel
import cn.cydelia.app.doctranslation.ui.trans.TransViewModel
import cn.cydelia.app.doctranslation.ui.user.UserViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.getFileName
import cn.cydelia.app.doctranslation.util.log
import cn.cydelia.app.doctranslation.util.showDialog
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.view.LinkSpannable
import cn.cydelia.library.colorbuttondialog.ColorButtonDialog

class MainFragment : BaseFragment() {
    /**
     * Scoped to the activity, so any fragment asking the same activity's ViewModelProvider for
     * this class gets this same instance and its state.
     */
    private lateinit var userViewModel: UserViewModel
    private lateinit var transViewModel: TransViewModel
    /**
     * Scoped to this fragment rather than the activity, so its update state lives only as long as
     * this fragment.
     */
    private lateinit var updateViewModel: OtherViewModel

    private lateinit var headBinding: LayoutHeaderBinding
    private lateinit var viewBinding: FragmentMainBinding
    private var user: UserBean? = null

    /**是否已登录标志*/
    private var isLogin: Boolean = false

    /**
     * Survives view recreation while the fragment instance lives, which lets initRecycler keep the
     * existing rows instead of rebuilding and refetching them.
     */
    internal lateinit var mAdapter: ListAdapter

    /**PDF文件文件管理器*/
    private lateinit var openFileManager: ActivityResultLauncher<Array<String>>
    /**
     * Read inside the picker callback, so it must be set before each launch; it stays 0 until
     * openFileManagerWithNavigation first runs.
     */
    private var openFileManagerId = 0

    /**
     * A new binding is inflated on every call, so view references must always be read through
     * viewBinding, never cached from an older view.
     */
    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentMainBinding.inflate(inflater)
        initViewModel()
        return viewBinding
    }

    /**
     * initToolbar runs first because it assigns headBinding, which the login observers write into.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecycler()
        initFAB()
        initLicense()
    }

    /**
     * checkUpdate starts the version check here; its result arrives later through mUpdateLiveData
     * and is handled in observerLiveData.
     */
    private fun initViewModel() {
        /**初始化用户ViewModel*/
        userViewModel = ViewModelProvider(
            attachActivity, InjectionUtil.userFactory
        )[UserViewModel::class.java]

        /**初始化翻译ViewModel*/
        transViewModel = ViewModelProvider(
            attachActivity, InjectionUtil.transFactory
        )[TransViewModel::class.java]
        /**初始化其它模块ViewModel*/
        updateViewModel = ViewModelProvider(
            this, InjectionUtil.otherFactory
        )[OtherViewModel::class.java]

        /**获取app版本信息*/
        updateViewModel.checkUpdate()

        /**初始化文件选择器*/
        openFileManager =
            registerForActivityResult(ActivityResultContracts.OpenDocument())
            { uri: Uri? ->
                uri?.let {
                    // A null uri means the picker was cancelled, so nothing happens; for example,
                    // after the FAB is tapped, a chosen file opens the options screen with "uri"
                    // set to the uri string.
                    findNavController().navigate(
                        openFileManagerId,
                        bundleOf("uri" to it.toString())
                    )
                }
            }

        /**检测登录状态*/
        userViewModel.initUser()
    }

    private fun initFAB() {
        viewBinding.floatButton.setOnClickListener {
            openFileManagerWithNavigation(R.id.action_mainFragment_to_optionsFragment)
        }
    }

    /**
     * On the first call the adapter is created and the task list is requested once; later calls
     * reuse the adapter and its rows.
     */
    private fun initRecycler() {
        /**初始化RV*/
        if (!this::mAdapter.isInitialized) {
            /**只初始化一次*/
            mAdapter = ListAdapter()
            /**获取任务列表*/
            transViewModel.showList()
        } else mAdapter.isEmpty(false)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(attachActivity)
        viewBinding.recyclerView.adapter = mAdapter
        // The button action depends on the task state: open the result, retry the options, or
        // cancel.
        mAdapter.setOnButtonClick { position, _, data ->
            when (data.state) {
                TransProgressBean.SUCCESS -> {
                    /**下载完成的文件尝试用外部应用打开,仅支持pdf*/
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The read grant lets the chosen viewer app read the content uri, which this
                    // app can access but the viewer may not.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setDataAndType(Uri.parse(data.uri), "application/pdf")
                    try {
                        // A chooser is shown so the user picks the PDF viewer; if no activity can
                        // handle it, the exception is caught and a snack is shown instead of
                        // crashing.
                        startActivity(Intent.createChooser(intent, data.name))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showSnack("PDF打开失败")
                    }
                }
                TransProgressBean.FAIL -> {
                    val uri = Uri.parse(data.uri)
                    // A null file name is treated as the source file being gone, so the row is
                    // dropped by id rather than sending a dead uri to the options screen.
                    if (uri.getFileName() == null) {
                        showSnack("文件不存在")
                        // Passing the id lets the options screen send back the same id, and
                        // addTask then receives the existing task's id.
                        mAdapter.removeData(data.id)
                    } else {
                        /**点击选项图标跳转到选项装置页面*/
                        findNavController().navigate(
                            R.id.action_mainFragment_to_optionsFragment,
                            bundleOf(
                                "uri" to data.uri,
                                "id" to data.id
                            )
                        )
                    }
                }
                TransProgressBean.LOADING, TransProgressBean.WAIT -> {
                    /**正在工作时点击取消任务*/
                    attachActivity.taskBinder.cancelTask(data.id)
                    // The task is cancelled before its row is removed, so the running work stops
                    // along with its list entry.
                    mAdapter.removeDataAt(position)
                }
            }
        }
        // Only after the dialog is confirmed is the task cancelled and its row removed at the
        // long-pressed position.
        mAdapter.setOnItemLongClick { position, _, id ->
            showDialog("删除任务", "是否从任务列表中删除此任务，本地文件将会保留", "删除", "取消") {
                attachActivity.taskBinder.cancelTask(id)
                mAdapter.removeDataAt(position)
            }
        }
        mAdapter.setOnEmptyListener {
            /**列表空状体处理*/
            if (it) viewBinding.stateView.showEmpty()
            else viewBinding.stateView.showContent()
        }
        mAdapter.isEmpty()
    }


    private fun initToolbar() {
        viewBinding.toolbar.run {
            setTitle(R.string.app_name)
        }
        attachActivity.setSupportActionBar(viewBinding.toolbar)

        // Links the toolbar's home icon to the drawer layout so tapping it opens or closes the
        // drawer.
        val drawerToggle = object : ActionBarDrawerToggle(
            attachActivity,
            viewBinding.drawerLayout,
            viewBinding.toolbar,
            R.string.app_name,
            R.string.app_name
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                viewBinding.drawerLayout.openDrawer(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                viewBinding.drawerLayout.closeDrawer(drawerView)
            }
        }

        viewBinding.drawerLayout.addDrawerListener(drawerToggle)
        // Brings the toggle icon in line with the drawer's current open or closed state.
        drawerToggle.syncState()

        // The drawer header is the view at index 0 of the navigation view; binding it gives access
        // to the title that shows the login state.
        headBinding = LayoutHeaderBinding.bind(viewBinding.navigation.getHeaderView(0))
        headBinding.root.setOnClickListener {
            if (isLogin) findNavController().navigate(R.id.action_mainFragment_to_userFragment)
            else findNavController().navigate(R.id.action_mainFragment_to_loginFragment)
        }

        // The listener returns true for every item, including ids that match no branch, so each
        // selection counts as handled.
        viewBinding.navigation.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_pay -> {
                    /**充值跳转*/
                    if (isLogin) findNavController().navigate(R.id.action_mainFragment_to_payFragment)
                    else {
                        // A user who is not logged in is told so and sent to login instead of the
                        // pay screen.
                        showSnack("请先登录账号")
                        findNavController().navigate(R.id.action_mainFragment_to_loginFragment)
                    }
                }
                R.id.nav_about -> {
                    /**关于跳转*/
                    findNavController().navigate(R.id.action_mainFragment_to_aboutFragment)
                }
                R.id.nav_help -> {
                    /**帮助按钮跳转*/
                    openWebFragment(
                        R.id.action_mainFragment_to_webFragment,
                        getString(R.string.help),
                        DocUrl.use
                    )
                }
                R.id.nav_count -> {
                    /**计算器按钮跳转*/
                    openFileManagerWithNavigation(R.id.action_mainFragment_to_countFragment)
                }
                R.id.nav_faq -> {
                    /**FAQ按钮跳转*/
                    openWebFragment(
                        R.id.action_mainFragment_to_webFragment,
                        getString(R.string.faq),
                        DocUrl.faq
                    )
                }
                R.id.nav_exit -> {
                    /**退出调转*/
                    requireActivity().finish()
                }
            }
            true
        }
    }

    /**
     * The MIME array limits the picker to PDF documents.
     */
    private fun openFileManagerWithNavigation(navigationId: Int) {
        openFileManagerId = navigationId
        openFileManager.launch(arrayOf("application/pdf"))
    }

    /**
     * Returns false after closing an open start drawer and true in every other case.
     */
    override fun onBack(): Boolean {
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
            return false
        }
        return true
    }

    /**
     * Each observer uses this fragment as its lifecycle owner, so callbacks stop when the fragment
     * is destroyed.
     */
    override fun observerLiveData() {
        userViewModel.mUserStateLiveData.observeWithState(this, object :
            StateLiveData.Callback<UserBean>() {
            // No user means not logged in: the header shows the no-login text and header clicks
            // lead to login.
            override fun empty() {
                headBinding.title.setText(R.string.no_login)
                isLogin = false
            }

            // An expired token also counts as logged out, but the header shows a different text.
            override fun timeout() {
                headBinding.title.setText(R.string.token_out)
                isLogin = false
            }
        })

        userViewModel.mUserLiveData.observe(this) {
            // Null values are ignored, so a null emission leaves the previous user and isLogin
            // unchanged.
            if (it != null) {
                user = it
                headBinding.title.text = it.username
                isLogin = true
            }
        }

        transViewModel.mListLiveData.observeWithState(this,
            object : StateLiveData.Callback<List<TransProgressBean>>() {
                override fun empty() {
                    viewBinding.stateView.showEmpty()
                }

                // A successful load replaces the whole list; single task changes come through
                // mTaskLiveData below.
                override fun success(data: List<TransProgressBean>) {
                    mAdapter.replaceDataList(data)
                }
            })
        transViewModel.mTaskLiveData.observe(this) {
            it?.let { bean ->
                if (mAdapter.contains(bean.id)) {
                    mAdapter.updateData(bean)
                } else {
                    mAdapter.addData(bean)
                    viewBinding.recyclerView.scrollToPosition(0)
                }

            }
        }

        updateViewModel.mUpdateLiveData.observeWithState(this,
            object : StateLiveData.Callback<VersionBean>() {
                // StateLiveData calls success only with a non-null VersionBean.
                override fun success(data: VersionBean) {
                    /***************************版本更新******************************/
                    ColorButtonDialog.Builder(requireContext())
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("发现新版本")
                        .setMessage(data.versionName + "\n" + data.introduction)
                        .setPositiveButton("现在更新") {
                            // The download address opens in an external app through a plain view
                            // intent.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.downUrl))
                            requireContext().startActivity(intent)
                        }
                        .setNegativeButton("忽略此版本") {
                            // Only the version code is stored when the user chooses to ignore this
                            // version.
                            MMKVUtil.ignoreVersion = data.versionCode
                        }.show()
                }
            })

        setFragmentResultListener("option") { _, bundle ->
            val beanId = bundle.getInt("id", -1)
            val taskBean = bundle.getParcelable<TaskBean>("taskBean")
            // Without a TaskBean in the result, no task is started.
            taskBean?.let {
                (
                    "name:${it.uri}," +
                            "origin:${it.options.originLanguage.value}," +
                            "target:${it.options.targetLanguage.value}"
                ).log()
                /**启动翻译任务*/
                attachActivity.taskBinder.addTask(it, beanId)
            }
        }
    }


    /**初始化证书内容弹窗,仅在没有同意证书的时候才展示*/
    private fun initLicense() {
        // Once agreement is stored, the dialog is never built again.
        if (MMKVUtil.agreeLicense) return
        // Kept nullable so the link-click lambda, created before the dialog exists, can dismiss it
        // later with a safe call.
        var dialog: ColorButtonDialog? = null
        val textView = TextView(requireContext()).apply {
            movementMethod = LinkMovementMethod.getInstance()
            setText(
                LinkSpannable(
                    getString(R.string.license),
                    getColor(), arrayListOf(DocUrl.userPolicy, DocUrl.privacy)
                ).setOnLinkClick { label, url ->
                    dialog?.dismiss()
                    // Opening a link dismisses the dialog without storing agreement, so the
                    // license dialog appears again the next time this view is created.
                    openWebFragment(
                        R.id.action_mainFragment_to_webFragment, label, url
                    )
                }.create()
            )
        }

        // Not cancelable, so it closes only through its buttons or a link: agreeing saves the
        // flag, and exiting finishes the activity.
        dialog = ColorButtonDialog.Builder(requireContext())
            .setTitle("个人信息保护指引")
            .setView(textView)
            .setPositiveButton("同意") {
                MMKVUtil.agreeLicense = true
            }
            .setNegativeButton("退出") {
                requireActivity().finish()
            }
            .setCancelable(false)
            .show()

    }
}
