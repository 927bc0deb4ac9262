/*
 * Holds state for a page-count screen. start hands the repository the shared sorted countMap and
 * both StateLiveData objects inside a launchOnUI block, so results reach observers through those
 * objects rather than through a return value.
 */
package cn.cydelia.app.doctranslation.ui.count

import android.net.Uri
import cn.cydelia.app.doctranslation.data.PdfRepository
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import java.util.TreeMap

class CountViewModel(private val mRepo: PdfRepository) : BaseViewModel() {

    val mPageLiveData = StateLiveData<Int>()

    val mCountLiveData = StateLiveData<Pair<Int, Int>>()

    val countMap = TreeMap<Int, Int>()

    fun start(uri: Uri) {
        launchOnUI {
            mRepo.getPdfPageAndCount(uri, countMap, mPageLiveData, mCountLiveData)
        }
    }
}
