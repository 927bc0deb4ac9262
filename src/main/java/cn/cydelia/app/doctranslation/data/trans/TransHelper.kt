/*
 * Callbacks a TransTask depends on: publishing progress, checking for cancellation and translating
 * one text with a named engine.
 */
package cn.cydelia.app.doctranslation.data.trans

import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransRequestBean
import cn.cydelia.app.doctranslation.exception.AmountLackException
import cn.cydelia.app.doctranslation.exception.TaskRemoveException

import java.io.IOException

interface TransHelper {
    fun updateProgress(progressBean: TransProgressBean)

    /**
     * Returns nothing; it reports a removed task only by throwing.
     */
    @Throws(TaskRemoveException::class)
    fun isCancel(id: Int)

    @Throws(AmountLackException::class, IOException::class, InterruptedException::class)
    fun trans(engine: String, requestBean: TransRequestBean): String
}
