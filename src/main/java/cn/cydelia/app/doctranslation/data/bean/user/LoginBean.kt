/*
 * Pairs an email with a password in one data class with read-only fields.
 */
package cn.cydelia.app.doctranslation.data.bean.user

data class LoginBean(
    val email: String,
    val password: String
)
