package cn.cydelia.app.doctranslation

import android.widget.TextView
import cn.cydelia.app.doctranslation.data.config.DocUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun aboutShowsTheVersionAndOpensItsLinks() {
        val activity = AppHost.start()
        shownDialog()!!.click("同意")
        activity.drawerItem(R.id.nav_about)
        assertTrue(activity.shows("1.0.3"))
        val links = listOf("用户协议" to DocUrl.userPolicy, "隐私政策" to DocUrl.privacy, "开源许可" to DocUrl.license)
        for ((label, url) in links) {
            // Each link is a span inside the single bottomText view, so it is found by its label,
            // not by id. Back then returns to About for the next link.
            activity.findViewById<TextView>(R.id.bottomText)!!.clickLink(label)
            assertEquals(label to url, activity.webPage())
            activity.back()
        }
        activity.click("功能介绍")
        assertEquals("软件介绍" to DocUrl.readme, activity.webPage())
        activity.back()
        activity.click("联系我们")
        assertEquals("联系我们" to DocUrl.group, activity.webPage())
    }

    @Test
    fun checkingForUpdatesSaysWhatItFound() {
        val activity = AppHost.start()
        shownDialog()!!.click("同意")
        activity.drawerItem(R.id.nav_about)
        activity.click("检查更新")
        // The trailing space is part of the expected text, because shows matches whole texts
        // exactly.
        activity.awaitText("已是最新版本 ")

        AppHost.server.publish("1.0.4", 5, introduction = "修复问题")
        activity.click("检查更新")
        AppHost.runUntil { shownDialog()?.window?.decorView?.shows("1.0.4\n修复问题") == true }
        shownDialog()!!.click("下次再说")

        whileServerIsDown {
            activity.click("检查更新")
            AppHost.runUntil { activity.window.decorView.shownTexts().any { it.text.startsWith("检查更新失败:") } }
        }
    }
}
