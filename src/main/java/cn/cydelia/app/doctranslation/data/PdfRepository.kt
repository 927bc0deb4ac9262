/*
 * Reads a PDF from a content Uri with PDFBox through PDFManager and reports the page count, a
 * thumbnail and per-page character counts via StateLiveData. Each method opens its own stream and
 * loads its own PDDocument, then closes the stream after a load failure, and both stream and
 * manager once reading ends. initAndGetInfo posts the page count and then the thumbnail.
 * getPdfPageAndCount posts the page total first, then one (page, count) pair per page while
 * filling the caller's map.
 */
package cn.cydelia.app.doctranslation.data

import android.graphics.Bitmap
import android.net.Uri
import cn.cydelia.app.doctranslation.data.trans.PDFManager
import cn.cydelia.app.doctranslation.ui.App
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData.STATE
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.util.TreeMap

class PdfRepository {

    fun initAndGetInfo(
        uri: Uri,
        mPdfPageLiveData: StateLiveData<Int>,
        mThumbnailLiveData: StateLiveData<Bitmap>
    ) {
        // Only the thumbnail is marked LOADING before the document is read; the page count gets no
        // LOADING state.
        mThumbnailLiveData.postValue(null, STATE.LOADING)
        val stream = App.context.contentResolver.openInputStream(uri)

        var manager: PDFManager
        try {
            manager = PDFManager(PDDocument.load(stream))
            // A zero-page document posts 0 with EMPTY, while a load failure posts -1 with FAIL, so
            // the two cases differ by value as well as by state.
            if (manager.size() == 0) {
                mPdfPageLiveData.postValue(0, STATE.EMPTY)
            } else {
                mPdfPageLiveData.postValue(manager.size(), STATE.SUCCESS)
            }
        } catch (e: Exception) {
            stream?.close()
            mPdfPageLiveData.postValue(-1, STATE.FAIL)
            mThumbnailLiveData.postValue(null, STATE.FAIL)
            return
        }
        // Reached only after a successful load; a null thumbnail is reported as FAIL while the
        // page count keeps its SUCCESS. The document and its stream are closed once it is read.
        val bitmap = try { manager.thumbnail } finally { manager.close(); stream?.close() }
        if (bitmap == null) {
            mThumbnailLiveData.postValue(null, STATE.FAIL)
        } else {
            mThumbnailLiveData.postValue(bitmap, STATE.SUCCESS)
        }
    }

    fun getPdfPageAndCount(
        uri: Uri,
        mCountMap: TreeMap<Int, Int>,
        mPageLiveData: StateLiveData<Int>, mCountLiveData:StateLiveData<Pair<Int, Int>>
    ) {
        var stream = App.context.contentResolver.openInputStream(uri)

        var manager: PDFManager
        try {
            manager = PDFManager(PDDocument.load(stream))
        } catch (e: Exception) {
            e.printStackTrace()
            stream?.close()
            mPageLiveData.postValue(0, STATE.FAIL, "文件加载失败")
            return
        }
        try {
            mPageLiveData.postValue(manager.size(), STATE.SUCCESS)
            // Pages are numbered from 1 to size() inclusive; with size() 0 the range 1..0 is empty
            // and only the total is posted.
            for (i in 1..manager.size()) {
                var pageChars = manager.readText(i)
                var count = 0
                for(line in pageChars){
                    // A page's count is the sum of the text lengths of the lines readText returns,
                    // e.g. lines "ab" and "cde" give 5.
                    count += line.text.length
                }
                // The map keeps every total keyed by page, while the LiveData carries the same
                // pair as an incremental update.
                mCountMap[i] = count
                mCountLiveData.postValue(Pair(i, count), STATE.SUCCESS)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // A failure partway through posts FAIL on the page LiveData, which has already posted
            // SUCCESS with the total.
            mPageLiveData.postValue(0, STATE.FAIL, "文件加载失败")
        }finally {
            // The manager and its stream are closed whether counting finishes or fails, but pages
            // already counted stay in mCountMap.
            manager.close()
            stream?.close()
        }
    }

}
