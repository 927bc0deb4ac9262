/*
 * Shows a fixed list of UserPost rows in a RecyclerView, picking one of four row layouts from each
 * post's type. getItemViewType passes the type to onCreateViewHolder, which inflates the matching
 * binding. onBindViewHolder then casts the holder back by the same type to fill in the titles.
 * Every row, whatever its type, sends clicks through onItemClick.
 */
package cn.cydelia.app.doctranslation.ui.user.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.databinding.ItemDetailBinding
import cn.cydelia.app.doctranslation.databinding.ItemGroundBinding
import cn.cydelia.app.doctranslation.databinding.ItemLogoutBinding
import cn.cydelia.app.doctranslation.databinding.ItemUserSettingBinding

class DetailAdapter(
    private val postList: List<UserPost>
) : RecyclerView.Adapter<DetailAdapter.BaseViewHolder>() {


    /**
     * Optional click callback set by the host, and clicks do nothing while it is null. It receives
     * the row's position, its binding and its post.
     */
    var onItemClick : ((position : Int, items : ViewBinding, item : UserPost) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any type other than GROUND, SETTING or LOGOUT, including DETAIL, falls back to the
        // detail row layout.
        return when(viewType){
            UserPost.GROUND -> {
                GroundViewHolder(ItemGroundBinding.inflate(getLayoutInflater(parent),parent,false))
            }
            UserPost.SETTING -> {
                SettingViewHolder(ItemUserSettingBinding.inflate(getLayoutInflater(parent),parent,false))
            }
            UserPost.LOGOUT -> {
                LogoutViewHolder(ItemLogoutBinding.inflate(getLayoutInflater(parent),parent,false))
            }
            else -> DetailViewHolder(ItemDetailBinding.inflate(getLayoutInflater(parent),parent,false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return postList[position].type
    }

    override fun getItemCount() = postList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = postList[position]
        // The casts rely on onCreateViewHolder having built the holder from this same type. LOGOUT
        // rows, and any type outside these three cases, get no text bound.
        when(getItemViewType(position)){
            UserPost.DETAIL -> {
                (holder as DetailViewHolder).viewBinding.title.text = bean.title
                if(bean.subTitle != null){
                    holder.viewBinding.subTitle.text = bean.subTitle
                }
            }
            UserPost.GROUND -> {
                (holder as GroundViewHolder).viewBinding.title.text = bean.title
            }
            UserPost.SETTING -> {
                (holder as SettingViewHolder).viewBinding.title.text = bean.title
                if(bean.subTitle != null){
                    holder.viewBinding.subTitle.text = bean.subTitle
                }
            }
        }
        holder.viewBind.root.setOnClickListener {
            // position is captured at bind time, so the callback reports the position the row had
            // when it was last bound.
            onItemClick?.invoke(position,holder.viewBind,bean)
        }
    }

    open class BaseViewHolder(val viewBind: ViewBinding) : RecyclerView.ViewHolder(viewBind.root)

    class LogoutViewHolder(val viewBinding: ItemLogoutBinding) : BaseViewHolder(viewBinding)

    class GroundViewHolder(val viewBinding: ItemGroundBinding) : BaseViewHolder(viewBinding)

    class SettingViewHolder(val viewBinding: ItemUserSettingBinding) : BaseViewHolder(viewBinding)

    class DetailViewHolder(val viewBinding: ItemDetailBinding) : BaseViewHolder(viewBinding)

    private fun getLayoutInflater(parent: ViewGroup) = LayoutInflater.from(parent.context)


}
