/*
 * Runs the registration screen: it checks the name, email and password as the user types and sends
 * them to a LoginViewModel when the submit button is tapped. Three error flags, set by the text
 * watchers, together with the agreement checkbox decide whether a tap actually calls register. The
 * result comes back through mRegisterLiveData. On success, the email and password are posted under
 * the fragment result key "login" and the screen navigates up. viewModel is a lateinit assigned in
 * getViewBinding, so that must run before observerLiveData touches it.
 */
package cn.cydelia.app.doctranslation.ui.user.register

import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.config.DocUrl
import cn.cydelia.app.doctranslation.databinding.FragmentRegisterBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.user.login.LoginViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.isEmail
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.view.LinkSpannable
import studio.carbonylgroup.textfieldboxes.SimpleTextChangedWatcher

class RegisterFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentRegisterBinding
    private lateinit var viewModel: LoginViewModel
    /**
     * These flags start true, so a field the user never touched counts as invalid until its
     * watcher has run with acceptable text.
     */
    private var hasEmailError = true
    private var hasPasswordError = true
    private var hasNameError = true

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentRegisterBinding.inflate(inflater)

        initToolbar(viewBinding.toolbar, getString(R.string.register)) {
            findNavController().navigateUp()
        }
        // Scoped to attachActivity rather than this fragment, so the same LoginViewModel instance
        // outlives this screen and is shared with any fragment of that activity that asks for it.
        viewModel = ViewModelProvider(attachActivity, InjectionUtil.loginFactory)
            .get(LoginViewModel::class.java)
        // Both init calls read viewBinding, so they must stay after the inflate above.
        initButton()
        initEdit()
        return viewBinding
    }

    private fun initEdit() {

        viewBinding.nameBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(s: String?, isFromUser: Boolean) {
                // Valid names are 2 to 10 characters inclusive. For example, "a" (1) and an
                // 11-character string both set an error, while "ab" clears the flag.
                hasNameError = if (s!!.length < 2) {
                    viewBinding.nameBox.setError("昵称不得小于两个字符", false)
                    true
                } else if (s.length > 10) {
                    viewBinding.nameBox.setError("昵称不得大于十个字符", false)
                    true
                } else {
                    false
                }

            }
        })

        viewBinding.emailBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String?, isFromUser: Boolean) {
                // The flag mirrors the isEmail extension: any text it rejects marks the email as
                // invalid.
                hasEmailError = if (!text!!.isEmail()) {
                    viewBinding.emailBox.setError("邮箱格式不正确", false)
                    true
                } else {
                    false
                }
            }
        })
        viewBinding.passwordBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String?, isFromUser: Boolean) {
                // Anything shorter than 6 characters is rejected; exactly 6 characters passes.
                hasPasswordError = if (text!!.length < 6) {
                    viewBinding.passwordBox.setError("密码应大于6位", false)
                    true
                } else {
                    false
                }
            }
        })
        // Captured by the click listener below to remember the current visibility; false means the
        // next tap reveals the password.
        var showPass = false
        viewBinding.passwordBox.endIconImageButton.setOnClickListener {
            val text = viewBinding.passwordEdit.text
            // While shown, a tap masks the text again and tints the icon silver. Otherwise
            // HideReturnsTransformationMethod displays plain text and the icon turns
            // accent-coloured.
            if (showPass) {
                viewBinding.passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                viewBinding.passwordBox.endIconImageButton.setColorFilter(
                    requireContext().getColor(R.color.silver)
                )
                showPass = false
            } else {
                viewBinding.passwordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                viewBinding.passwordBox.endIconImageButton.setColorFilter(
                    requireContext().getColor(R.color.accent)
                )
                showPass = true
            }
            // Re-apply the current text after switching the transformation
            viewBinding.passwordEdit.setText("")
            viewBinding.passwordEdit.setText(text)
        }
    }

    private fun initButton() {
        viewBinding.loginButton.setEnableRestore(true)
        viewBinding.loginButton.setOnClickListener {
            if (!viewBinding.checkbox.isChecked) {
                showSnack("请先阅读并同意用户协议和隐私协议")
            } else {
                val email = viewBinding.emailEdit.text.toString()
                val password = viewBinding.passwordEdit.text.toString()
                val name = viewBinding.nameEdit.text.toString()
                // Uses non-short-circuit `or`, so any single flag blocks submission with no
                // message. For example, a valid email and password with name "a" sends nothing.
                val hasError = hasEmailError or hasPasswordError or hasNameError
                if (!hasError) {
                    viewModel.register(name, email, password)
                    closeKeyBoard()
                }
            }
        }
        // LinkMovementMethod is needed for the clickable spans in the checkbox text to react to
        // taps.
        viewBinding.checkbox.movementMethod = LinkMovementMethod.getInstance()
        // The agreement text carries links for the user policy and privacy URLs. Tapping one
        // navigates to the web fragment with that link's text and URL.
        viewBinding.checkbox.text = LinkSpannable(
            getString(R.string.read_agree),
            getColor(),
            arrayListOf(DocUrl.userPolicy, DocUrl.privacy)
        ).setOnLinkClick { text, url ->
            openWebFragment(
                R.id.action_registerFragment_to_webFragment,
                text, url
            )
        }.create()
    }

    override fun observerLiveData() {
        viewModel.mRegisterLiveData.observeWithState(this, object : StateLiveData.Callback<String>() {
            override fun success(bean: String) {
                showSnack("注册成功，正在返回登录界面")
                val email = viewBinding.emailEdit.text.toString()
                val password = viewBinding.passwordEdit.text.toString()
                // The fields are read again at success time, not taken from the submitted values.
                // The "account" and "password" keys are what a listener on "login" receives.
                this@RegisterFragment.setFragmentResult(
                    "login", bundleOf(
                        "account" to email, "password" to password
                    )
                )
                // The button animation is finished before leaving, since navigateUp removes this
                // screen.
                viewBinding.loginButton.complete(true)
                findNavController().navigateUp()
            }

            override fun fail(msg: String) {
                // The server message is appended to a fixed prefix and the button is reset so the
                // user can try again.
                showSnack("登录失败${msg}")
                viewBinding.loginButton.complete(false)
            }

            override fun secondError(msg: String) {
                // This error is attached to the email field instead of a snackbar.
                viewBinding.emailBox.setError(msg, true)
                viewBinding.loginButton.complete(false)
            }

            override fun loading() {
                // Starts the button's progress state; success, fail and secondError each end it
                // through complete.
                viewBinding.loginButton.start()
            }
        })
    }
}
