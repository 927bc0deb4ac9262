/*
 * Binds a list of option rows to item views, writing each row's title and subtitle.
 */
package cn.cydelia.app.doctranslation.ui.options

import android.view.ViewGroup

import cn.cydelia.app.doctranslation.databinding.ItemOptionsBinding
import cn.cydelia.app.doctranslation.ui.base.BaseAdapter

class OptionsAdapter(private val dataList: List<OptionPost>) :
    BaseAdapter<ItemOptionsBinding, OptionPost>() {

    /**
     * Rows are added to the base adapter once, at construction.
     */
    init {
        addData(dataList)
    }

    /**
     * Called for each row; only the two text views are set from the row data.
     */
    override fun initView(binding: ItemOptionsBinding, position: Int, data: OptionPost) {

        binding.subTitle.text = data.subTitle
        binding.title.text = data.title


    }

    override fun getViewBinding(parent: ViewGroup) =
        ItemOptionsBinding.inflate(getLayoutInflater(parent), parent, false)


}
