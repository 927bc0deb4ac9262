/*
 * Draws a round avatar: once text is set, a circle in one of four palette colors with the text's
 * first character, upper-cased, in white and centered. Without text it draws a plain light circle.
 * setText stores the letter and color and invalidates the view, so onDraw repaints with them.
 */
package cn.cydelia.app.doctranslation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cn.cydelia.app.doctranslation.R
import java.util.Locale

class TextImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mPaintBackground: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintText: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mRect = Rect()
    private var color = 0
    private var text: String? = null
    private val colors = arrayOf(
        R.color.caribbean_green,
        R.color.roman,
        R.color.dodger_blue,
        R.color.royal_blue,
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.also {
            mPaintBackground.color = context.getColor(color)
            // Center and radius both come from width, so the circle fills the view only when the
            // view is square.
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, mPaintBackground)
            mPaintText.color = Color.WHITE
            mPaintText.textSize = width.toFloat() / 2
            mPaintText.strokeWidth = 3f
            mPaintText.getTextBounds(it, 0, 1, mRect)
            val fontMetrics = mPaintText.fontMetricsInt
            // The font metrics top is negative, so this formula centers the glyph vertically. With
            // height 100, top -40 and bottom 10, the baseline is (100 - 10 + 40) / 2 = 65.
            val baseline = (measuredHeight - fontMetrics.bottom - fontMetrics.top) / 2f
            mPaintText.textAlign = Paint.Align.CENTER
            canvas.drawText(it, width / 2f, baseline, mPaintText)
        } ?: run {
            mPaintBackground.color = context.getColor(R.color.whisper)
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, mPaintBackground)
        }
    }

    fun setText(content: String, index: Int) {
        // Empty content leaves the previous letter and color in place. index picks the palette
        // entry and must be 0 to 3.
        if (content.isNotEmpty()) {
            this.text = content[0].toString().uppercase(Locale.getDefault())
            this.color = colors[index]
            invalidate()
        }
    }
}
