/*
 * Shows translation tasks as rows. The adapter's own list holds only task ids, and beanWithId maps
 * each id to its latest TransProgressBean. addData inserts a task at the top or moves it there,
 * updateData rebinds one row in place, replaceDataList resets both stores together, and
 * removeDataAt drops one row. Each of these keeps the id list and the map in step. initView looks
 * up the bean when a row is bound, and the button callback set through setOnButtonClick receives
 * the position and bean captured at that bind.
 */
package cn.cydelia.app.doctranslation.ui.main

import android.view.ViewGroup
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.databinding.ItemTransBinding
import cn.cydelia.app.doctranslation.ui.base.BaseAdapter
import java.util.HashMap

class ListAdapter : BaseAdapter<ItemTransBinding, Int>() {

    private var onButtonClick: ((position: Int, viewBinding: ItemTransBinding, data: TransProgressBean) -> Unit)? =
        null

    /**
     * Latest bean per task id. If an id is in the list but has no entry here, initView binds
     * nothing, and the recycled view keeps its old text.
     */
    private val beanWithId = HashMap<Int, TransProgressBean>()

    override fun getViewBinding(parent: ViewGroup): ItemTransBinding {
        return ItemTransBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun initView(binding: ItemTransBinding, position: Int, data: Int) {
        beanWithId[data]?.let { bean ->
            binding.percent.text = bean.progress
            binding.message.text = bean.msg
            binding.name.text = bean.name
            binding.button.text = TransProgressBean.getButtonText(bean.state)
            binding.head.setText(bean.name, bean.state)
            binding.button.setOnClickListener {
                onButtonClick?.invoke(position, binding, bean)
            }
        }
    }

    fun setOnButtonClick(function: (position: Int, viewBinding: ItemTransBinding, data: TransProgressBean) -> Unit) {
        onButtonClick = function
    }

    fun addData(data: TransProgressBean) {
        beanWithId[data.id] = data
        // An index of -1 means the task is not shown yet. Any other index means it already has a
        // row that must move to the top.
        val index = list.indexOf(data.id)
        if (index == -1) {
            list.add(0, data.id)
            notifyItemInserted(0)
            // Every existing row shifts down by one, so all rows are rebound. This refreshes the
            // positions their click listeners captured.
            notifyItemRangeChanged(0, list.size)
        } else {
            list.removeAt(index)
            list.add(0, data.id)
            notifyItemMoved(index, 0)
            // Rows 0 through index moved, so their bound positions are refreshed.
            notifyItemRangeChanged(0, index + 1)
        }
    }

    fun updateData(data: TransProgressBean) {
        beanWithId[data.id] = data
        notifyItemRangeChanged(list.indexOf(data.id), 1)
    }

    fun replaceDataList(dataList: List<TransProgressBean>) {
        list.clear()
        beanWithId.clear()
        dataList.forEach {
            list.add(it.id)
            beanWithId[it.id] = it
        }
        notifyDataSetChanged()
    }

    override fun removeDataAt(position: Int) {
        if (position >= 0) {
            val id = list[position]
            list.remove(id)
            beanWithId.remove(id)
            notifyItemRemoved(position)
            // Rows after the removed one shift up by one, so only they are rebound. For example,
            // removing position 2 from 5 rows rebinds positions 2 and 3.
            notifyItemRangeChanged(position, list.size - position)
        }
    }

    fun contains(id: Int): Boolean {
        return list.contains(id)
    }
}
