package cn.cydelia.app.doctranslation.data.bean.trans

/**
 * Immutable trio of source, origin and target strings, all required.
 */
data class TransRequestBean(
    val source: String,
    val origin: String,
    val target: String
)
