/*
 * Shows Goods as single-choice cards: tapping an item stores it as the choice, and each bound row
 * gets a coloured border if it equals the choice and a plain one otherwise. Replacing the data
 * resets the choice to null.
 */
package cn.cydelia.app.doctranslation.ui.pay

import android.view.ViewGroup
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.pay.Goods
import cn.cydelia.app.doctranslation.databinding.ItemGoodsBinding
import cn.cydelia.app.doctranslation.ui.base.BaseAdapter
import cn.cydelia.app.doctranslation.util.StringUtil

class GoodsAdapter : BaseAdapter<ItemGoodsBinding, Goods>() {

    init {
        setOnItemClick { _, _, data->
            choice = data
            // Redraws the whole list so the previously chosen row also drops its highlight.
            notifyDataSetChanged()
        }
    }
    var choice: Goods? = null
    override fun getViewBinding(parent: ViewGroup): ItemGoodsBinding {
        return ItemGoodsBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun initView(binding: ItemGoodsBinding, position: Int, data: Goods) {
        binding.money.text = StringUtil.formatMoney(data.money)
        binding.title.text = data.name
        if (data == choice) {
            binding.root.setBackgroundResource(R.drawable.border_shape_color)
        } else {
            binding.root.setBackgroundResource(R.drawable.border_shape)
        }
    }

    override fun replaceData(dataList: List<Goods>) {
        super.replaceData(dataList)
        choice = null
    }
}
