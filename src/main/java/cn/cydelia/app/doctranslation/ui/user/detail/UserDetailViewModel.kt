package cn.cydelia.app.doctranslation.ui.user.detail

import cn.cydelia.app.doctranslation.data.LoginRepository
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel

class UserDetailViewModel(private val mRepo: LoginRepository) : BaseViewModel() {

    /**
     * Type values match the view types in DetailAdapter: 0 plain row, 1 group header, 2 setting
     * row, 3 logout.
     */
    val nickName : UserPost = UserPost("用户昵称",2)
    val registerDate : UserPost = UserPost("注册日期",0)
    val email : UserPost = UserPost("用户账号",0)
    val useAmount : UserPost = UserPost("已翻译字数",0)
    val amount : UserPost = UserPost("翻译额度",2)
    val changePass : UserPost = UserPost("修改密码",0)

    /**
     * Order here is the display order; the same instances are kept as fields so they can be
     * updated in place.
     */
    val postList = listOf(
        UserPost("个人信息",1),
        nickName,
        registerDate,
        email,
        UserPost("翻译额度",1),
        useAmount,
        amount,
        UserPost("账号相关",1),
        changePass,
        UserPost("退出登录",3)
    )
}
