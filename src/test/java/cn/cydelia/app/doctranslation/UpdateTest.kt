package cn.cydelia.app.doctranslation

import android.content.Intent
import cn.cydelia.app.doctranslation.data.CodeRepository
import cn.cydelia.app.doctranslation.data.bean.VersionBean
import cn.cydelia.app.doctranslation.data.network.RetrofitService
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One start each: the app checks for an update once per process. Robolectric runs a test class
 * in a JVM of its own, so the two starts live in two classes.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @Test
    fun updateNowOpensTheDownloadLink() {
        AppHost.server.publish("1.0.4", 5, "http://downloads.test.example/app.apk")
        MMKVUtil.agreeLicense = true
        val activity = AppHost.start()
        AppHost.runUntil { shownDialog()?.window?.decorView?.shows("发现新版本") == true }
        shownDialog()!!.click("现在更新")
        // The intent that 现在更新 started, recorded by Robolectric instead of being run.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://downloads.test.example/app.apk", view.dataString)
    }
}

@RunWith(RobolectricTestRunner::class)
class IgnoredUpdateTest {

    @Test
    fun anIgnoredVersionIsNotOfferedAtTheNextStart() {
        AppHost.server.publish("1.0.4", 5)
        MMKVUtil.agreeLicense = true
        AppHost.start()
        AppHost.runUntil { shownDialog()?.window?.decorView?.shows("发现新版本") == true }
        shownDialog()!!.click("忽略此版本")
        // The ignored version is stored as its code, not its name.
        assertEquals(5, MMKVUtil.ignoreVersion)

        // The next start of the app makes its repository anew.
        val update = StateLiveData<VersionBean>()
        runBlocking { CodeRepository(RetrofitService.netApi).checkUpdate(false, update) }
        // Gives any posted result a chance to arrive before the check.
        AppHost.runUntil { true }
        // Code 5 is the ignored version, so nothing is offered.
        assertNull(update.value)
    }
}
