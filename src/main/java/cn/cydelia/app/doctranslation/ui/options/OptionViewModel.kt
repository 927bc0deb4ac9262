/*
 * Holds the state of the translation options screen: the translation parameters, the option rows
 * built from them, and the PDF page count and thumbnail. initPdfDocument hands a document URI to
 * the repository, which publishes results through the two StateLiveData fields rather than return
 * values.
 */
package cn.cydelia.app.doctranslation.ui.options

import android.graphics.Bitmap
import android.net.Uri

import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.PdfRepository
import cn.cydelia.app.doctranslation.data.bean.trans.OptionsBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class OptionViewModel(private val mRepo: PdfRepository) : BaseViewModel() {

    //PDF一共多少页
    val mPdfPageLiveData = StateLiveData<Int>()

    //PDF缩略图
    val mThumbnailLiveData = StateLiveData<Bitmap>()

    //PDF 翻译选项参数
    val option = OptionsBean(
        1,
        -1,
        OptionsBean.Engine.CAIYU,
        OptionsBean.Language.ENGLISH,
        OptionsBean.Language.CHINESE,
        OptionsBean.Model.DOUBLE_PAGE
    )

    /**
     * Row subtitles start from the same mode, engine and languages as option; subTitle is mutable,
     * so a row can be relabelled when a choice changes.
     */
    val dataList = arrayListOf(
        OptionPost("翻译模式", OptionsBean.Model.DOUBLE_PAGE.value, R.drawable.ic_category),
        OptionPost("翻译来源", OptionsBean.Engine.CAIYU.value, R.drawable.ic_category),
        OptionPost("文档源语言", OptionsBean.Language.ENGLISH.value, R.drawable.ic_language),
        OptionPost("目标语言", OptionsBean.Language.CHINESE.value, R.drawable.ic_target_language),
        OptionPost("翻译页数", "全部翻译", R.drawable.ic_page_number)
    )



    fun initPdfDocument(uri: Uri){
        launchOnUI {
            mRepo.initAndGetInfo(uri,mPdfPageLiveData,mThumbnailLiveData)
        }
    }


}
