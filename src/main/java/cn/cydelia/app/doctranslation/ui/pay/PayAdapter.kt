/*
 * Lists payment methods, each with a radio button. Tapping a row stores it as the choice and
 * redraws every row, so only the row equal to the choice shows as checked.
 */
package cn.cydelia.app.doctranslation.ui.pay

import android.view.ViewGroup
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.pay.ChoiceBean
import cn.cydelia.app.doctranslation.databinding.ItemPayChoiceBinding
import cn.cydelia.app.doctranslation.ui.base.BaseAdapter

class PayAdapter : BaseAdapter<ItemPayChoiceBinding, ChoiceBean>() {

    init {
        setOnItemClick { _, _, data ->
            choice = data
            notifyDataSetChanged()
        }

        // Added at construction, so each new adapter starts with this entry and no choice until
        // the user taps.
        addData(arrayListOf(ChoiceBean("alipay", R.drawable.ic_alipay,"支付宝")))
    }

    var choice: ChoiceBean? = null
    override fun getViewBinding(parent: ViewGroup): ItemPayChoiceBinding {
        return ItemPayChoiceBinding.inflate(
            getLayoutInflater(parent),
            parent, false
        )
    }

    override fun initView(binding: ItemPayChoiceBinding, position: Int, data: ChoiceBean) {
        binding.icon.setImageResource(data.icon)
        binding.title.text = data.title
        // Both branches set the radio, because a recycled view keeps the checked state of the row
        // it showed before.
        if (choice == data) {
            binding.radio.isChecked = true
        } else {
            binding.radio.isChecked = false
        }
    }
}
