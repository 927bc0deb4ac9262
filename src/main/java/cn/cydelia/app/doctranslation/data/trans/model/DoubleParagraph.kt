/*
 * Lays out each original line again, followed by its translation, on a text-free copy of the page,
 * and moves onto one added page when space runs out. write strips the page and opens an appending
 * stream. For each line, stripText splits the original and its translation into width-bounded
 * pieces, and writeText stacks them downward. lastEndY carries the lowest point written so far
 * between calls, so no piece rises above an earlier one. close adds the stripped page, then the
 * extra page if it was used, and closes both streams.
 */
package cn.cydelia.app.doctranslation.data.trans.model

import cn.cydelia.app.doctranslation.data.bean.LineBean
import cn.cydelia.app.doctranslation.data.trans.TransHelper
import cn.cydelia.app.doctranslation.exception.TaskRemoveException
import cn.cydelia.app.doctranslation.util.log
import cn.cydelia.app.doctranslation.util.PDFUtil
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import java.io.IOException
import kotlin.math.min

//段间对照，排在原文后
class DoubleParagraph : ModelInter {

    private var pageLeading: Float = 0f
    /**
     * Lowest y written so far, counted up from the page bottom. write resets it to the page
     * height, and writeText lowers it by one line height for each piece.
     */
    private var lastEndY = 0f
    private var hasChangeNewPage = false
    /**
     * Built only when text first overflows, using the stripped page's media box. It reads oldPage
     * and document, so write must set both before any writeText call.
     */
    private val newPage by lazy {
        //添加一个新页面
        PDPage(
            oldPage.mediaBox
        )
    }
    /**
     * Reading this value for the first time is what marks the extra page as used, so close knows
     * to add newPage.
     */
    private val newContentStream by lazy {
        hasChangeNewPage = true
        //添加的页面  生成新的流
        PDPageContentStream(document, newPage, true, true, true)
    }

    private var id = 0
    private lateinit var helper: TransHelper
    private var height: Float = 0f
    private lateinit var oldPage: PDPage
    private lateinit var document: PDDocument
    private lateinit var contentStream: PDPageContentStream

    @Throws(TaskRemoveException::class, IOException::class)
    override fun write(
        oldLineList: List<LineBean>,
        newTextList: List<String>,
        font: PDFont,
        page: PDPage,
        document: PDDocument,
        id: Int,
        helper: TransHelper
    ) {
        this.document = document
        //页面没有文字
        oldPage = PDFUtil.removeAllText(page, document)
        height = page.mediaBox.height
        lastEndY = height
        //当前页面的流
        contentStream = PDPageContentStream(document, oldPage, true, true, true)
        this.id = id
        this.helper = helper
        // The streams are closed even when a cancel stops the loop.
        try {
            // Pieces of a line are written in order, original text first. An IOException, such as
            // a negative width from stripText, drops only that line.
            oldLineList.forEachIndexed { index, line ->
                try {
                    val res = stripText(line, newTextList[index], font)
                    res.forEach { str ->
                        writeText(
                            str, line, font, line.color
                        )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } finally {
            close()
        }
    }

    @Throws(IOException::class)
    private fun writeText(
        text: String,
        line: LineBean,
        font: PDFont,
        colorsF: FloatArray,
    ) {
        //计算上一次操作之后的Y坐标=min
        val min = min(height - line.startY, lastEndY)
        // 颜色为三个色值，数组中是分值的比值
        //颜色是数组形式
        val color: IntArray = if (colorsF.size > 1) {
            // Colour components from 0 to 1 are scaled to 0–255 and truncated, so 0.5 becomes 127.
            intArrayOf(
                (colorsF[0] * 255).toInt(),
                (colorsF[1] * 255).toInt(),
                (colorsF[2] * 255).toInt()
            )
        } else {
            //默认黑色
            intArrayOf(
                0,
                0,
                0
            )
        }
        val fontHeight = line.fontSize * 1.125f
        val finalColor: IntArray
        val finalMin: Float
        val currentContentStream: PDPageContentStream
        // Example: page height 800, min 10 and font size 10 give a fontHeight of 11.25. finalMin
        // is then 798.75, and the text sits at 787.5 on the new page. lastEndY becomes -1.25, so
        // later pieces also take this branch and each one lands 11.25 lower on the new page.
        if (min <= fontHeight) {
            //当前页面写不下了
            //设置当前流为添加的页的流
            currentContentStream = newContentStream
            //换成黑色
            finalColor = intArrayOf(
                0,
                0,
                0
            )
            //重置Y坐标到新页面
            finalMin = height + min - fontHeight
        } else {
            //当前页面写得下
            currentContentStream = contentStream
            finalColor = color
            finalMin = min
        }
        currentContentStream.apply {
            setFont(
                font,
                line.fontSize
            )
            //设置颜色
            setNonStrokingColor(
                finalColor[0],
                finalColor[1],
                finalColor[2]
            )
            //写入内容
            writeToPage(
                this,
                text,
                line.startX,
                finalMin - fontHeight
            )
        }
        pageLeading += fontHeight
        lastEndY = min - fontHeight
    }


    @Throws(IOException::class)
    fun writeToPage(contentStream: PDPageContentStream, text: String, x: Float, y: Float) {
        contentStream.apply {
            // Each piece gets its own text object, so the offset is measured from the page origin,
            // not from the previous piece.
            beginText()
            //偏移到下一个文本显示位置
            newLineAtOffset(x, y)
            showText(text)
            endText()
        }
    }


    @Throws(IOException::class, TaskRemoveException::class)
    private fun stripText(line: LineBean, str: String, font: PDFont): List<String> {
        //可用行宽：横向跨度+字宽
        val length = line.endX - line.startX + line.textWidth
        // A negative width reaches the catch in write, and that line is skipped.
        if (length < 0) {
            throw IOException()
        }
        line.log()
        /**
         * 计算字体大小
         */
        line.fontSize = calculationFontSize(line.text, line.width, font)
        val list = mutableListOf<String>()
        //原文后追加译文，按行拆分
        val text = line.text.append("\n").append(str).split("\n")
        // Both parts use a font size measured on the original text alone. line.text is a builder
        // and now holds the original, a newline and the translation. Each resulting line is split
        // separately, and an empty one gives no piece.
        text.forEach {
            val sb = StringBuilder(it)
            var tem = 0
            while (sb.isNotEmpty()) {
                // The cancel check runs on every step, so a long split can be stopped partway
                // through.
                helper.isCancel(id)
                try {
                    // Each piece is the shortest prefix wider than length, or else the whole
                    // remainder. With a length of 100 and characters 10 wide, a piece of 11
                    // characters goes out.
                    val tempSub: String = sb.substring(0, tem)
                    val strTextWidth = font.getStringWidth(tempSub) * line.fontSize / 1000
                    // Same greedy split as in DoublePage, one character wider than length going
                    // out as a piece of its own.
                    if (strTextWidth > length || tem == sb.length) {
                        list.add(tempSub)
                        val lastStr = sb.substring(tem, sb.length)
                        sb.setLength(0)
                        sb.append(lastStr)
                        tem = 0
                    } else {
                        tem++
                    }
                } catch (e: Exception) {
                    // Any failure while measuring a prefix discards the rest of that line.
                    e.printStackTrace()
                    sb.setLength(0)
                }
            }
        }
        return list
    }

    /**
     * 添加所有页面并关闭流
     */
    @Throws(IOException::class)
    private fun close() {
        // The stripped page is added first, so the overflow page comes after it in the document.
        document.addPage(oldPage)
        if (hasChangeNewPage) {
            document.addPage(newPage)
        }
        try {
            contentStream.close()
            newContentStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 计算字体大小
     */
    @Throws(IOException::class)
    fun calculationFontSize(
        textBuilder: StringBuilder,
        width: Float,
        font: PDFont
    ): Float {
        //文字宽度
        val allTextWidth: Float = font.getStringWidth(textBuilder.toString()) / 1000
        // Steps up by 0.1 from 1 and returns the first size that is too wide, or about 100. For
        // example, a text width of 0.5 per point against a width of 20 stops near 40.1. Only width
        // limits the size here, so empty text runs up to the cap.
        var fontSize = 1f
        while (fontSize < 100) {
            if (allTextWidth * fontSize > width) {
                break
            }
            fontSize += 0.1f
        }
        return fontSize
    }


}
