/*
 * Pairs an email with a verification code in one data class.
 */
package cn.cydelia.app.doctranslation.data.bean.user

data class VerifyBean(
    val email: String,
    val verifyCode: String
)
