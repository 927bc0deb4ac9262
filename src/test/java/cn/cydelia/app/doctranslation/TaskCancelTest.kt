/*
 * Adds translation tasks for a logged-in, topped-up user and cancels two while they run. It then
 * finishes a third and deletes it. The list, the LitePal progress rows and a fresh start must all
 * end empty.
 */
package cn.cydelia.app.doctranslation

import androidx.recyclerview.widget.RecyclerView
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

/** In a class of its own: the cancelled ids stay with the app's process, as on a device. */
@RunWith(RobolectricTestRunner::class)
class TaskCancelTest {
    @Test
    fun cancelAndDeleteTakeRowsAway() {
        signIn("Jay", "jay@test.example", "secret1")
        topUp()
        val activity = AppHost.start()
        // Forty one-line pages keep this task running long enough to be cancelled.
        activity.addTask(makePdf(activity, "long.pdf", List(40) { listOf("Line number $it") }))
        activity.addTask(makePdf(activity, "short.pdf", twoPages))
        AppHost.runUntil { activity.shows("short.pdf") && activity.shows("long.pdf") }
        // Each tap finds the first shown 取消, so two taps reach both rows.
        activity.click("取消")
        activity.click("取消")
        AppHost.runUntil { LitePal.findAll<TransProgressBean>().isEmpty() }
        assertTrue(activity.shows("暂无内容"))

        activity.addTask(makePdf(activity, "third.pdf", twoPages))
        // The third task must finish before its 打开 shows, so the wait is longer.
        AppHost.runUntil(60_000) { activity.shows("打开") }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.getChildAt(0).performLongClick()
        shownDialog()!!.click("删除")
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(activity.shows("暂无内容"))

        activity.finish()
        assertTrue(AppHost.start().shows("暂无内容"))
    }
}
