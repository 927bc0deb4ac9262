/*
 * Robolectric tests that drive the app through its Chinese-labelled screens and its LitePal rows.
 * Most tests sign in, add a generated PDF as a task through the options dialog, and wait with
 * AppHost.runUntil until the task's row offers 打开 or 重试. They then read the result PDF's text and
 * page count. The asserted lines, such as "[zh] world big Hello", are source lines with their
 * words reversed behind the target-language tag.
 */
package cn.cydelia.app.doctranslation

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import cn.cydelia.app.doctranslation.data.TransRepository
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.data.network.NetWorkCreator
import cn.cydelia.app.doctranslation.data.network.RetrofitService
import cn.cydelia.app.doctranslation.data.trans.PDFManager
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TranslateTest {
    @Test
    fun translatesATwoPagePdfAndOpensTheResult() {
        signIn("Gus", "gus@test.example", "secret1")
        // Without a top-up the task stops for lack of balance, which
        // lackingBalanceSavesAndTheRetryFillsTheSameRow depends on.
        topUp()
        val activity = AppHost.start()
        activity.addTask(makePdf(activity, "paper.pdf", twoPages)) { options ->
            AppHost.runUntil { options.window!!.decorView.shows("paper.pdf") }
            val thumbnail = options.findViewById<ImageView>(R.id.thumbnail)!!.drawable as BitmapDrawable
            assertEquals(297, thumbnail.bitmap.width)
        }
        // 打开 replaces the row's progress once translation ends; the 60-second limit covers the
        // whole translation.
        AppHost.runUntil(60_000) { activity.shows("打开") }
        val result = activity.openResult()
        val text = pdfText(activity, result)
        assertTrue(text.contains("[zh] world big Hello"))
        assertTrue(text.contains("[zh] here page Second"))
        // The two source pages come back as four result pages.
        assertEquals(4, pageCount(activity, result))
    }

    @Test
    fun modelLanguageAndPageRangeShapeTheTask() {
        signIn("Hal", "hal@test.example", "secret1")
        topUp()
        val activity = AppHost.start()
        activity.addTask(makePdf(activity, "paper.pdf", twoPages)) { options ->
            options.click("翻译模式")
            choose("段间对照")
            options.click("目标语言")
            choose("英语")
            AppHost.runUntil { options.window!!.decorView.shows("paper.pdf") }
            options.click("翻译页数")
            val pages = shownDialog()!!
            pages.findViewById<RadioButton>(R.id.number_check)!!.performClick()
            val start = pages.findViewById<NumberPicker>(R.id.start_picker)!!
            // The largest start page equals the document's page count, 2.
            assertEquals(2, start.maxValue)
            start.value = 2
            pages.findViewById<NumberPicker>(R.id.end_picker)!!.value = 2
            pages.click("确定")
            // Picking 2 to 2 is summarised in the options dialog before the task starts.
            assertTrue(options.window!!.decorView.shows("第2页至2页"))
        }
        AppHost.runUntil(60_000) { activity.shows("打开") }
        val result = activity.openResult()
        val text = pdfText(activity, result)
        assertTrue(text.contains("[en] here page Second"))
        // Only page 2 was translated, so page 1's line is absent, and the one-page range yields
        // two result pages, not four.
        assertFalse(text.contains("world big Hello"))
        assertEquals(2, pageCount(activity, result))
    }

    @Test
    fun lackingBalanceSavesAndTheRetryFillsTheSameRow() {
        signIn("Ida", "ida@test.example", "secret1")
        val activity = AppHost.start()
        activity.addTask(makePdf(activity, "paper.pdf", twoPages))
        // With no top-up the row ends on 重试, and its message names the page the saved file resumes
        // from.
        AppHost.runUntil(60_000) { activity.shows("重试") }
        assertTrue(activity.shows("字符余额不足，文件已保存，可从第1页继续"))
        topUp()
        activity.click("重试")
        shownDialog()!!.click("完成")
        AppHost.runUntil(60_000) { activity.shows("打开") }
        // One row after the retry shows that the retry filled the failed row instead of adding
        // one.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        assertTrue(pdfText(activity, activity.openResult()).contains("[zh] world big Hello"))
    }

    @Test
    fun aTaskWhoseTranslationFailsTwiceOnAPageIsMarkedFailed() {
        // Logged out, as a new process is, the server refuses every line, and this page has two.
        NetWorkCreator.token = null
        MMKVUtil.agreeLicense = true
        val activity = AppHost.start()
        activity.addTask(makePdf(activity, "paper.pdf", listOf(listOf("Hello big world", "2. A numbered line"))))
        AppHost.runUntil(60_000) { activity.shows("重试") }
    }

    @Test
    fun listIsNewestFirstAndTasksLeftUnfinishedFailOnTheNextStart() {
        // States 0, 3 and 2 are saved directly, in this id order, with no task behind them.
        for ((name, state) in listOf("done.pdf" to 0, "waiting.pdf" to 3, "running.pdf" to 2)) {
            TransProgressBean().apply { this.name = name; this.state = state }.save()
        }
        TransRepository(RetrofitService.transApi).showList(StateLiveData())
        val rows = LitePal.findAll<TransProgressBean>()
        // showList rewrites every unfinished row: the 0 row stays, while states 3 and 2 both
        // become 1.
        assertEquals(listOf(0, 1, 1), rows.map { it.state })
        // rows are in id order, so rows[2] is running.pdf.
        assertEquals("软件中途关闭，翻译失败", rows[2].msg)

        val activity = AppHost.start()
        AppHost.runUntil { activity.shows("done.pdf") }
        val names = activity.window.decorView.shownTexts().map { it.text.toString() }.filter { it.endsWith(".pdf") }
        // The screen lists rows newest first, the reverse of their save order.
        assertEquals(listOf("running.pdf", "waiting.pdf", "done.pdf"), names)
    }

    @Test
    fun wordCountShowsPagesTotalAndEachPage() {
        val activity = AppHost.start()
        // No licence was agreed in this test, so the start shows the licence dialog first.
        shownDialog()!!.click("同意")
        activity.pick(makePdf(activity, "paper.pdf", twoPages)) { activity.drawerItem(R.id.nav_count) }
        assertEquals(R.id.countFragment, activity.destination())
        val count = shownDialog()!!.window!!.decorView
        // Page 2's count appears last, so waiting for it ensures the 15-character and 31-character
        // lines are already shown (15 + 16 = 31).
        AppHost.runUntil { count.shows("第2页:16字") }
        for (text in listOf("文件名:paper.pdf", "文档页数:2页", "共31字", "第1页:15字")) assertTrue(text, count.shows(text))
    }

    @Test
    fun theLinesOfAParagraphAreReadAsOne() {
        val app = RuntimeEnvironment.getApplication()
        val lines = listOf("The first paragraph is long and", "wraps onto a second line.", "2. A numbered line")
        val pdf = makePdf(app, "paragraph.pdf", listOf(lines))
        val read = PDFManager(PDDocument.load(app.contentResolver.openInputStream(pdf))).readText(1)
        // The two wrapped lines are joined with a single space into one paragraph, while the
        // numbered line stays a line of its own.
        assertEquals(
            listOf("The first paragraph is long and wraps onto a second line.", "2. A numbered line"),
            read.map { it.text.toString() }
        )
    }
}
