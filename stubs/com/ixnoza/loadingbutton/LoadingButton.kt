// Stand-in for LoadingButton (com.ixnoza.loadingbutton), written for this project: a button that
// start() turns into a disabled "加载中…" button and complete(success) ends. With restore enabled,
// complete puts the original text back and enables the button at once; without it, the button
// keeps showing "成功" or "失败".
package com.ixnoza.loadingbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class LoadingButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    private var enableRestore = false
    private var loading = false
    private var originalText: CharSequence? = null

    fun setEnableRestore(enable: Boolean) {
        enableRestore = enable
    }

    fun start() {
        if (loading) return
        loading = true
        originalText = text
        text = "加载中…"
        isEnabled = false
    }

    fun complete(success: Boolean) {
        // complete without a start before it leaves a restoring button as it is.
        if (!loading && enableRestore) return
        loading = false
        if (enableRestore) {
            text = originalText
            isEnabled = true
        } else {
            text = if (success) "成功" else "失败"
        }
    }
}
