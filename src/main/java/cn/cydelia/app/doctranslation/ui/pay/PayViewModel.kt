/*
 * Backs the payment screen: each method runs a PayRepository call inside launchOnUI and passes one
 * of three StateLiveData fields, which the repository fills with the goods, the created order or
 * an order-query result for observers.
 */
package cn.cydelia.app.doctranslation.ui.pay

import cn.cydelia.app.doctranslation.data.PayRepository
import cn.cydelia.app.doctranslation.data.bean.pay.ChoiceBean
import cn.cydelia.app.doctranslation.data.bean.pay.Goods
import cn.cydelia.app.doctranslation.data.bean.pay.OrderBean
import cn.cydelia.app.doctranslation.ui.base.BaseViewModel
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

class PayViewModel(private val mRepo: PayRepository) : BaseViewModel() {
    val mGoodsLiveData = StateLiveData<List<Goods>>()
    val mOrderLiveData = StateLiveData<OrderBean>()
    val mPayResultLiveData = StateLiveData<String>()

    /**
     * 读取商品信息
     */
    fun readGoods() {
        launchOnUI {
            mRepo.getGoods(mGoodsLiveData)
        }
    }

    /**
     * 创建订单
     * @param goods 货物
     * @param payment 支付渠道
     */
    fun createOrder(goods: Goods, payment: ChoiceBean) {
        launchOnUI {
            // Marks the order LOADING with no data before the request, so observers can show
            // progress until the repository posts its outcome.
            mOrderLiveData.postValue(null, StateLiveData.STATE.LOADING)
            mRepo.createOrder(goods, payment, mOrderLiveData)
        }
    }

    fun queryOrderById(orderId: String?) {
        launchOnUI {
            mRepo.queryById(orderId, mPayResultLiveData)
        }
    }
}
