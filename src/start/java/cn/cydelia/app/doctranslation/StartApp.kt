package cn.cydelia.app.doctranslation

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app in Robolectric through [AppHost], prints the texts on screen and writes a PNG of
 * the window to target/start.png. No job is driven from here.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = AppHost.start()
        // Gives the start-up requests to the server (version, user) time to answer.
        val end = System.currentTimeMillis() + 1000
        AppHost.runUntil { System.currentTimeMillis() > end }
        val root = activity.window.decorView
        // Dismissed dialogs are left out; only those still showing are printed and drawn.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        println("== On screen ==")
        printTexts(root)
        dialogs.forEach { printTexts(it.window!!.decorView) }
        writePng(root, dialogs, File("target/start.png"))
        println("== Window written to target/start.png ==")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun writePng(root: View, dialogs: List<Dialog>, file: File) {
        // root must already be laid out; a width or height of zero makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in dialogs) {
            // Each dialog dims what lies under it with black at alpha 100 of 255, as a window dim
            // does.
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            val view = dialog.window!!.decorView
            canvas.save()
            // Centres the dialog: a root 720 px wide and a dialog 600 px wide give an offset of
            // 60.
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality of 100 has no effect on the output.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
