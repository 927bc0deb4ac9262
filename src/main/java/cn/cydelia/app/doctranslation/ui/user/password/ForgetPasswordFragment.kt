/*
 * Provides a password-reset screen where text watchers keep three error flags current for the
 * email, code and new-password fields. The code button and submit button act only when the flags
 * they check are false, and call the activity-scoped LoginViewModel. Results come back through two
 * StateLiveData observers that drive the button animations and error hints. On success the screen
 * hands the email and password back under the "login" result key and navigates up.
 * observerLiveData reads viewModel and viewBinding, so getViewBinding must have assigned both
 * before it runs.
 */
package cn.cydelia.app.doctranslation.ui.user.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.databinding.FragmentForgetPasswordBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.user.login.LoginViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.isEmail
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import studio.carbonylgroup.textfieldboxes.SimpleTextChangedWatcher

class ForgetPasswordFragment : BaseFragment() {

    private lateinit var viewModel: LoginViewModel

    private lateinit var viewBinding: FragmentForgetPasswordBinding

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentForgetPasswordBinding.inflate(inflater)
        initToolbar(viewBinding.toolbar, "忘记密码") { findNavController().navigateUp() }
        // Scoping to attachActivity rather than the fragment means this LoginViewModel instance is
        // shared with any other fragment of the same activity that requests it.
        viewModel = ViewModelProvider(attachActivity, InjectionUtil.loginFactory).get(
            LoginViewModel::class.java
        )
        initButton()
        initEdit()
        return viewBinding
    }

    /**
     * The flags start true, so pressing either button before typing does nothing; only the
     * watchers below clear them, and the watchers ignore the isError argument passed in.
     */
    private var hasEmailError = true
    private var hasVerifyError = true
    private var hasPasswordError = true

    private fun initEdit() {
        viewBinding.emailBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String, isError: Boolean) {
                hasEmailError = if (!text.isEmail()) {
                    viewBinding.emailBox.setError("邮箱格式不正确", false)
                    true
                } else false
            }
        })
        viewBinding.verifyBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String, isError: Boolean) {
                // Only the length is tested, so any six characters clear the flag: "12345" sets
                // the error, "123456" clears it.
                hasVerifyError = if (text.length != 6) {
                    viewBinding.verifyBox.setError("验证码应为6位数字", false)
                    true
                } else false
            }
        })
        viewBinding.passwordBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String, isError: Boolean) {
                // Six characters is the minimum accepted: "abcde" (5) flags an error, "abcdef" (6)
                // passes.
                hasPasswordError = if (text.length < 6) {
                    viewBinding.passwordBox.setError("密码应大于6位", false)
                    true
                } else false
            }
        })
        // 是否显示密码
        var isShowPass = false
        // isShowPass is a local captured by this listener, so its value persists across clicks and
        // flips on each one.
        viewBinding.passwordBox.endIconImageButton.setOnClickListener {
            val pass = viewBinding.passwordEdit.text
            if (!isShowPass) {
                viewBinding.passwordEdit.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                viewBinding.passwordBox.endIconImageButton.setColorFilter(
                    requireContext().getColor(
                        R.color.accent
                    )
                )
                isShowPass = true
            } else {
                viewBinding.passwordEdit.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                viewBinding.passwordBox.endIconImageButton.setColorFilter(
                    requireContext().getColor(
                        R.color.silver
                    )
                )
                isShowPass = false
            }
            // Clearing and then restoring the saved text makes the field redraw with the newly set
            // transformation.
            viewBinding.passwordEdit.setText("")
            viewBinding.passwordEdit.setText(pass)
        }
    }

    private fun initButton() {
        viewBinding.loginButton.setEnableRestore(true)
        viewBinding.loginButton.setOnClickListener {
            val account = viewBinding.emailEdit.text.toString()
            val pass = viewBinding.passwordEdit.text.toString()
            val verify = viewBinding.verifyEdit.text.toString()
            // Kotlin's `or` on Booleans evaluates all three operands, and the request goes out
            // only when all three flags are false; otherwise the click is silently ignored.
            if (!(hasEmailError or hasVerifyError or hasPasswordError)) {
                viewModel.forgetPassword(account, verify, pass)
                closeKeyBoard()
            }
        }
        // Requesting a code depends only on a valid email, and the countdown starts at once
        // without waiting for the send result.
        viewBinding.verify.onClick = {
            if (!hasEmailError) {
                val email = viewBinding.emailEdit.text.toString()
                viewModel.sendSms(email)
                viewBinding.verify.startSecondsThread()
                closeKeyBoard()
            }
        }
    }

    override fun observerLiveData() {
        viewModel.mForgetPassLiveData.observeWithState(this,
            object : StateLiveData.Callback<String>() {
                override fun success(bean: String) {
                    // The values are read again when the response arrives, so edits made while the
                    // request was pending are what get passed back.
                    val account = viewBinding.emailEdit.text.toString()
                    val pass = viewBinding.passwordEdit.text.toString()
                    // The bundle under "login" carries the email as "account" and the new password
                    // as "password" for whichever fragment listens for that key.
                    setFragmentResult("login", bundleOf("account" to account, "password" to pass))
                    showSnack("重新设置密码成功，正在返回登录界面")
                    viewBinding.loginButton.complete(true)
                    findNavController().navigateUp()
                }

                override fun fail(msg: String) {
                    showSnack(
                        "密码设置失败:$msg"
                    )
                    viewBinding.loginButton.complete(false)
                }

                override fun loading() {
                    viewBinding.loginButton.start()
                }

                // A second-kind error is shown on the code field as well as ending the button
                // animation in the failed state.
                override fun secondError(msg: String) {
                    viewBinding.verifyBox.setError(msg, true)
                    viewBinding.loginButton.complete(false)
                }
            })

        viewModel.mSmsLiveData.observeWithState(this, object : StateLiveData.Callback<String>() {
            override fun success(bean: String) {
                showSnack(
                    "验证码已发送"
                )
            }

            override fun fail(msg: String) {
                showSnack(
                    "验证码发送失败:$msg"
                )
                // Only a plain failure clears the code button's loading state; secondError instead
                // marks the email field with the message.
                viewBinding.verify.isLoading = false
            }

            override fun secondError(msg: String) {
                showSnack(
                    "验证码发送失败:$msg"
                )
                viewBinding.emailBox.setError(msg, true)
            }
        })
    }
}
