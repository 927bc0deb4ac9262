package cn.cydelia.app.doctranslation

import android.content.DialogInterface
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import cn.cydelia.app.doctranslation.data.bean.user.LoginBean
import cn.cydelia.app.doctranslation.data.network.RetrofitService
import cn.cydelia.app.doctranslation.ui.main.MainActivity
import cn.cydelia.app.doctranslation.util.md5
import cn.cydelia.app.doctranslation.view.VerifyCodeView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Test
    fun logInShowsTheUserInTheDrawerHeader() {
        signUp("Alice", "alice@test.example", "secret1")
        val activity = AppHost.start()
        shownDialog()!!.click("同意")
        activity.tapHeader()
        assertEquals(R.id.loginFragment, activity.destination())
        // A half address shows the format error as soon as it is typed, before any tap.
        activity.type(R.id.email_edit, "alice@")
        assertTrue(activity.shows("邮箱格式不正确"))
        activity.type(R.id.email_edit, "nobody@test.example")
        activity.type(R.id.password_edit, "secret1")
        activity.tap(R.id.login_button)
        // No account has this address, so the server's answer is shown; the wrong password that
        // follows gives a different message.
        activity.awaitText("用户不存在")
        activity.type(R.id.email_edit, "alice@test.example")
        activity.type(R.id.password_edit, "secret2")
        activity.tap(R.id.login_button)
        activity.awaitText("密码错误")
        activity.type(R.id.password_edit, "secret1")
        activity.tap(R.id.login_button)
        AppHost.runUntil { activity.destination() == R.id.mainFragment && activity.headerTitle() == "Alice" }
        activity.tapHeader()
        assertEquals(R.id.userFragment, activity.destination())
    }

    @Test
    fun registerReturnsToLoginWithTheFieldsFilled() {
        signUp("Taken", "taken@test.example", "secret1")
        val activity = AppHost.start()
        shownDialog()!!.click("同意")
        activity.tapHeader()
        activity.tap(R.id.register)
        assertEquals(R.id.registerFragment, activity.destination())
        activity.type(R.id.name_edit, "Bob")
        activity.type(R.id.email_edit, "taken@test.example")
        activity.type(R.id.password_edit, "12345")
        assertTrue(activity.shows("密码应大于6位"))
        activity.type(R.id.password_edit, "secret2")
        activity.tap(R.id.login_button)
        // Registering is refused until the agreement box is ticked.
        activity.awaitText("请先阅读并同意用户协议和隐私协议")
        activity.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        activity.tap(R.id.login_button)
        activity.awaitText("邮箱已被注册")
        activity.type(R.id.email_edit, "bob@test.example")
        activity.tap(R.id.login_button)
        // A successful registration returns to login with the new address and password carried
        // over.
        AppHost.runUntil { activity.destination() == R.id.loginFragment }
        assertEquals("bob@test.example", activity.findViewById<EditText>(R.id.email_edit)!!.text.toString())
        assertEquals("secret2", activity.findViewById<EditText>(R.id.password_edit)!!.text.toString())
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        val activity = startInForgottenPassword("Carol")
        assertEquals(R.id.forgetPassword, activity.destination())
        activity.tap(R.id.verify)
        // The server keeps the code it mailed, so the test waits for it and then reads it, as a
        // user reads the mail.
        AppHost.runUntil { AppHost.server.lastCodeSentTo("carol@test.example") != null }
        activity.awaitText("验证码已发送")
        val code = AppHost.server.lastCodeSentTo("carol@test.example")!!
        // Types a code sure to be wrong: a real code of 000000 gets 111111, and any other code
        // gets 000000.
        activity.type(R.id.verify_edit, if (code == "000000") "111111" else "000000")
        activity.type(R.id.password_edit, "secret9")
        activity.tap(R.id.login_button)
        activity.awaitText("验证码错误")
        activity.type(R.id.verify_edit, code)
        activity.tap(R.id.login_button)
        AppHost.runUntil { activity.destination() == R.id.loginFragment }
        assertEquals("secret9", activity.findViewById<EditText>(R.id.password_edit)!!.text.toString())
        // The new password must also work against the server itself.
        assertEquals(200, loginStatus("carol@test.example", "secret9"))
    }

    @Test
    fun aSecondCodeRequestCountsDownFromTheStart() {
        val activity = startInForgottenPassword("Kim")
        val verify = activity.findViewById<VerifyCodeView>(R.id.verify)!!
        // One second makes the first countdown end quickly, so the resend text shows.
        verify.seconds = 1
        activity.tap(R.id.verify)
        activity.awaitText("重新发送")
        activity.tap(R.id.verify)
        AppHost.runUntil { verify.text.endsWith("S后重新发送") }
        // The second countdown must start again from a full count, not from the shortened one. A
        // text such as 119S后重新发送 leaves 119, which must exceed 100.
        assertTrue(verify.text.toString(), verify.text.removeSuffix("S后重新发送").toString().toInt() > 100)
    }

    @Test
    fun userCentreShowsTheAccountRenamesAndLogsOut() {
        val activity = startInUserCentre("Dave")
        // The centre shows the account's address, its grade and its character credit, which is
        // zero for a new account.
        assertTrue(activity.shows("dave@test.example"))
        assertTrue(activity.shows("LV.1"))
        assertTrue(activity.shows("0字"))
        activity.click("修改密码")
        assertEquals(R.id.changePassFragment, activity.destination())
        activity.back()
        activity.click("翻译额度")
        assertEquals(R.id.payFragment, activity.destination())
        activity.back()
        AppHost.runUntil { activity.shows("用户昵称") }
        activity.click("用户昵称")
        // Cast to AlertDialog so that its positive button can be reached.
        val input = shownDialog() as AlertDialog
        input.findViewById<EditText>(R.id.dialog_input)!!.setText("Dave2")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.runUntil { activity.shows("Dave2") }
        activity.click("退出登录")
        shownDialog()!!.click("确定")
        // Logging out returns to the main screen, where the header again offers to log in.
        AppHost.runUntil { activity.destination() == R.id.mainFragment && activity.headerTitle() == "点击登录" }
    }

    @Test
    fun changePasswordNeedsTheOldOne() {
        val activity = startInUserCentre("Erin")
        activity.click("修改密码")
        activity.type(R.id.old_edit, "secret0")
        activity.type(R.id.new_edit, "123")
        assertTrue(activity.shows("密码应大于6位数字"))
        activity.type(R.id.new_edit, "secret2")
        activity.tap(R.id.login_button)
        // The account was made with secret1, so secret0 is rejected as the old password.
        activity.awaitText("原密码错误")
        activity.type(R.id.old_edit, "secret1")
        activity.tap(R.id.login_button)
        AppHost.runUntil { activity.destination() == R.id.userFragment }
        assertEquals(200, loginStatus("erin@test.example", "secret2"))
    }

    @Test
    fun rechargeCreditsThePaidOrder() {
        val activity = startInUserCentre("Fay")
        activity.click("翻译额度")
        activity.awaitText("1万字")
        activity.tap(R.id.pay)
        // Paying with no goods chosen shows a prompt instead.
        activity.awaitText("还未选择任何一个商品")
        activity.click("1万字")
        activity.click("支付宝")
        activity.findViewById<CheckBox>(R.id.agree)!!.isChecked = true
        activity.tap(R.id.pay)
        // Paying opens the app's web page; going back from it asks whether the payment finished.
        AppHost.runUntil { activity.destination() == R.id.webFragment }
        activity.back()
        AppHost.runUntil { shownDialog()?.window?.decorView?.shows("是否完成支付？") == true }
        // The last order id the server holds is marked paid before 成功 is tapped; the credit then
        // shows 1万字.
        AppHost.server.markPaid(AppHost.server.orderIds().last())
        shownDialog()!!.click("成功")
        activity.awaitText("翻译字符剩余：1万字")
    }

    @Test
    fun theGoodsListLoadsAgainOnRetry() {
        val activity = startInUserCentre("Gil")
        // With the server stopped, opening the pay page fails and offers a retry. Tapping the
        // retry after the server is back loads the goods.
        whileServerIsDown {
            activity.click("翻译额度")
            activity.awaitText("加载失败，点击重试")
        }
        activity.click("加载失败，点击重试")
        activity.awaitText("1万字")
    }

    /** Makes an account for [name], starts the app logged out and opens the forgotten password with its e-mail typed. */
    private fun startInForgottenPassword(name: String): MainActivity {
        val email = "${name.lowercase()}@test.example"
        signUp(name, email, "secret1")
        val activity = AppHost.start()
        // signUp stores no licence consent, so the licence dialog shows and must be agreed first.
        shownDialog()!!.click("同意")
        activity.tapHeader()
        activity.tap(R.id.miss_pass)
        activity.type(R.id.email_edit, email)
        return activity
    }

    /** Starts the app logged in as [name] and opens the user centre. */
    private fun startInUserCentre(name: String): MainActivity {
        // signIn stores the logged-in user and the licence consent, so the app starts logged in
        // with no dialog.
        signIn(name, "${name.lowercase()}@test.example", "secret1")
        val activity = AppHost.start()
        // The header opens login or the user centre depending on login state, so it is tapped only
        // once it shows the name.
        AppHost.runUntil { activity.headerTitle() == name }
        activity.tapHeader()
        AppHost.runUntil { activity.shows("用户昵称") }
        return activity
    }

    /**
     * Logs in through the API with the MD5 of the password, as the app sends it. Only the status
     * comes back; the tests expect 200 for a right pair.
     */
    private fun loginStatus(email: String, password: String) =
        runBlocking { RetrofitService.userApi.login(LoginBean(email, password.md5())) }.status
}
