/*
 * Helps rewrite PDF pages with PdfBox. One call copies a page with its text-showing operators and
 * annotations stripped, one sets the fill color from a float array, and one loads a fallback font.
 * The font is read from font/DroidSansFallback.ttf under filesDir, not from assets, so it must be
 * placed there beforehand.
 */
package cn.cydelia.app.doctranslation.util

import com.tom_roush.pdfbox.contentstream.operator.Operator
import com.tom_roush.pdfbox.cos.COSDictionary
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdfparser.PDFStreamParser
import com.tom_roush.pdfbox.pdfwriter.ContentStreamWriter
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDStream
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font

object PDFUtil {

    fun removeAllText(oldPage: PDPage, document: PDDocument): PDPage {
        val parser = PDFStreamParser(oldPage)
        parser.parse()
        val tokens = parser.tokens
        val newTokens = ArrayList<Any>()
        tokens.forEach { token ->
            if (token is Operator) {
                // This matches both Tj and TJ. Each one is dropped together with the token just
                // before it (its string or array operand), so the glyphs disappear while the rest
                // of the stream stays.
                if (token.name.equals("tj", ignoreCase = true)) {
                    try {
                        // removeAt on an empty list throws; this is caught, so a text operator at
                        // the very start is simply skipped.
                        newTokens.removeAt(newTokens.size - 1)
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                } else {
                    newTokens.add(token)
                }
            } else {
                newTokens.add(token)
            }
        }
        // The copy keeps the old page entries, such as resources and boxes, but drops the
        // annotations key and gets new content below.
        val pageDictionary = COSDictionary(oldPage.cosObject)
        pageDictionary.removeItem(COSName.ANNOTS)
        val page = PDPage(pageDictionary)
        val stream = PDStream(document)
        val outputStream = stream.createOutputStream()
        val writer = ContentStreamWriter(outputStream)
        writer.writeTokens(newTokens)
        page.setContents(stream)
        outputStream.close()
        return page
    }

    fun initColor(contentStream: PDPageContentStream, colors: FloatArray) {
        // An empty array means black and one value is a gray level. Otherwise the first three
        // floats (0 to 1) are scaled to 0 to 255, so 0.5 becomes 127.
        if (colors.isEmpty())
            contentStream.setNonStrokingColor(0, 0, 0)
        else if (colors.size == 1)
            contentStream.setNonStrokingColor(colors[0])
        else
            contentStream.setNonStrokingColor(
                (colors[0] * 255).toInt(),
                (colors[1] * 255).toInt(),
                (colors[2] * 255).toInt()
            )
    }

    fun openFont(document: PDDocument): PDType0Font {
        return PDType0Font.load(document, FileUtil.openFileInFiles("font/DroidSansFallback.ttf"))
    }

}
