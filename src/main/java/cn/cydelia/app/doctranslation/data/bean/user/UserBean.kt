/*
 * Describes a user record in which username is the only field that can be reassigned.
 */
package cn.cydelia.app.doctranslation.data.bean.user

import java.util.Date

data class UserBean(
    var username: String,
    val email: String,
    val password: String,
    val amount: Int,
    val useAmount: Int,
    val createTime: Date,
    val token: String
)
