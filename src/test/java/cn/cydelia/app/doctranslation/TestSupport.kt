package cn.cydelia.app.doctranslation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import cn.cydelia.app.doctranslation.data.bean.user.LoginBean
import cn.cydelia.app.doctranslation.data.bean.user.RegisterBean
import cn.cydelia.app.doctranslation.data.network.NetWorkCreator
import cn.cydelia.app.doctranslation.data.network.RetrofitService
import cn.cydelia.app.doctranslation.ui.main.MainActivity
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.md5
import com.google.android.material.navigation.NavigationView
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The text views under [this] that are shown, depth first. */
fun View.shownTexts(): List<TextView> {
    // A hidden view hides its whole subtree, so nothing below it is listed.
    if (!isShown) return emptyList()
    val own = if (this is TextView) listOf(this) else emptyList()
    // Parents come before their children, in child order.
    return own + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() } else emptyList()
}

/**
 * Whole-text equality; a text that merely contains [text] does not count.
 */
fun View.shows(text: String) = shownTexts().any { it.text.toString() == text }

/** Taps the shown text [text] under [this], or the row around it that takes taps. */
fun View.click(text: String) {
    // The first match in depth-first order wins.
    var view: View = shownTexts().firstOrNull { it.text.toString() == text } ?: error("no \"$text\" on screen")
    // Walks up to the nearest view with a click listener; above the window's root the cast throws.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    // Idling runs what the click posted before returning.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The dialog on top, if one shows. */
fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

fun Dialog.click(text: String) = window!!.decorView.click(text)

fun MainActivity.shows(text: String) = window.decorView.shows(text)

fun MainActivity.click(text: String) = window.decorView.click(text)

fun MainActivity.destination() = findNavController(R.id.fragment).currentDestination?.id

/**
 * setText fires text watchers, so checks tied to typing run without focus.
 */
fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

fun MainActivity.tap(id: Int) {
    findViewById<View>(id)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the drawer's header, which opens login or the user centre. */
fun MainActivity.tapHeader() {
    // The header is the first and only header view, at index 0.
    findViewById<NavigationView>(R.id.navigation)!!.getHeaderView(0).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.headerTitle() =
    findViewById<NavigationView>(R.id.navigation)!!.getHeaderView(0).findViewById<TextView>(R.id.title)!!.text.toString()

fun MainActivity.back() {
    // Goes through the activity's back handling, so open drawers and navigation respond as to a
    // key.
    onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Waits until the screen shows [text]. */
fun MainActivity.awaitText(text: String) = AppHost.runUntil { shows(text) }

/** Makes an account on the stand-in server through the app's own API. */
fun signUp(name: String, email: String, password: String) {
    AppHost.server
    // Touching server starts it before the first request; what the register call answers is
    // ignored.
    runBlocking { RetrofitService.userApi.register(RegisterBean(name, email, password.md5())) }
}

/** Makes an account and logs it in, as a returning user who agreed to the licence before. */
fun signIn(name: String, email: String, password: String) {
    signUp(name, email, password)
    // Stores the user with the token from a real login, as a device would keep it.
    MMKVUtil.user = runBlocking { RetrofitService.userApi.login(LoginBean(email, password.md5())) }.data
    MMKVUtil.agreeLicense = true
}

/** Runs [block] with the stand-in server stopped, then starts it again on the same port. */
fun whileServerIsDown(block: () -> Unit) {
    val port = AppHost.server.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
    AppHost.server.stop()
    try {
        block()
    } finally {
        // The same port keeps the baseUrl the app already read valid; finally restarts even when
        // block fails.
        AppHost.server.start(port)
    }
}

/** Buys the 10000-character goods for the logged-in user and pays the order as the test's own call. */
fun topUp() {
    // Without the token, createOrder would go out for no user.
    NetWorkCreator.token = MMKVUtil.user!!.token
    val order = runBlocking { RetrofitService.payApi.createOrder(1, "alipay") }.data
    AppHost.server.markPaid(order.orderId)
}

/** Two pages of English lines, one paragraph each. */
val twoPages = listOf(listOf("Hello big world"), listOf("Second page here"))

/** Writes a PDF with one page per entry of [pages], each line a paragraph of its own, and gives its uri. */
fun makePdf(context: Context, name: String, pages: List<List<String>>): Uri {
    // pdfbox needs its resources loaded with a context before any document is built.
    PDFBoxResourceLoader.init(context)
    val file = File(context.filesDir, name)
    PDDocument().use { document ->
        for (lines in pages) {
            val page = PDPage(PDRectangle.A4)
            document.addPage(page)
            PDPageContentStream(document, page).use { stream ->
                stream.beginText()
                stream.setFont(PDType1Font.HELVETICA, 12f)
                // Text starts 72 pt from the left and 760 pt up an A4 page 842 pt tall.
                stream.newLineAtOffset(72f, 760f)
                for (line in lines) {
                    stream.showText(line)
                    // Each line drops 48 pt, enough of a gap to be read as a paragraph of its own.
                    stream.newLineAtOffset(0f, -48f)
                }
                stream.endText()
            }
        }
        // Saved inside use, so the document is closed only after the file is written.
        document.save(file)
    }
    return Uri.fromFile(file)
}

/** Taps [button] and answers the system picker it opens with [uri], as a user choosing that file. */
fun MainActivity.pick(uri: Uri, button: () -> Unit) {
    button()
    val request = shadowOf(this).peekNextStartedActivityForResult()
    // Fails if the button opened anything other than the document picker.
    check(request.intent.action == Intent.ACTION_OPEN_DOCUMENT)
    // Delivers the chosen uri to the activity as if the picker returned it.
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    shadowOf(Looper.getMainLooper()).idle()
}

fun pageCount(context: Context, uri: Uri) =
    context.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }.use { it.numberOfPages }

/** The text of a PDF as pdfbox extracts it, with the lines that the writers wrapped joined. */
fun pdfText(context: Context, uri: Uri): String = context.contentResolver.openInputStream(uri)!!
    .use { PDDocument.load(it) }.use { PDFTextStripper().getText(it) }.replace("\n", "")

/** Picks [text] in the popup menu that shows. */
fun choose(text: String) {
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    // first throws when no item has that title.
    val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == text }
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks [pdf] for a new task and confirms the options dialog as it stands after [choices]. */
fun MainActivity.addTask(pdf: Uri, choices: (Dialog) -> Unit = {}) {
    pick(pdf) { tap(R.id.floatButton) }
    val options = shownDialog()!!
    choices(options)
    // Confirming the dialog starts the task with the options as they stand.
    options.click("完成")
}

/** The PDF that the finished task's "打开" opens, through the chooser it starts. */
fun MainActivity.openResult(): Uri {
    click("打开")
    val chooser = shadowOf(this).nextStartedActivity
    check(chooser.action == Intent.ACTION_CHOOSER)
    // This form of getParcelableExtra needs API 33 or later.
    val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    check(view.action == Intent.ACTION_VIEW && view.type == "application/pdf")
    return view.data!!
}

/** Taps the link [label] in a text that LinkSpannable made. */
fun TextView.clickLink(label: String) {
    val spanned = text as Spanned
    val start = spanned.indexOf(label)
    // indexOf gives -1 when the label is absent; single throws on zero spans or more than one.
    spanned.getSpans(start, start + label.length, ClickableSpan::class.java).single().onClick(this)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The title and the address of the web page that shows. */
fun MainActivity.webPage(): Pair<String, String?> {
    check(destination() == R.id.webFragment)
    // lastLoadedUrl is null when the web view has loaded nothing yet.
    return supportActionBar!!.title.toString() to shadowOf(findViewById<WebView>(R.id.webView)!!).lastLoadedUrl
}

/** Chooses [id] in the drawer's menu. */
fun MainActivity.drawerItem(id: Int) {
    // performIdentifierAction runs the item's action as a tap on it would.
    findViewById<NavigationView>(R.id.navigation)!!.menu.performIdentifierAction(id, 0)
    shadowOf(Looper.getMainLooper()).idle()
}
