/*
 * Holds an old and new password pair; both are private and exposed through getters.
 */
package cn.cydelia.app.doctranslation.data.bean.user

class ChangePassBean(
    private val oldPass: String,
    private val newPass: String
) {

    fun getNewPass(): String {
        return newPass
    }

    fun getOldPass(): String {
        return oldPass
    }

}
