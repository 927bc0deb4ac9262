/*
 * Text button for sending a verification code: a tap calls onClick, and startSecondsThread
 * disables clicks and counts seconds down once per second on a background thread. Each label
 * update is posted to the UI thread, and at the end the button becomes clickable again in a resend
 * state.
 */
package cn.cydelia.app.doctranslation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.cydelia.app.doctranslation.R
import kotlin.concurrent.thread

class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr){
    var seconds = 120
    var isLoading = true
    var onClick:(()->Unit)? = null
    init {
        setText(R.string.send_sms)
        setOnClickListener {
            onClick?.invoke()
        }
    }

    fun startSecondsThread(){
        isClickable = false
        isLoading = true
        setTextColor(context.getColor(R.color.secondary_text))
        thread {
            while (seconds > 0) {
                if (isLoading) {
                    Thread.sleep(1000)
                    seconds--
                    post { text = "${seconds}S后重新发送" }
                } else {
                    seconds = 0
                    post { text = "发送验证码" }
                }
            }
            post {
                isClickable = true
                // Restored so that the next countdown starts again from 120.
                seconds = 120
                setText(R.string.send_again)
                setTextColor(context.getColor(R.color.accent))
            }
        }
    }


}
