package cn.cydelia.app.doctranslation.data.bean.pay

/**
 * One selectable option, pairing a payKey with an icon and title.
 */
data class ChoiceBean(val payKey: String, val icon: Int, val title: String)
