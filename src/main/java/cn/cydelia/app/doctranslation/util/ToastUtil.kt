/*
 * Shows feedback from a Fragment as a long Snackbar with an optional action, a long Toast, or a
 * ColorButtonDialog with two buttons. Each one needs the fragment to be attached, because
 * requireView and requireContext throw if it is not.
 */
package cn.cydelia.app.doctranslation.util

import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.cydelia.library.colorbuttondialog.ColorButtonDialog
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnack(msg: String, actionText: String? = null, action: (() -> Unit)? = null) {
    val snackbar = Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG)
    // The action button appears only when actionText is given. A null action still shows the
    // button, but the click runs nothing.
    actionText?.apply { snackbar.setAction(this) { action?.invoke() } }
    snackbar.show()
}

fun Fragment.showToast(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
}

fun Fragment.showDialog(
    title: String,
    message: String,
    positiveButton: String?,
    negativeButton: String?,
    cancelable: Boolean = true,
    click: (() -> Unit)?
) {
    ColorButtonDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveButton ?: "确定") { click?.invoke() }
        .setNegativeButton(negativeButton ?: "取消", null)
        .show()
}
