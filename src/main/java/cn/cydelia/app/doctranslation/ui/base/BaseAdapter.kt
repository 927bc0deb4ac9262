package cn.cydelia.app.doctranslation.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter over one list of data with one binding type per row. An observer registered in init
 * reports the empty state after every change, whichever method made it.
 */
abstract class BaseAdapter<VB : ViewBinding, T> : RecyclerView.Adapter<BaseAdapter.ViewHolder<VB>>() {

    class ViewHolder<VB : ViewBinding>(val viewBinding: VB) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Changing this list directly skips the notify calls, so neither the rows nor the empty
     * listener see the change.
     */
    val list: MutableList<T> = mutableListOf()

    private var onItemClick: ((position: Int, binding: VB, data: T) -> Unit)? = null

    private var onItemLongClick: ((position: Int, binding: VB, data: T) -> Unit)? = null

    private var onEmptyListener: ((Boolean) -> Unit)? = null

    init {
        // Item-changed events are not watched, since they never change the item count.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                isEmpty()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                isEmpty()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                isEmpty()
            }
        })
    }

    abstract fun getViewBinding(parent: ViewGroup): VB

    abstract fun initView(binding: VB, position: Int, data: T)

    fun getLayoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    /**
     * viewType is ignored, so every row uses the same binding type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(getViewBinding(parent))

    override fun getItemCount() = list.size

    /**
     * Listeners are set on every bind, so a click reports the position and data last bound.
     */
    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        val data = list[position]
        holder.viewBinding.root.setOnClickListener {
            // position and data are captured at bind time, so they stay right only as long as
            // later changes rebind the row.
            onItemClick?.invoke(position, holder.viewBinding, data)
        }
        holder.viewBinding.root.setOnLongClickListener {
            onItemLongClick?.invoke(position, holder.viewBinding, data)
            true
        }
        initView(holder.viewBinding, position, data)
    }

    fun addData(dataList: List<T>) {
        // The size is taken before addAll. For example, 3 items plus 2 new ones notifies an insert
        // of 2 at position 3.
        val start = list.size
        list.addAll(dataList)
        notifyItemRangeInserted(start, dataList.size)
    }

    fun updateData(data: T, position: Int) {
        // position must be in 0 until list.size, or set throws IndexOutOfBoundsException before
        // any notify.
        list[position] = data
        notifyItemChanged(position)
    }

    open fun replaceData(dataList: List<T>) {
        list.clear()
        list.addAll(dataList)
        // Goes through onChanged, so the empty state is reported once for the whole replace.
        notifyDataSetChanged()
    }

    /**
     * Rows after the removed one are refreshed so their bound positions stay right.
     */
    open fun removeDataAt(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        // For example, removing position 1 of 5 leaves 4 and refreshes rows 1 to 3 (count 3).
        // Removing the last row gives a count of 0.
        notifyItemRangeChanged(position, list.size - position)
    }

    /**
     * Data not in the list is ignored.
     */
    fun removeData(data: T) {
        // indexOf compares with equals, so only the first equal element is removed.
        val index = list.indexOf(data)
        if (index != -1) {
            removeDataAt(index)
        }
    }

    fun setOnItemClick(click: (position: Int, binding: VB, data: T) -> Unit) {
        onItemClick = click
    }

    /**
     * The long click is always consumed, so it never also fires the item click.
     */
    fun setOnItemLongClick(click: (position: Int, binding: VB, data: T) -> Unit) {
        onItemLongClick = click
    }

    /**
     * Setting the listener does not call it. The first report comes with the next insert, remove
     * or full change, or an explicit isEmpty().
     */
    fun setOnEmptyListener(listener: (Boolean) -> Unit) {
        onEmptyListener = listener
    }

    /**
     * Reports empty to the listener and returns it; by default empty is whether the list is empty.
     */
    fun isEmpty(empty: Boolean = list.isEmpty()): Boolean {
        // A caller may pass its own value, which is reported instead of the list's real state.
        onEmptyListener?.invoke(empty)
        return empty
    }
}
