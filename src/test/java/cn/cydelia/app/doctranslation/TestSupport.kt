package cn.cydelia.app.doctranslation

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import cn.cydelia.app.doctranslation.data.bean.user.LoginBean
import cn.cydelia.app.doctranslation.data.bean.user.RegisterBean
import cn.cydelia.app.doctranslation.data.network.RetrofitService
import cn.cydelia.app.doctranslation.ui.main.MainActivity
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.md5
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The text views under [this] that are shown, depth first. */
fun View.shownTexts(): List<TextView> {
    if (!isShown) return emptyList()
    val own = if (this is TextView) listOf(this) else emptyList()
    return own + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() } else emptyList()
}

fun View.shows(text: String) = shownTexts().any { it.text.toString() == text }

/** Taps the shown text [text] under [this], or the row around it that takes taps. */
fun View.click(text: String) {
    var view: View = shownTexts().firstOrNull { it.text.toString() == text } ?: error("no \"$text\" on screen")
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The dialog on top, if one shows. */
fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

fun Dialog.click(text: String) = window!!.decorView.click(text)

fun MainActivity.shows(text: String) = window.decorView.shows(text)

fun MainActivity.click(text: String) = window.decorView.click(text)

fun MainActivity.destination() = findNavController(R.id.fragment).currentDestination?.id

fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

fun MainActivity.tap(id: Int) {
    findViewById<View>(id)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the drawer's header, which opens login or the user centre. */
fun MainActivity.tapHeader() {
    findViewById<NavigationView>(R.id.navigation)!!.getHeaderView(0).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.headerTitle() =
    findViewById<NavigationView>(R.id.navigation)!!.getHeaderView(0).findViewById<TextView>(R.id.title)!!.text.toString()

fun MainActivity.back() {
    onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Waits until the screen shows [text]. */
fun MainActivity.awaitText(text: String) = AppHost.runUntil { shows(text) }

/** Makes an account on the stand-in server through the app's own API. */
fun signUp(name: String, email: String, password: String) {
    AppHost.server
    runBlocking { RetrofitService.userApi.register(RegisterBean(name, email, password.md5())) }
}

/** Makes an account and logs it in, as a returning user who agreed to the licence before. */
fun signIn(name: String, email: String, password: String) {
    signUp(name, email, password)
    MMKVUtil.user = runBlocking { RetrofitService.userApi.login(LoginBean(email, password.md5())) }.data
    MMKVUtil.agreeLICENSE = true
}
