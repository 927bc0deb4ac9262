/*
 * Exposes one StateLiveData per account action (login, registration, SMS code, password change and
 * reset) and hands each action to LoginRepository along with the LiveData it should report into.
 * Most actions first post a LOADING state, then run the repository call inside the block given to
 * launchOnUI.
 */
package cn.cydelia.app.doctranslation.ui.user.login

import cn.cydelia.app.doctranslation.data.LoginRepository
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class LoginViewModel(private val mRepo: LoginRepository):BaseViewModel() {

    /**
     * Passed to the repository together with mLoginLiveData by login; nothing in this class posts
     * to it directly.
     */
    val mUserLiveData:StateLiveData<UserBean> = StateLiveData()
    val mLoginLiveData:StateLiveData<Boolean> = StateLiveData()
    val mRegisterLiveData:StateLiveData<String> = StateLiveData()
    val mSmsLiveData:StateLiveData<String> = StateLiveData()
    val mForgetPassLiveData:StateLiveData<String> = StateLiveData()
    val mChangePasswordLiveData:StateLiveData<Int> = StateLiveData()


    fun login(phone: String, password: String) {
        // Posting before launching lets observers show LOADING immediately, before the repository
        // call starts.
        mLoginLiveData.postValue(true, StateLiveData.STATE.LOADING)
        launchOnUI(block = {
            mRepo.login(phone, password,mLoginLiveData,mUserLiveData)
        })
    }

    fun register(username:String,phone:String,password: String) {
        mRegisterLiveData.postValue("",StateLiveData.STATE.LOADING)
        launchOnUI(block = {
            mRepo.register(username,phone, password,mRegisterLiveData)
        })
    }

    /**
     * Unlike the other actions, no LOADING state is posted here, so mSmsLiveData changes only
     * through the repository.
     */
    fun sendSms(email: String) {
        launchOnUI(block = {
            mRepo.sendSms(email,mSmsLiveData)
        })
    }

    fun changePassword(oldPass: String, newPass: String) {
        mChangePasswordLiveData.postValue(0, StateLiveData.STATE.LOADING)
        launchOnUI(block = {
            mRepo.changePassword(oldPass,newPass,mChangePasswordLiveData)
        })
    }

    fun forgetPassword(phone: String, verify: String,password: String) {
        mForgetPassLiveData.postValue("",StateLiveData.STATE.LOADING)
        launchOnUI(block = {
            mRepo.forgetPassword(phone,password,verify,mForgetPassLiveData)
        })
    }


}
