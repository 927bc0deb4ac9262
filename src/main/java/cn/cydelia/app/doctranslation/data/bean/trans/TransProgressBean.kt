package cn.cydelia.app.doctranslation.data.bean.trans

import org.litepal.crud.LitePalSupport

/**
 * LitePal-persisted row holding a name, uri, progress, message and an integer state that starts as
 * WAIT.
 */
class TransProgressBean : LitePalSupport() {
    var id: Int = 0

    var name: String = ""

    var uri: String = ""

    var progress: String = ""

    var msg: String = ""

    var state = WAIT

    companion object {

        const val SUCCESS = 0
        const val FAIL = 1
        const val LOADING = 2
        const val WAIT = 3

        // Button label for each state, indexed by the state value
        private val texts = listOf("打开", "重试", "取消", "取消")

        /**
         * The state indexes texts directly, so LOADING and WAIT share one label. A value outside
         * 0..3 throws IndexOutOfBoundsException.
         */
        fun getButtonText(state: Int): String {
            return texts[state]
        }

    }

}
