/*
 * Hosts the navigation fragments, requests storage write permission and binds TransService for as
 * long as the activity lives. onCreate sets the layout and the status bar, then requests the
 * permission and starts the bind. The activity finishes if the permission is not fully granted.
 * Once the service connects, its binder is stored in taskBinder and initialised with this
 * activity, so taskBinder is unset until onServiceConnected runs. Fragments report themselves
 * through setNowFragment, and a back press asks the current fragment before the activity finishes
 * or navigates up.
 */
package cn.cydelia.app.doctranslation.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.databinding.ActivityMainBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.other.WelcomeFragment
import cn.cydelia.app.doctranslation.ui.trans.TransService
import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX

class MainActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityMainBinding

    /**
     * Assigned only in onServiceConnected. Reading it before the bind completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskBinder: TransService.TaskBinder

    /**
     * The last fragment passed to setNowFragment, other than WelcomeFragment. It stays
     * uninitialized until the first such call.
     */
    private lateinit var mFragment: BaseFragment

    /** The connection bound in onCreate, unbound in onDestroy. */
    private var connection: ServiceConnection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setStatusColor()
        initPermission()
        startService()
    }

    private fun initPermission() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "读写本地文件权限是软件的核心权限，拒绝授予软件将无法正常运行",
                    "确定"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "读写本地文件权限是软件的核心权限，请去应用程序设置当中手动开启权限",
                    "确定"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    // Any denial closes the activity, including one that remains after the reason
                    // and settings dialogs.
                    finish()
                }
            }
    }

    private fun setStatusColor() {
        ImmersionBar.with(this).run {
            //状态栏
            transparentStatusBar()
            statusBarDarkFont(true, 0.2f)
            transparentNavigationBar()
            fullScreen(false)
            navigationBarDarkIcon(true)
            init()
        }
    }

    private fun startService() {
        val intent = Intent(this, TransService::class.java)
        bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The cast throws ClassCastException if the returned binder is not a TaskBinder.
                taskBinder = service as TransService.TaskBinder
                taskBinder.init(this@MainActivity)
            }

            // Nothing is cleared here, so taskBinder keeps the old binder after a disconnect.
            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }.also { connection = it }, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        connection?.let { unbindService(it) }
        super.onDestroy()
    }

    fun setNowFragment(fragment: BaseFragment) {
        // WelcomeFragment is never recorded. A back press on it acts on the previously recorded
        // fragment, or finishes the activity if none was recorded.
        if (fragment is WelcomeFragment) {
            return
        }
        this.mFragment = fragment
    }

    override fun onBackPressed() {
        if (::mFragment.isInitialized) {
            // A true result lets the activity act: the main screen closes the app, and any other
            // screen navigates up. A false result leaves the press consumed with nothing further
            // done.
            if (mFragment.onBack()) {
                if (mFragment is MainFragment) {
                    finish()
                } else {
                    findNavController(R.id.fragment).navigateUp()
                }
            }
        } else {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up action goes through the same fragment check as the back key.
        onBackPressed()
        return true
    }
}
