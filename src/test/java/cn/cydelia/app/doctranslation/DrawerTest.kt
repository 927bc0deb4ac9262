/*
 * Checks the drawer from a first start. Its help, FAQ and About items open their pages, and pay
 * while logged out leads to login. Exit finishes the activity, and so does back on the main
 * screen. The licence dialog's privacy link opens its page. A stored user whose token is "expired"
 * leaves the header reading "token out".
 */
package cn.cydelia.app.doctranslation

import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.data.config.DocUrl
import cn.cydelia.app.doctranslation.util.MMKVUtil
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @Test
    fun drawerItemsOpenTheirPagesAndPayAsksToLogInFirst() {
        val activity = AppHost.start()
        shownDialog()!!.click("同意")
        activity.drawerItem(R.id.nav_help)
        assertEquals("帮助" to DocUrl.use, activity.webPage())
        activity.back()
        activity.drawerItem(R.id.nav_faq)
        assertEquals("常见问题" to DocUrl.faq, activity.webPage())
        activity.back()
        activity.drawerItem(R.id.nav_pay)
        // Logged out, pay leads to login with a prompt to log in first.
        assertEquals(R.id.loginFragment, activity.destination())
        assertTrue(activity.shows("请先登录账号"))
        activity.back()
        activity.drawerItem(R.id.nav_about)
        assertEquals(R.id.aboutFragment, activity.destination())
        activity.back()
        activity.drawerItem(R.id.nav_exit)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backClosesTheDrawerThenFinishesOnTheMainScreen() {
        val activity = AppHost.start()
        shownDialog()!!.click("同意")
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false)
        activity.back()
        // Robolectric draws no frames; the drawer settles here frame by frame as it would on screen.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The first back only closes the drawer; the second, on the main screen, finishes.
        assertFalse(activity.isFinishing)
        activity.back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun licenceLinksOpenTheirPages() {
        val activity = AppHost.start()
        val licence = shownDialog()!!
        // The licence dialog is the one shown on a first start. Tapping its privacy link closes it
        // and opens the page.
        licence.window!!.decorView.shownTexts().first { it.text.contains("隐私政策") }.clickLink("隐私政策")
        assertFalse(licence.isShowing)
        assertEquals("隐私政策" to DocUrl.privacy, activity.webPage())
    }

    @Test
    fun anExpiredTokenShowsTokenOutInTheHeader() {
        // The licence is marked agreed so no dialog shows, which leaves the header as the one
        // thing checked.
        MMKVUtil.user = UserBean("Kim", "kim@test.example", "", 0, 0, Date(), "expired")
        MMKVUtil.agreeLicense = true
        val activity = AppHost.start()
        AppHost.runUntil { activity.headerTitle() == "token out" }
    }
}
