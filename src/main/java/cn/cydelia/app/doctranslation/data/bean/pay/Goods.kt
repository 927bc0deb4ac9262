/*
 * Immutable record of an amount, money, name, id and type. Every field is required and there are
 * no defaults.
 */
package cn.cydelia.app.doctranslation.data.bean.pay

data class Goods(val amount: Int, val money: Int, val name: String, val id: Int, val type: Int)
