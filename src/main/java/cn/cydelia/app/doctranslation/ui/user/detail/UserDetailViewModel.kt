/*
 * Builds the fixed rows for the user detail screen: group headers, then detail and setting rows,
 * then a logout row. They are listed in the order they are shown.
 */
package cn.cydelia.app.doctranslation.ui.user.detail

import cn.cydelia.app.doctranslation.data.LoginRepository
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel

class UserDetailViewModel(private val mRepo: LoginRepository) : BaseViewModel() {

    /**
     * These rows are kept as named fields as well as inside postList, so callers can reach the
     * same instances by name.
     */
    val nickName : UserPost = UserPost("用户昵称",UserPost.SETTING)
    val registerDate : UserPost = UserPost("注册日期",UserPost.DETAIL)
    val email : UserPost = UserPost("用户账号",UserPost.DETAIL)
    val useAmount : UserPost = UserPost("已翻译字数",UserPost.DETAIL)
    val amount : UserPost = UserPost("翻译额度",UserPost.SETTING)
    val changePass : UserPost = UserPost("修改密码",UserPost.DETAIL)

    val postList = listOf(
        UserPost("个人信息",UserPost.GROUND),
        nickName,
        registerDate,
        email,
        UserPost("翻译额度",UserPost.GROUND),
        useAmount,
        amount,
        UserPost("账号相关",UserPost.GROUND),
        changePass,
        UserPost("退出登录",UserPost.LOGOUT)
    )
}
