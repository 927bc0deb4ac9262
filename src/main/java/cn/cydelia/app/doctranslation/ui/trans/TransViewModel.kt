/*
 * Connects translation tasks to TransRepository: start hands mTaskLiveData to the repository for
 * progress updates, addTask passes on a task with its id, showList fills mListLiveData and
 * cancelTask forwards a cancellation by id.
 */
package cn.cydelia.app.doctranslation.ui.trans

import androidx.lifecycle.MutableLiveData
import cn.cydelia.app.doctranslation.data.TransRepository
import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class TransViewModel(private val mRepo: TransRepository) : BaseViewModel() {
    val mTaskLiveData: MutableLiveData<TransProgressBean> = MutableLiveData()
    val mListLiveData: StateLiveData<List<TransProgressBean>> = StateLiveData()

    fun start() {
        launchOnUI {
            mRepo.start(mTaskLiveData)
        }
    }

    fun addTask(task: TaskBean, id:Int) {
        launchOnUI {
            mRepo.addTask(task,id)
        }
    }

    fun showList() {
        launchOnUI {
            mRepo.showList(mListLiveData)
        }
    }

    /**
     * Calls the repository directly rather than inside launchOnUI, so it runs on the caller's
     * thread.
     */
    fun cancelTask(id:Int){
        mRepo.cancelTask(id)
    }
}
