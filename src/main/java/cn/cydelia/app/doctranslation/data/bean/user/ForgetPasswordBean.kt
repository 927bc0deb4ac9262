/*
 * Carries an email, a new password and a verification code together.
 */
package cn.cydelia.app.doctranslation.data.bean.user

data class ForgetPasswordBean(
    val email: String,
    val newPassword: String,
    val verifyCode: String
)
