/*
 * Lists word counts per page, with the total in the first row. replaceData swaps in a
 * page-to-count map and recomputes the total before redrawing.
 */
package cn.cydelia.app.doctranslation.ui.count

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cydelia.app.doctranslation.databinding.ItemSimpleTextBinding
import java.util.TreeMap

class CountAdapter : RecyclerView.Adapter<CountAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Keyed by page number. replaceData stores the caller's map itself, not a copy.
     */
    private var map: TreeMap<Int, Int> = TreeMap()

    private var count = 0

    private fun updateAllCount() {
        count = 0
        map.iterator().forEach {
            count+=it.value
        }
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // the first row shows the total, the rest one row per page
        if (position == 0){
            holder.viewBinding.item.text = "共${count}字"
        }else {
            // Row p reads key p, so the keys should run from 1 to map.size. With {1=120, 2=80},
            // the rows read total 200, page 1 120, page 2 80.
            val page = map[position]
            holder.viewBinding.item.text = "第${position}页:${page}字"
        }
    }

    override fun getItemCount(): Int {
        return map.size + 1
    }

    fun replaceData(countMap: TreeMap<Int, Int>) {
        map = countMap
        updateAllCount()
        notifyDataSetChanged()
    }

}
