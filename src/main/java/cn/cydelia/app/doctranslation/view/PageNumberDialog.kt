/*
 * Builds a page-range dialog that reports either the whole document (1 to size) or the range
 * chosen on two number pickers. Callers must call init first, because it creates the binding and
 * builder, and then call setPositiveButton and show. Calling setPositiveButton before init would
 * touch lateinit fields that are not yet set. A radio group switches between the two modes by
 * enabling or disabling the pickers. A shared value listener keeps the end picker at or above the
 * start picker.
 */
package cn.cydelia.app.doctranslation.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.NumberPicker
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.databinding.DialogPageNumBinding
import cn.cydelia.library.colorbuttondialog.ColorButtonDialog

class PageNumberDialog(private val context: Context) {
    private lateinit var builder:ColorButtonDialog.Builder
    /**
     * Total page count, set in init before initNumberPicker reads it as the upper bound of both
     * pickers.
     */
    private var size: Int = 0
    private lateinit var viewBinding: DialogPageNumBinding

    fun init(size:Int,startPage:Int,endPage:Int):PageNumberDialog {
        this.size = size
        viewBinding = DialogPageNumBinding.inflate(LayoutInflater.from(context))
        builder = ColorButtonDialog.Builder(context)
            .setTitle("翻译页数")
            .setView(viewBinding.root).setNegativeButton("取消", null)
        // Registered before the pickers are set up, so checking a radio button in initNumberPicker
        // already runs the enable/disable listener.
        initRadioGroup(viewBinding)
        initNumberPicker(viewBinding,startPage,endPage)
        return this
    }

    fun setPositiveButton(onPost:(start:Int,end:Int)->Unit):PageNumberDialog{
        builder.setPositiveButton("确定") { _ ->
            if (viewBinding.allCheck.isChecked) {
                onPost(1,size)
            } else {
                onPost(viewBinding.startPicker.value, viewBinding.endPicker.value)
            }
        }
        return this
    }

    private fun initRadioGroup(viewBinding: DialogPageNumBinding) {
        viewBinding.radioGroup.setOnCheckedChangeListener { _, checkId ->
            val enabled = when (checkId) {
                R.id.number_check -> true
                else -> false
            }
            viewBinding.startPicker.isEnabled = enabled
            viewBinding.endPicker.isEnabled = enabled
        }
    }

    private fun initNumberPicker(viewBinding: DialogPageNumBinding,startPage:Int,endPage:Int) {
        viewBinding.startPicker.maxValue = size
        viewBinding.startPicker.minValue = 1
        viewBinding.startPicker.wrapSelectorWheel = false

        viewBinding.endPicker.maxValue = size
        viewBinding.endPicker.minValue = 1
        viewBinding.endPicker.wrapSelectorWheel = false
        viewBinding.startPicker.value = startPage
        viewBinding.endPicker.value = endPage
        // Only an initial range that spans every page selects the all-pages mode. For size 10, a
        // range of 1 to 10 does, while 2 to 10 selects the numbered mode with the pickers enabled.
        if (startPage == 1 && endPage == size) {
            viewBinding.allCheck.isChecked = true
            viewBinding.startPicker.isEnabled = false
            viewBinding.endPicker.isEnabled = false
        } else {
            viewBinding.numberCheck.isChecked = true
        }
        // keep the end page from going below the start page
        val onValueChangedListener =
            NumberPicker.OnValueChangeListener { _, _, _ ->
                if (viewBinding.endPicker.value <= viewBinding.startPicker.value) {
                    viewBinding.endPicker.value = viewBinding.startPicker.value
                }
            }
        viewBinding.startPicker.setOnValueChangedListener(onValueChangedListener)
        viewBinding.endPicker.setOnValueChangedListener(onValueChangedListener)
    }

    fun show(){
        // If init was never called, the dialog is not shown and nothing is reported.
        if (this::builder.isInitialized) {
            builder.show()
        }
    }
}
