/*
 * Supplies the three fixed rows of the about list. Each row inflates ItemTextArrowBinding and
 * shows its label as the title.
 */
package cn.cydelia.app.doctranslation.ui.about

import android.view.ViewGroup
import cn.cydelia.app.doctranslation.databinding.ItemTextArrowBinding
import cn.cydelia.app.doctranslation.ui.base.BaseAdapter

class AboutAdapter : BaseAdapter<ItemTextArrowBinding, String>() {

    init {
        // The order of these labels sets the positions that AboutFragment maps to actions: 0, 1
        // and 2.
        addData(arrayListOf("功能介绍", "检查更新", "联系我们"))
    }

    override fun getViewBinding(parent: ViewGroup): ItemTextArrowBinding =
        ItemTextArrowBinding.inflate(getLayoutInflater(parent), parent, false)

    override fun initView(binding: ItemTextArrowBinding, position: Int, data: String) {
        binding.title.text = data
    }
}
