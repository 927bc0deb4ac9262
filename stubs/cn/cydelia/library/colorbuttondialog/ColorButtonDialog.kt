// Stand-in for the maker's ColorButtonDialog library (cn.cydelia.library.colorbuttondialog),
// written for this project: a white dialog built on the library's `dialog` layout (DialogBinding)
// with an optional icon, title, message and custom view, and up to two buttons. A button runs its
// click, if any, and then dismisses the dialog; whatever was not set stays hidden.
package cn.cydelia.library.colorbuttondialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import cn.cydelia.library.colorbuttondialog.databinding.DialogBinding

class ColorButtonDialog(context: Context) : AppCompatDialog(context) {

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    class Builder(private val context: Context) {
        private var iconRes = 0
        private var title: String? = null
        private var message: String? = null
        private var view: View? = null
        private var positiveText: String? = null
        private var positiveClick: ((View) -> Unit)? = null
        private var negativeText: String? = null
        private var negativeClick: ((View) -> Unit)? = null
        private var cancelable = true

        fun setIcon(resId: Int): Builder = apply { iconRes = resId }

        fun setTitle(text: String): Builder = apply { title = text }

        fun setTitle(resId: Int): Builder = setTitle(context.getString(resId))

        fun setMessage(text: String): Builder = apply { message = text }

        /** The view goes between the message and the buttons. */
        fun setView(view: View): Builder = apply { this.view = view }

        fun setPositiveButton(text: String, click: ((View) -> Unit)? = null): Builder = apply {
            positiveText = text
            positiveClick = click
        }

        fun setPositiveButton(resId: Int, click: ((View) -> Unit)? = null): Builder =
            setPositiveButton(context.getString(resId), click)

        fun setNegativeButton(text: String, click: ((View) -> Unit)? = null): Builder = apply {
            negativeText = text
            negativeClick = click
        }

        fun setNegativeButton(resId: Int, click: ((View) -> Unit)? = null): Builder =
            setNegativeButton(context.getString(resId), click)

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        /** Builds the dialog, shows it and returns it. */
        fun show(): ColorButtonDialog {
            val dialog = ColorButtonDialog(context)
            val binding = DialogBinding.inflate(LayoutInflater.from(context))
            val root = binding.root

            if (iconRes != 0) {
                binding.icon.setImageResource(iconRes)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
            showText(binding.title, title, Color.BLACK)
            showText(binding.textTitle, message, Color.DKGRAY)

            view?.let { custom ->
                (custom.parent as? ViewGroup)?.removeView(custom)
                // The child of the root that holds the buttons (their row, or a button itself).
                var buttonRow: View = binding.positiveButton
                while (buttonRow.parent !== root) buttonRow = buttonRow.parent as View
                root.addView(custom, root.indexOfChild(buttonRow))
            }

            showButton(binding.positiveButton, positiveText, positiveClick, dialog)
            showButton(binding.negativeButton, negativeText, negativeClick, dialog)

            dialog.setContentView(root)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            dialog.setCancelable(cancelable)
            dialog.show()
            return dialog
        }

        private fun showText(textView: TextView, text: String?, color: Int) {
            if (text == null) {
                textView.visibility = View.GONE
            } else {
                textView.text = text
                textView.setTextColor(color)
                textView.visibility = View.VISIBLE
            }
        }

        private fun showButton(button: Button, text: String?, click: ((View) -> Unit)?, dialog: ColorButtonDialog) {
            if (text == null) {
                button.visibility = View.GONE
                return
            }
            button.text = text
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                click?.invoke(it)
                dialog.dismiss()
            }
        }
    }
}
