package cn.cydelia.app.doctranslation.data.trans.model

import cn.cydelia.app.doctranslation.data.bean.LineBean
import cn.cydelia.app.doctranslation.data.trans.TransHelper
import cn.cydelia.app.doctranslation.exception.TaskRemoveException
import cn.cydelia.app.doctranslation.util.PDFUtil
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import java.io.IOException

//页间对照，排在原文后
class DoublePage : ModelInter {

    private lateinit var font: PDFont
    private var height: Float = 0f
    private var id = 0
    private lateinit var helper: TransHelper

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
        this.id = id
        this.helper = helper
        height = page.mediaBox.height
        this.font = font
        // The untouched source page is added first, so the translated copy built below lands right
        // after it in the document.
        document.addPage(page)
        //页面没有文字
        val removePage = PDFUtil.removeAllText(page, document)
        val createContentStream =
            PDPageContentStream(document, removePage, true, true, true)
        // Lines and translations are paired by index; a newTextList shorter than oldLineList
        // throws IndexOutOfBoundsException, which this IOException catch does not stop.
        // The stream is closed even when a cancel stops the loop.
        try {
            oldLineList.forEachIndexed { index, line ->
                PDFUtil.initColor(createContentStream, line.color)
                try {
                    writeTextLine(createContentStream, line, newTextList[index])
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } finally {
            createContentStream.close()
        }
        document.addPage(removePage)
    }

    /**
     * 写文字行
     * @param line LineBean 行文字结构
     * @param writeText String 要写入的译文
     */
    @Throws(TaskRemoveException::class, IOException::class)
    private fun writeTextLine(contentStream: PDPageContentStream, line: LineBean, writeText: String) {
        //可用行宽：横向跨度+字宽
        val length = line.endX - line.startX + line.textWidth
        // A negative width means startX lies past endX; the IOException makes the caller skip this
        // line only.
        if (length < 0) {
            throw IOException()
        }
        /**
         * 计算字体大小
         */
        line.fontSize = calculationFontSize(line.text, line.width, line.height, font)
        //行间距为字号1.125倍
        val pageLeading = line.fontSize * 1.125f
        val list = mutableListOf<String>()
        val sb = StringBuilder(writeText)
        //按行宽拆分译文
        var tem = 0
        // Greedy split: tem grows one character at a time until the prefix is wider than length or
        // the rest is used up. The prefix that crossed the limit is emitted as is, so each piece
        // can run one character past length.
        while (sb.isNotEmpty()) {
            helper.isCancel(id)
            try {
                val tempSub: String = sb.substring(0, tem)
                val strTextWidth = font.getStringWidth(tempSub) * line.fontSize / 1000
                // The empty prefix never exceeds length, so a character wider than length on its
                // own still goes out as a one-character piece.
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
                e.printStackTrace()
                sb.setLength(0)
            }
        }
        contentStream.apply {
            beginText()
            setFont(font, line.fontSize)
            /**
             * 写文字
             */
            //偏移到下一个文本显示位置
            newLineAtOffset(
                line.startX,
                height - line.startY
            )
            for (txt in list) {
                helper.isCancel(id)
                showText(txt)
                // Each piece moves the text cursor down one leading, 1.125 × font size.
                newLineAtOffset(0f, -pageLeading)
            }
            endText()
        }
    }

    /**
     * 计算字体大小
     * @param textBuilder StringBuilder 文字
     * @param width Float 宽度
     * @param height Float 高度
     * @return Float 字体大小
     */
    @Throws(IOException::class)
    fun calculationFontSize(
        textBuilder: StringBuilder,
        width: Float,
        height: Float,
        font: PDFont
    ): Float {
        //文字高度范围
        val boundingBoxHeight = font.fontDescriptor.fontBoundingBox.height / 1000
        //文字高度  取0.7倍
        val strHeight = boundingBoxHeight * 0.7
        /**
         * 比如这段文字，逐步试验 那个字号合适
         */
        //文字宽度
        val strWidth: Float = font.getStringWidth(textBuilder.toString()) / 1000
        var fontSize = 1f
        // Steps of 0.1 from 1 up to just under 100; the size returned is the first that overflows
        // width or height, not the last that fit. If the text fits even at size 1, the result is
        // still at least 1.1.
        while (fontSize < 100) {
            if (strWidth * fontSize > width) {
                break
            }
            if (strHeight * fontSize > height) {
                break
            }
            fontSize += 0.1f
        }
        return fontSize
    }

}
