/*
 * Turns text whose links are wrapped in backticks into a SpannableString without the backticks.
 * Each link gets an underline, the given color and a click that reports the link text with the
 * links entry at the same index.
 */
package cn.cydelia.app.doctranslation.view

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

class LinkSpannable<T>(private val text: String,private val color: Int,private val links:List<T>) {
    internal var mOnLinkClickListener: ((String,T) -> Unit)? = null

    //注册链接点击监听事件
    fun setOnLinkClick(mOnLinkClickListener: ((String,T) -> Unit)?): LinkSpannable<T> {
        this.mOnLinkClickListener = mOnLinkClickListener
        return this
    }

    fun create(): SpannableString {
        //反引号包围的文本作为链接
        val replace = text.replace("`","")
        val string = SpannableString(replace)
        val regex = "`[^`]+`".toRegex()
        // For "a `bc` d `ef`" the matches start at 2 and 9. In "a bc d ef" they span 2..4 and
        // 7..9.
        regex.findAll(text).forEachIndexed { i, it ->
            val substring = it.value.substring(1, it.value.length - 1)
            // The span starts where the segment stands in the stripped text: each earlier segment
            // lost two backticks.
            val start = it.range.first - 2 * i
            val end = start + substring.length
            string.setSpan(
                UnderlineSpan(),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            string.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // links needs an entry for every backtick segment. The listener is read at
                        // click time, so it can be set after create.
                        mOnLinkClickListener?.invoke(substring,links[i])
                    }

                    override fun updateDrawState(ds: TextPaint) {

                        // There is no super call, so ClickableSpan's default link color and
                        // underline are not applied here.
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            string.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        return string
    }
}
