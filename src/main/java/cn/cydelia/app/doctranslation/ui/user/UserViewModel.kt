/*
 * Holds the current user in two observable holders and forwards load, refresh and rename requests
 * to the repository, each inside launchOnUI, passing both holders on every call.
 */
package cn.cydelia.app.doctranslation.ui.user

import androidx.lifecycle.MutableLiveData
import cn.cydelia.app.doctranslation.data.LoginRepository
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class UserViewModel(private val mRepo: LoginRepository) : BaseViewModel() {

    /**
     * Both holders go to every repository call below, so one pair of observers serves
     * initialisation, refresh and renaming alike.
     */
    val mUserLiveData : MutableLiveData<UserBean> = MutableLiveData()

    val mUserStateLiveData : StateLiveData<UserBean> = StateLiveData()

    fun initUser() {
        launchOnUI {
            mRepo.initUser(mUserLiveData,mUserStateLiveData)
        }
    }

    fun freshUser() {
        launchOnUI {
            mRepo.freshUser(mUserLiveData,mUserStateLiveData)
        }
    }

    fun updateName(name: String) {
        launchOnUI {
            mRepo.updateUserName(name,mUserLiveData,mUserStateLiveData)
        }
    }

}
