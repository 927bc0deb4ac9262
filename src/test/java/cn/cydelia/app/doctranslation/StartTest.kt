/*
 * Checks a first start: the bundled font is copied out of assets, the empty list shows and the
 * licence is remembered once agreed. It also checks that refusing the licence finishes, and that
 * destroying MainActivity drops one service binding.
 */
package cn.cydelia.app.doctranslation

import android.view.View
import cn.cydelia.app.doctranslation.ui.main.MainActivity
import cn.cydelia.app.doctranslation.util.MMKVUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartCopiesFontShowsEmptyListAndRemembersTheLicence() {
        val activity = AppHost.start()
        val font = File(activity.filesDir, "font/DroidSansFallback.ttf")
        val asset = activity.assets.open("DroidSansFallback.ttf").use { it.readBytes() }
        // The copy must match the asset byte for byte.
        assertTrue(font.readBytes().contentEquals(asset))
        val stateView = activity.findViewById<View>(R.id.stateView)
        // On a first start the list has no tasks, so stateView shows.
        assertEquals(View.VISIBLE, stateView!!.visibility)

        val licence = shownDialog()!!
        assertTrue(licence.window!!.decorView.shownTexts().any { it.text == "个人信息保护指引" })
        licence.click("同意")
        assertTrue(MMKVUtil.agreeLicense)
        assertNull(shownDialog())

        activity.finish()
        // The second start reads the stored consent, so no licence dialog appears.
        AppHost.start()
        assertNull(shownDialog())
    }

    @Test
    fun closingTheMainScreenUnbindsTheService() {
        AppHost.start()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A second MainActivity binds TransService again; destroying it must remove exactly its
        // own connection.
        val bound = shadowOf(app).boundServiceConnections.size
        screen.destroy()
        assertEquals(bound - 1, shadowOf(app).boundServiceConnections.size)
    }

    @Test
    fun refusingTheLicenceFinishes() {
        val activity = AppHost.start()
        shownDialog()!!.click("退出")
        assertTrue(activity.isFinishing)
    }
}
