/*
 * Describes one user-detail list row: its title, a type code and optional subtitle.
 */
package cn.cydelia.app.doctranslation.ui.user.detail

data class UserPost(
    var title:String,
    var type: Int,
    var subTitle:String?=null
){
    companion object{
        const val DETAIL = 0
        const val GROUND = 1
        const val SETTING = 2
        const val LOGOUT = 3
    }
}
