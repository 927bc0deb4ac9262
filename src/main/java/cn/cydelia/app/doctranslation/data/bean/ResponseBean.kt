/*
 * Generic wrapper that pairs an integer status and a message with a payload of any type T.
 */
package cn.cydelia.app.doctranslation.data.bean

data class ResponseBean<T>(
    val status: Int,
    val msg: String,
    val data: T
)
