/*
 * Holds the title, subtitle text and image resource for one option row.
 */
package cn.cydelia.app.doctranslation.ui.options

data class OptionPost(
    val title: String,
    var subTitle: String,
    val image: Int,
)
