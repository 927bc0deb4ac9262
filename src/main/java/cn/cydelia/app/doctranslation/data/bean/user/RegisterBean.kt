/*
 * Groups a username, email and password; none can be reassigned after construction.
 */
package cn.cydelia.app.doctranslation.data.bean.user

data class RegisterBean(
    val username: String,
    val email: String,
    val password: String
)
