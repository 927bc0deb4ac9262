// Stand-in for StateView (com.github.nukc.stateview), written for this project: an overlay over
// some content that shows a centred line of text for the loading, empty and retry states, and
// hides itself (leaving the content visible) for the content state. It starts hidden. Tapping the
// retry text calls the retry listener.
package com.github.nukc.stateview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView

class StateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        textSize = 14f
    }

    init {
        addView(textView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
        // While shown it takes the taps, so the content under it cannot be used.
        isClickable = true
        // Drawn above the content even where the content is raised (buttons, cards).
        elevation = 16 * resources.displayMetrics.density
    }

    fun showContent() {
        visibility = View.GONE
    }

    fun showLoading() = showText("正在加载…")

    fun showEmpty() = showText("暂无内容")

    fun showRetry() {
        showText("加载失败，点击重试")
        textView.setOnClickListener { onRetryClickListener?.onRetryClick() }
    }

    fun interface OnRetryClickListener {
        fun onRetryClick()
    }

    private var onRetryClickListener: OnRetryClickListener? = null

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        onRetryClickListener = listener
    }

    private fun showText(text: String) {
        textView.setOnClickListener(null)
        textView.text = text
        visibility = View.VISIBLE
    }

    companion object {
        /**
         * Puts a new StateView over [view]: added to it filling it when it is a ViewGroup;
         * otherwise the view is replaced in its parent by a FrameLayout (same layout params and
         * index) that holds the view with the StateView on top.
         */
        @JvmStatic
        fun inject(view: View): StateView {
            val stateView = StateView(view.context, null)
            if (view is ViewGroup) {
                view.addView(stateView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                return stateView
            }
            val parent = view.parent as? ViewGroup
                ?: throw IllegalArgumentException("StateView.inject: the view has no parent")
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeViewAt(index)
            val wrapper = FrameLayout(view.context)
            wrapper.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            wrapper.addView(stateView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            parent.addView(wrapper, index, params)
            return stateView
        }
    }
}
