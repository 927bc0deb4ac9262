/*
 * Holds one TaskBean in an UnPeekLiveData, so screens that obtain this view model can pass the
 * chosen translation task.
 */
package cn.cydelia.app.doctranslation.ui.options

import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

class ShareOptionViewModel: BaseViewModel() {
    //共享的翻译任务参数
    val mOptionLiveData = UnPeekLiveData<TaskBean>()
}
