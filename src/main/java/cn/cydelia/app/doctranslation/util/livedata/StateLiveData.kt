/*
 * Carries each value together with a state and an error message, and sends it to one Callback
 * method picked by that state. Producers set all three through the three-argument setValue or
 * postValue. Observers register through observeWithState, which wraps their callback in call. The
 * state sits in one shared field, so call dispatches on whichever state was stored last.
 */
package cn.cydelia.app.doctranslation.util.livedata

import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.fragment.app.Fragment
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * Describe : 可观察状态的LiveData
 */
class StateLiveData<T> : UnPeekLiveData<T?>() {
    init {
        // Null values are allowed, so states such as LOADING or FAIL can be sent without any data.
        isAllowNullValue = true
    }

    /**
     * Read by call on every delivery. A value set through the inherited one-argument setters
     * before any state is stored makes call throw UninitializedPropertyAccessException.
     */
    private lateinit var state: STATE

    // 错误原因信息
    private var errorMsg: String = ""

    /**
     * The value, state and errorMsg are set together on the main thread, the way LiveData posts a
     * value, so observers see each value with its own state.
     */
    fun postValue(value: T?, state: STATE, errorMsg: String? = "") {
        ArchTaskExecutor.getInstance().postToMainThread { setValue(value, state, errorMsg) }
    }

    fun setValue(value: T?, state: STATE, errorMsg: String? = "") {
        // State and message are stored before super.setValue, which notifies active observers at
        // once. In the reverse order, observers would dispatch on the previous state.
        this.state = state
        this.errorMsg = errorMsg ?: ""
        super.setValue(value)
    }

    fun observeWithState(activity: AppCompatActivity, callback: Callback<T>) {
        super.observe(activity) { call(it, callback) }
    }

    fun observeWithState(fragment: Fragment, callback: Callback<T>) {
        // Bound to the view lifecycle, so the callback stops with the fragment's view rather than
        // with the fragment itself.
        super.observe(fragment.viewLifecycleOwner) { call(it, callback) }
    }

    private fun call(t: T?, callback: Callback<T>) {
        when (state) {
            STATE.SUCCESS -> {
                // A SUCCESS carrying a null value calls no callback method.
                t?.let {
                    callback.success(it)
                }
            }
            STATE.FAIL -> callback.fail(errorMsg)
            STATE.EMPTY -> callback.empty()
            STATE.LOADING -> callback.loading()
            STATE.TIMEOUT -> callback.timeout()
            STATE.WAIT -> callback.waitLoading()
            STATE.SECOND_ERROR -> callback.secondError(errorMsg)
        }
    }

    open class Callback<T> {
        /**
         * 数据获取成功，数据不为空时
         */
        open fun success(bean: T) {}

        /**
         * 各种错误
         * @param msg 错误原因
         */
        open fun fail(msg: String) {}

        /**
         * 空视图
         */
        open fun empty() {}

        /**
         * 加载中
         */
        open fun loading() {}

        /**
         * 等待使用者操作，有时候会有进度条之类的东西，点击后才开始加载
         */
        open fun waitLoading() {}

        open fun timeout() {}

        /**
         * 用于发生第二次错误时，提示先验
         */
        open fun secondError(msg: String) {}
    }

    enum class STATE {
        LOADING,
        SUCCESS,
        FAIL,
        EMPTY,
        TIMEOUT,
        SECOND_ERROR,//用于发生第二次错误，此时不应显示错误布局，而是显示Loading布局
        WAIT
    }
}
