/*
 * Wraps one loaded PDDocument to provide a first-page thumbnail, the page count, the text lines of
 * one page, pages by number and a font loaded once and then reused. readText and getPage both take
 * the same 1-based page number, so a caller can pair a page's lines with its PDPage.
 */
package cn.cydelia.app.doctranslation.data.trans

import android.graphics.Bitmap

import cn.cydelia.app.doctranslation.data.bean.LineBean
import cn.cydelia.app.doctranslation.util.PDFUtil

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.rendering.ImageType
import com.tom_roush.pdfbox.rendering.PDFRenderer

import java.io.IOException

class PDFManager(private val document: PDDocument) {
    /**
     * Stays null until the first getFont call loads it; later pages reuse the same instance.
     */
    private var font: PDFont? = null

    val thumbnail: Bitmap?
        get() {
            var bitmap: Bitmap? = null
            try {
                val renderer = PDFRenderer(document)
                // Renders only the first page at half scale in RGB; on an IOException the getter
                // returns null.
                bitmap = renderer.renderImage(0, .5f, ImageType.RGB)
            } catch (ignore: IOException) {
            }

            return bitmap
        }

    fun size(): Int {
        return document.numberOfPages
    }

    @Throws(IOException::class)
    fun readText(page: Int): List<LineBean> {
        // Setting start and end to the same number limits extraction to one page; the stripper
        // counts pages from 1.
        val stripper = MyPDFTextStripper()
        stripper.startPage = page
        stripper.endPage = page
        // The returned string is ignored; the result is the lineList the stripper collects during
        // this call.
        stripper.getText(document)
        return stripper.lineList
    }

    fun getPage(page: Int): PDPage {
        // PDDocument.getPage is 0-based, so page 1 maps to index 0.
        return document.getPage(page - 1)
    }

    /**
     * Synchronized, so concurrent callers finish the null check and the load before any other
     * caller runs it.
     */
    @Synchronized
    @Throws(IOException::class)
    fun getFont(): PDFont {
        if (font == null) {
            font = PDFUtil.openFont(document)
        }
        return font!!
    }

    fun close() {
        document.close()
    }
}
