/*
 * Shows the signed-in user's profile. When the activity-shared user LiveData emits a non-null
 * user, the header text and a detail list are filled from it. Tapping a row opens a rename dialog,
 * navigates to the password or payment screen, or asks to confirm logout. Confirming logout clears
 * the stored session and leaves the screen.
 */
package cn.cydelia.app.doctranslation.ui.user.detail

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.data.network.NetWorkCreator
import cn.cydelia.app.doctranslation.databinding.FragmentUserBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.user.UserViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.StringUtil
import cn.cydelia.app.doctranslation.util.showDialog
import cn.cydelia.app.doctranslation.view.InputDialog

class UserFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentUserBinding
    private lateinit var viewModel: UserViewModel
    private lateinit var detailViewModel: UserDetailViewModel
    private lateinit var user: UserBean
    private lateinit var mAdapter: DetailAdapter
    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentUserBinding.inflate(inflater)
        // Scoped to the hosting activity, so this UserViewModel and its user LiveData are shared
        // with the activity's other screens; the detail view model below is scoped to this
        // fragment only.
        viewModel = ViewModelProvider(attachActivity, InjectionUtil.userFactory).get(
            UserViewModel::class.java
        )
        detailViewModel =
            ViewModelProvider(this, InjectionUtil.detailFactory).get(UserDetailViewModel::class.java)
        initToolbar(viewBinding.toolbar, getString(R.string.user_center))
        return viewBinding
    }

    private fun initRecycler() {
        // Subtitles are written into the shared row objects in postList before the adapter is
        // built over that same list.
        detailViewModel.nickName.subTitle = user.username
        detailViewModel.registerDate.subTitle = StringUtil.formatDate(user.createTime)
        detailViewModel.email.subTitle = user.email
        detailViewModel.useAmount.subTitle = StringUtil.formatAmount(user.useAmount)
        detailViewModel.amount.subTitle = StringUtil.formatAmount(user.amount)
        // A new adapter is created on every non-null user emission, so the list always reflects
        // the latest user.
        mAdapter = DetailAdapter(detailViewModel.postList)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.onItemClick = { _, _, data ->
            // Items are identified by their title; the last item is the logout entry
            when (data.title) {
                // The when takes the first matching title, so a row whose title repeats an earlier
                // branch's title never reaches a later branch.
                detailViewModel.nickName.title -> {
                    InputDialog(requireContext())
                        .setTitle("修改用户名")
                        .setPositiveButton("确定")
                        .setText(data.subTitle ?: " ")
                        .show { s ->
                            viewModel.updateName(s)
                        }
                }
                detailViewModel.changePass.title -> {
                    findNavController().navigate(R.id.action_userFragment_to_changePassFragment)
                }
                detailViewModel.amount.title -> {
                    findNavController().navigate(R.id.action_userFragment_to_payFragment)
                }
                // Whatever its title, the final row in postList is handled as the logout entry.
                detailViewModel.postList.last().title -> {
                    showLogoutDialog()
                }
            }
        }
    }

    private fun initUser() {
        viewBinding.title.text = user.username
        viewBinding.subTitle.text = StringUtil.getGrade(user.useAmount)
        viewBinding.subTitle.setTextColor(requireContext().getColor(R.color.secondary_text))
    }

    override fun observerLiveData() {
        viewModel.mUserLiveData.observe(this) {
            // Null values are skipped, because logout sets the value to null; the lateinit user is
            // assigned here before initUser and initRecycler read it.
            it?.let {
                user = it
                initUser()
                initRecycler()
            }
        }
    }


    fun showLogoutDialog() {
        showDialog("退出登录", "退出当前账号将会中断正在进行的任务。是否继续?", "确定", "取消") {
            // The token and stored login are cleared before the shared LiveData is set to null,
            // and only then does the fragment navigate up.
            NetWorkCreator.token = null
            MMKVUtil.logout()
            viewModel.mUserLiveData.value = null
            findNavController().navigateUp()
        }
    }
}
