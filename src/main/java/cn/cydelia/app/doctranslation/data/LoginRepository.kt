/*
 * Wraps each UserApi call in a suspend method and translates the response status into a
 * StateLiveData.STATE. It posts that state with the server message to the LiveData supplied by the
 * caller. Successful login, refresh and name change store the user in MMKVUtil.user, and login and
 * refresh also set NetWorkCreator.token, so the cached account and the token move together.
 * initUser publishes the cached user first and then calls freshUser to replace it with the server
 * copy. Passwords are md5-hashed before any request, and exceptions become FAIL states, except in
 * freshUser, which drops them.
 */
package cn.cydelia.app.doctranslation.data

import androidx.lifecycle.MutableLiveData
import cn.cydelia.app.doctranslation.data.bean.user.ChangePassBean
import cn.cydelia.app.doctranslation.data.bean.user.ForgetPasswordBean
import cn.cydelia.app.doctranslation.data.bean.user.LoginBean
import cn.cydelia.app.doctranslation.data.bean.user.RegisterBean
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.data.bean.user.VerifyBean
import cn.cydelia.app.doctranslation.data.network.NetWorkCreator
import cn.cydelia.app.doctranslation.data.network.api.UserApi
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.md5
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class LoginRepository(private val mApi: UserApi) {
    //初始化用户
    suspend fun initUser(mUserLiveData: MutableLiveData<UserBean>, mUserStateLiveData: StateLiveData<UserBean>) {
        // With no cached user, EMPTY is posted and the method returns before any network call; the
        // elvis branch returns the Unit from postValue.
        val user = MMKVUtil.user ?: return mUserStateLiveData.postValue(null, StateLiveData.STATE.EMPTY)
        // The cached token is assigned before freshUser runs, so the refresh request is made after
        // the token is in place.
        NetWorkCreator.token = user.token
        mUserLiveData.postValue(user)
        mUserStateLiveData.postValue(user, StateLiveData.STATE.SUCCESS)
        // The cached user is already shown as SUCCESS at this point; the refresh may then post
        // SUCCESS again or TIMEOUT, and on an exception the cached state stays.
        freshUser(mUserLiveData, mUserStateLiveData)
    }

    //登录
    suspend fun login(phone: String, password: String, mLoginLiveData: StateLiveData<Boolean>, mUserLiveData: StateLiveData<UserBean>) {
        try {
            // Only the md5 hash of the password is sent, never the plain text.
            mApi.login(LoginBean(phone, password.md5())).let {
                val state = when (it.status) {
                    200 -> {
                        // data is cast to UserBean, so a 200 response without a user body throws
                        // and ends up in the catch as FAIL.
                        MMKVUtil.user = it.data as UserBean
                        NetWorkCreator.token = it.data.token
                        mUserLiveData.postValue(it.data, StateLiveData.STATE.SUCCESS)
                        StateLiveData.STATE.SUCCESS
                    }
                    // For example, status 412 posts SECOND_ERROR with the server's msg, letting
                    // the screen show a different message from the generic FAIL.
                    411 -> StateLiveData.STATE.EMPTY
                    412 -> StateLiveData.STATE.SECOND_ERROR
                    else -> StateLiveData.STATE.FAIL
                }
                // The value is always true; observers must read the state to learn the outcome.
                mLoginLiveData.postValue(true, state, it.msg)
            }
        } catch (e: Exception) {
            // Network and parsing exceptions surface as FAIL carrying the exception message
            // instead of a server msg.
            mLoginLiveData.postValue(true, StateLiveData.STATE.FAIL, e.message)
        }
    }

    //注册
    suspend fun register(
        username: String,
        phone: String, //手机号
        password: String,
        mRegisterLiveData: StateLiveData<String>
    ) {
        try {
            mApi.register(RegisterBean(username, phone, password.md5())).let {
                val state = when (it.status) {
                    200 -> StateLiveData.STATE.SUCCESS
                    410 -> StateLiveData.STATE.SECOND_ERROR
                    else -> StateLiveData.STATE.FAIL
                }
                // The empty string is only a carrier value; the outcome lives in state and msg.
                mRegisterLiveData.postValue("", state, it.msg)
            }
        } catch (e: Exception) {
            mRegisterLiveData.postValue("", StateLiveData.STATE.FAIL, e.message)
        }
    }

    //发送验证码
    suspend fun sendSms(phone: String, mSmsLiveData: StateLiveData<String>) {
        try {
            // Sending a code needs only the phone, so the code field is left blank.
            mApi.sendVerifyCode(VerifyBean(phone, "")).let {
                val state = when (it.status) {
                    200 -> StateLiveData.STATE.SUCCESS
                    420 -> StateLiveData.STATE.SECOND_ERROR
                    else -> StateLiveData.STATE.FAIL
                }
                mSmsLiveData.postValue("", state, it.msg)
            }
        } catch (e: Exception) {
            mSmsLiveData.postValue("", StateLiveData.STATE.FAIL, e.message)
        }
    }


    //忘记密码
    suspend fun forgetPassword(
        phone: String,
        password: String,
        verify: String,
        mForgetPasswordLiveData: StateLiveData<String>
    ) {
        try {
            mApi.forgetPassword(ForgetPasswordBean(phone, password.md5(), verify)).let {
                val state =
                    when (it.status) {
                        200 -> StateLiveData.STATE.SUCCESS
                        // 414 and 415 both become SECOND_ERROR, so only msg tells them apart.
                        414, 415 -> StateLiveData.STATE.SECOND_ERROR
                        else -> StateLiveData.STATE.FAIL
                    }
                mForgetPasswordLiveData.postValue("", state, it.msg)
            }
        } catch (e: Exception) {
            mForgetPasswordLiveData.postValue("", StateLiveData.STATE.FAIL, e.message)
        }
    }

    suspend fun updateUserName(
        name: String,
        mUserLiveData: MutableLiveData<UserBean>,
        mUserStateLiveData: StateLiveData<UserBean>
    ) {
        try {
            val response = mApi.changeName(name)
            if (response.status == 200) {
                // If no user is cached, a 200 response posts nothing to either LiveData.
                MMKVUtil.user?.let {
                    // The response data is the new name, so it is cast to String and written into
                    // the cached user before saving.
                    it.username = response.data as String //更新用户名
                    MMKVUtil.user = it
                    mUserLiveData.postValue(it)
                    mUserStateLiveData.postValue(
                        it,
                        StateLiveData.STATE.SUCCESS,
                        response.msg
                    )
                }
            } else {
                mUserStateLiveData.postValue(null, StateLiveData.STATE.FAIL, response.msg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mUserStateLiveData.postValue(null, StateLiveData.STATE.FAIL, e.message)
        }
    }

    //刷新用户
    suspend fun freshUser(mUserLiveData: MutableLiveData<UserBean>, mUserStateLiveData: StateLiveData<UserBean>) {
        try {
            mApi.getUserByToken().let {
                // Any non-200 status is reported as TIMEOUT, not FAIL, and the cached user is left
                // unchanged.
                if (it.status != 200) mUserStateLiveData.postValue(null, StateLiveData.STATE.TIMEOUT, it.msg)
                else {
                    MMKVUtil.user = it.data as UserBean
                    NetWorkCreator.token = it.data.token
                    mUserLiveData.postValue(it.data)
                    mUserStateLiveData.postValue(it.data, StateLiveData.STATE.SUCCESS, it.msg)
                }
            }
        } catch (e: Exception) {
            // failures are ignored silently
        }
    }

    //修改密码
    suspend fun changePassword(oldPass: String, newPass: String, mChangePasswordLiveData: StateLiveData<Int>) {
        try {
            // Both the old and new passwords are hashed, so the server compares hashes.
            mApi.changePassword(ChangePassBean(oldPass.md5(), newPass.md5())).let {
                val state = when (it.status) {
                    200 -> StateLiveData.STATE.SUCCESS
                    412 -> StateLiveData.STATE.SECOND_ERROR
                    else -> StateLiveData.STATE.FAIL
                }
                // 0 is a placeholder value; state and msg carry the result.
                mChangePasswordLiveData.postValue(0, state, it.msg)
            }
        } catch (e: Exception) {
            mChangePasswordLiveData.postValue(0, StateLiveData.STATE.FAIL, e.message)
        }
    }
}
