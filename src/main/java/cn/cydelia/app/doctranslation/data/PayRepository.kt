/*
 * Wraps three PayApi calls (goods list, order creation, order status query), each posting its
 * outcome to the StateLiveData the caller passes in. A response counts as success only when its
 * status is 200, and its data is then posted with SUCCESS. Any other status posts FAIL with the
 * server's msg, and a thrown exception posts FAIL with the exception's message. Nothing is kept
 * between calls.
 */
package cn.cydelia.app.doctranslation.data

import cn.cydelia.app.doctranslation.data.bean.pay.ChoiceBean
import cn.cydelia.app.doctranslation.data.bean.pay.Goods
import cn.cydelia.app.doctranslation.data.bean.pay.OrderBean
import cn.cydelia.app.doctranslation.data.network.api.PayApi
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData.STATE.*

class PayRepository(private val mApi: PayApi) {
    suspend fun getGoods(mGoodsLiveData: StateLiveData<List<Goods>>) {
        try {
            val response = mApi.getGoods()
            if (response.status == 200) {
                mGoodsLiveData.postValue(response.data, SUCCESS)
            } else {
                mGoodsLiveData.postValue(null, FAIL, response.msg)
            }
        } catch (e: Exception) {
            mGoodsLiveData.postValue(null, FAIL, e.message)
        }
    }

    suspend fun createOrder(
        goods: Goods,
        payment: ChoiceBean,
        mOrderLiveData: StateLiveData<OrderBean>
    ) {
        try {
            // The order is built from the goods id and the chosen payment's payKey.
            val response = mApi.createOrder(goods.id, payment.payKey)
            if (response.status == 200) {
                mOrderLiveData.postValue(response.data, SUCCESS)
            } else {
                mOrderLiveData.postValue(null, FAIL, response.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mOrderLiveData.postValue(null, FAIL, e.message)
        }
    }

    suspend fun queryById(orderId: String?, mPayResultLiveData: StateLiveData<String>) {
        try {
            // A null orderId makes !! throw a NullPointerException, which the catch below turns
            // into a FAIL post.
            val response = mApi.queryOrderById(orderId!!)
            if (response.status == 200) {
                mPayResultLiveData.postValue(response.data, SUCCESS)
            } else {
                // On failure this method posts an empty string rather than null, unlike the other
                // two methods, so observers here always receive a non-null value.
                mPayResultLiveData.postValue(
                    "",
                    FAIL,
                    response.msg
                )
            }
        } catch (e: Exception) {
            mPayResultLiveData.postValue(
                "",
                FAIL,
                e.message
            )
        }

    }
}
