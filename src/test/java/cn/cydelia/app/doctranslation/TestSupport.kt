package cn.cydelia.app.doctranslation

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** The text views under [this] that are shown, depth first. */
fun View.shownTexts(): List<TextView> {
    if (!isShown) return emptyList()
    val own = if (this is TextView) listOf(this) else emptyList()
    return own + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() } else emptyList()
}

/** Taps the shown view under [this] whose text is [text]. */
fun View.click(text: String) {
    val view = shownTexts().firstOrNull { it.text.toString() == text } ?: error("no \"$text\" on screen")
    check(view.performClick()) { "\"$text\" did not take the tap" }
}

/** The dialog on top, if one shows. */
fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

fun Dialog.click(text: String) = window!!.decorView.click(text)
