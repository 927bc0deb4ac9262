/*
 * Screen for changing the user's password, with old and new password fields, a submit button and a
 * link to the forgotten-password screen. getViewBinding inflates the layout, sets the toolbar,
 * obtains a LoginViewModel with attachActivity as its owner, then wires the button and the fields.
 * Text watchers on both boxes keep two error flags, and the submit click checks them before
 * calling changePassword. observerLiveData maps the result states to the button's progress
 * animation and then either navigates back or shows the error.
 */
package cn.cydelia.app.doctranslation.ui.user.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.databinding.FragmentChangePassBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.user.login.LoginViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import studio.carbonylgroup.textfieldboxes.SimpleTextChangedWatcher

/**
 * 修改密码
 */
class ChangePassFragment : BaseFragment() {


    /**
     * Starts true, so submit does nothing until the new-password watcher has seen text of at least
     * 6 characters. An untouched field keeps submission blocked.
     */
    private var hasNewError = true
    private var hasOldError = true
    /**
     * Created with attachActivity as owner rather than this fragment, so the instance is tied to
     * that owner's lifetime.
     */
    private lateinit var viewModel: LoginViewModel
    private lateinit var viewBinding: FragmentChangePassBinding

    /**
     * viewBinding is assigned first because initButton and initEdit dereference it. viewModel is
     * set before the click listener can run.
     */
    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentChangePassBinding.inflate(inflater)
        initToolbar(viewBinding.toolbar, getString(R.string.change_pass))
        viewModel = ViewModelProvider(
            attachActivity, InjectionUtil.loginFactory
        )[LoginViewModel::class.java]
        initButton()
        initEdit()
        return viewBinding
    }

    private fun initEdit() {
        viewBinding.newBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(s: String, flag: Boolean) {
                // Length check only. For example, "12345" (5 chars) shows the error and sets the
                // flag to true, while "123456" sets it to false.
                hasNewError = if (s.length < 6) {
                    viewBinding.newBox.setError("密码应大于6位数字", false)
                    true
                } else false
            }
        })
        viewBinding.oldBox.setSimpleTextChangeWatcher(object : SimpleTextChangedWatcher {
            override fun onTextChanged(s: String, flag: Boolean) {
                hasOldError = if (s.length < 6) {
                    viewBinding.oldBox.setError("密码应大于6位数字", false)
                    true
                } else false
            }
        })
        // Local state captured by the click listener below, so it persists across clicks. False
        // means the text is currently masked.
        var showOldPass = false
        viewBinding.oldBox.endIconImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The current text is taken before the transformation changes so it can be
                // re-applied after the field is cleared.
                val text = viewBinding.oldEdit.text
                // Already visible, so mask the text again with a silver icon tint. The else branch
                // reveals it and uses the accent tint.
                if (showOldPass) {
                    viewBinding.oldEdit.transformationMethod =
                        PasswordTransformationMethod.getInstance()

                    viewBinding.oldBox.endIconImageButton.setColorFilter(
                        requireContext().getColor(
                            R.color.silver
                        )
                    )
                    showOldPass = false
                } else {
                    viewBinding.oldEdit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    viewBinding.oldBox.endIconImageButton.setColorFilter(
                        requireContext().getColor(
                            R.color.accent
                        )
                    )
                    showOldPass = true
                }
                // re-set the text so the field is redrawn with the new transformation
                viewBinding.oldEdit.setText("")
                viewBinding.oldEdit.setText(text)
            }
        })
        // Same visibility toggle as for the old field, with its own independent flag.
        var showNewPass = false
        viewBinding.newBox.endIconImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val text = viewBinding.newEdit.text
                if (showNewPass) {
                    viewBinding.newEdit.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    viewBinding.newBox.endIconImageButton.setColorFilter(requireContext().getColor(R.color.silver))
                    showNewPass = false
                } else {
                    viewBinding.newEdit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    viewBinding.newBox.endIconImageButton.setColorFilter(requireContext().getColor(R.color.accent))
                    showNewPass = true
                }

                // re-set the text so the field is redrawn with the new transformation
                viewBinding.newEdit.setText("")
                viewBinding.newEdit.setText(text)
            }
        })
    }

    private fun initButton() {
        viewBinding.loginButton.setEnableRestore(true)
        viewBinding.loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val pass =
                    viewBinding.newEdit.text.toString()
                val old = viewBinding.oldEdit.text.toString()
                // Requires both flags to be false. Otherwise the click has no visible effect and
                // sends no request.
                if (!(hasNewError || hasOldError)) {
                    viewModel.changePassword(old, pass)
                    closeKeyBoard()
                }
            }
        })
        viewBinding.missPass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findNavController().navigate(R.id.action_changePassFragment_to_forgetPassword)
            }
        })
    }

    /**
     * Each state drives the button. loading starts its progress, and every terminal callback calls
     * complete, with true only on success.
     */
    override fun observerLiveData() {
        viewModel.mChangePasswordLiveData.observeWithState(this,
            object : StateLiveData.Callback<Int>() {
                override fun success(bean: Int) {
                    viewBinding.loginButton.complete(true)
                    // After success the screen pops itself off the back stack.
                    findNavController().navigateUp()
                }

                override fun secondError(msg: String) {
                    // This error is shown under the old-password box, unlike fail, which reports
                    // its message in a snackbar.
                    viewBinding.oldBox.setError(msg, true)
                    viewBinding.loginButton.complete(false)
                }

                override fun fail(msg: String) {
                    showSnack("登录失败:$msg")
                    viewBinding.loginButton.complete(false)
                }

                override fun loading() {
                    viewBinding.loginButton.start()
                }
            })
    }

}
