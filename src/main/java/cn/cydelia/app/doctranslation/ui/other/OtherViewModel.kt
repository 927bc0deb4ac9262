/*
 * Runs the update check and asset unpacking in coroutines started by launchOnUI. Each repository
 * call reports its outcome through the LiveData field it is given, not a return value.
 */
package cn.cydelia.app.doctranslation.ui.other

import androidx.lifecycle.MutableLiveData

import cn.cydelia.app.doctranslation.data.CodeRepository
import cn.cydelia.app.doctranslation.data.bean.VersionBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class OtherViewModel(private val mRepo: CodeRepository) : BaseViewModel() {

    val mUpdateLiveData = StateLiveData<VersionBean>()

    val mUnAssetsLiveData = MutableLiveData<Boolean>()

    /**
     * 检查更新
     */
    fun checkUpdate(ignore: Boolean = false) {

        // ignore is passed straight to the repository, which decides its effect.
        launchOnUI {
            mRepo.checkUpdate(ignore, mUpdateLiveData)
        }
    }

    /**
     * 解压Assets文件
     */
    fun unAssets() {

        launchOnUI {
            mRepo.unzipAssets(mUnAssetsLiveData)
        }
    }

}
