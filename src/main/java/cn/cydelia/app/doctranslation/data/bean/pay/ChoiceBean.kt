package cn.cydelia.app.doctranslation.data.bean.pay

/**
 * One selectable option, pairing a payKey with an id and title.
 */
data class ChoiceBean(val payKey: String, val id: Int, val title: String)
