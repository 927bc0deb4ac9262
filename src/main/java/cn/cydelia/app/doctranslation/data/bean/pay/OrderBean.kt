/*
 * Immutable pair of a payUrl string and an orderId string.
 */
package cn.cydelia.app.doctranslation.data.bean.pay

data class OrderBean(val payUrl: String, val orderId: String)
