/*
 * Sets up libraries when the process starts. attachBaseContext runs first: it stores the base
 * context in a static field and initializes MMKV. onCreate then initializes LitePal and
 * UMConfigure.
 */
package cn.cydelia.app.doctranslation.ui

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import org.litepal.LitePal

class App : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "CoolApk", UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // base!! throws if null is passed in. context is lateinit, so reading it before this line
        // runs throws.
        Companion.context = base!!
        MMKV.initialize(base)
    }
}
