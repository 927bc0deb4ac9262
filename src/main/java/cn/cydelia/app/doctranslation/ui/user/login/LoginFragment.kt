/*
 * Builds the login screen: getViewBinding inflates the layout, sets up the toolbar, gets a
 * LoginViewModel scoped to the host activity, and then wires the buttons and input checks. Text
 * watchers keep two error flags, and the login click only passes the email and password to the
 * view model when both flags are clear. observerLiveData turns login states into the button's
 * progress, field errors or a snackbar. A delivered UserBean is handed to the activity-scoped
 * UserViewModel before navigating back. A "login" fragment result can fill in both fields.
 */
package cn.cydelia.app.doctranslation.ui.user.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.databinding.FragmentLoginBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.user.UserViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.isEmail
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import studio.carbonylgroup.textfieldboxes.SimpleTextChangedWatcher

class LoginFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentLoginBinding
    private lateinit var viewModel: LoginViewModel
    /**
     * Both flags start true, so login stays blocked until each field has been edited into a valid
     * state at least once.
     */
    private var hasEmailError = true
    private var hasPasswordError = true

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentLoginBinding.inflate(inflater)
        initToolbar(viewBinding.toolbar, "登录账号") {
            findNavController().navigateUp()
        }
        // The owner is attachActivity, not this fragment, so the same LoginViewModel instance and
        // its live data outlive this fragment's view.
        viewModel = ViewModelProvider(
            attachActivity,
            InjectionUtil.loginFactory
        )[LoginViewModel::class.java]

        // These must run after viewBinding is assigned, because both methods dereference it when
        // they attach their listeners.
        initButton()
        initEdit()
        return viewBinding
    }

    private fun initEdit() {
        viewBinding.emailBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String?, isError: Boolean) {
                // A valid email clears the flag. Any other text shows the error on the box and
                // sets the flag, which re-evaluates on every change.
                hasEmailError = if (text!!.isEmail()) {
                    false
                } else {
                    viewBinding.emailBox.setError("邮箱格式不正确", false)
                    true
                }
            }
        })

        viewBinding.passwordBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(text: String?, isError: Boolean) {
                // Only fewer than 6 characters counts as an error. For example, "abcde" (5) sets
                // the flag and "abcdef" (6) clears it.
                hasPasswordError = if (text?.length!! < 6) {
                    viewBinding.passwordBox.setError("密码应大于6位", false)
                    true
                } else {
                    false
                }
            }
        })


        // A local captured by the click listener closure. It records whether the password is
        // currently shown and flips on each click.
        var showPass = false
        viewBinding.passwordBox.endIconImageButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The current text is read before the clear below, so that it can be put back
                // afterwards.
                val txt = viewBinding.passwordEdit.text
                if (showPass) {
                    viewBinding.passwordEdit.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    viewBinding.passwordBox.endIconImageButton.setColorFilter(requireContext().getColor(
                        R.color.silver));
                    showPass = false
                } else {
                    viewBinding.passwordEdit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    viewBinding.passwordBox.endIconImageButton.setColorFilter(requireContext().getColor(
                        R.color.accent));
                    showPass = true
                }

                // re-set the text so the new transformation method is applied
                viewBinding.passwordEdit.setText("")
                viewBinding.passwordEdit.setText(txt)

            }

        })

    }

    private fun initButton() {
        viewBinding.loginButton.setEnableRestore(true)
        viewBinding.loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val account = viewBinding.emailEdit.text.toString()
                val password = viewBinding.passwordEdit.text.toString()

                // Proceeds only when both flags are false. For example, a valid email with a
                // 4-character password keeps hasPasswordError true, so the click does nothing.
                if (!(hasEmailError or hasPasswordError)) {
                    closeKeyBoard()
                    viewModel.login(account, password)
                }
            }
        })

        viewBinding.register.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
            }
        })

        viewBinding.missPass.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findNavController().navigate(R.id.action_loginFragment_to_forgetPassword)
            }

        })


    }

    /**
     * loading starts the button animation. success ends it with true, and every other outcome ends
     * it with false, after marking the relevant field or showing a snackbar.
     */
    override fun observerLiveData() {
        viewModel.mLoginLiveData.observeWithState(this, object : StateLiveData.Callback<Boolean>() {
            override fun success(bean: Boolean) {
                viewBinding.loginButton.complete(true)
            }

            override fun empty() {
                // An empty result is reported on the email box rather than the password box.
                viewBinding.emailBox.setError("用户不存在", true)
                viewBinding.loginButton.complete(false)
            }

            override fun secondError(msg: String) {
                // secondError shows the message it receives on the password box.
                viewBinding.passwordBox.setError(msg, true)
                viewBinding.loginButton.complete(false)
            }

            override fun fail(msg: String) {
                showSnack("登录失败:${msg}")
                viewBinding.loginButton.complete(false)
            }

            override fun loading() {
                viewBinding.loginButton.start()
            }

        })

        // Only success is overridden here, so the other states of the user data cause no reaction
        // on this screen.
        viewModel.mUserLiveData.observeWithState(this, object : StateLiveData.Callback<UserBean>() {
            override fun success(bean: UserBean) {
                showSnack("登录成功，正在返回")
                //现在传给UserViewModel, 通过Activity的ViewModelStoreOwner
                ViewModelProvider(
                    attachActivity,
                    InjectionUtil.userFactory
                ).get(UserViewModel::class.java).mUserLiveData.value = bean
                // Navigation back happens after the bean is written to the activity-scoped
                // UserViewModel, so the value is already set when the previous screen is shown
                // again.
                findNavController().navigateUp()
            }

        })


        // fill in the credentials delivered under the "login" fragment result
        setFragmentResultListener("login") { _, bundle ->
            val account = bundle.getString("account")
            // A missing key yields null from getString, and that null is passed straight to
            // setText.
            val password = bundle.getString("password")
            viewBinding.emailEdit.setText(account)
            viewBinding.passwordEdit.setText(password)
        }
    }
}
