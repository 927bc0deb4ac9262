/*
 * Builds an AlertDialog around an inflated one-line text field. When the positive button is
 * pressed, show passes the field's text to a callback.
 */
package cn.cydelia.app.doctranslation.view

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import cn.cydelia.app.doctranslation.databinding.DialogInputBinding

/**
 * This is a chainable AlertDialog with a single-line text field. setPositiveButton must be called
 * before show, because show looks up the positive button.
 */
class InputDialog(context: Context) {
    private val builder = AlertDialog.Builder(context)
    private val viewBinding = DialogInputBinding.inflate(LayoutInflater.from(context))
    fun setTitle(title:String) :InputDialog{
        builder.setTitle(title)
        return this
    }
    fun setPositiveButton(text:String) :InputDialog{
        // No listener is set here, because show installs its own on the button. The cancel button
        // is added at the same time and only dismisses.
        builder.setPositiveButton(text,null)
        builder.setNegativeButton("取消",null)
        return this
    }
    fun setText(text:String) :InputDialog {
        viewBinding.dialogInput.setText(text)
        return this
    }
    init {
        // Runs after builder and viewBinding are initialised, because both are declared above it.
        builder.setView(viewBinding.root)
        viewBinding.dialogInput.setLines(1)
    }
    fun show(onclick:(String)->Unit){
        val dialog = builder.show()
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Replacing the button's listener skips the dialog's automatic dismiss, so dismiss is
        // called here after onclick.
        positiveButton.setOnClickListener {
            onclick(viewBinding.dialogInput.text.toString())
            dialog.dismiss()
        }
        // The watcher is attached after show, so the button starts enabled even if the text is
        // empty. It tracks emptiness only from the first edit on.
        viewBinding.dialogInput.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(s: Editable?) {
                positiveButton.isClickable = !(s==null || s.isEmpty())
                positiveButton.isEnabled = !(s==null || s.isEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }
}
