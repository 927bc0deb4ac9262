/*
 * Lists goods, creates an order from a goods ID and payment, and queries an order by ID; the paths
 * have no leading slash, so they append to the base URL's path.
 */
package cn.cydelia.app.doctranslation.data.network.api

import cn.cydelia.app.doctranslation.data.bean.ResponseBean
import cn.cydelia.app.doctranslation.data.bean.pay.Goods
import cn.cydelia.app.doctranslation.data.bean.pay.OrderBean
import retrofit2.http.GET
import retrofit2.http.Query

interface PayApi {

    @GET("pay/goods")
    suspend fun getGoods() : ResponseBean<List<Goods>>


    @GET("pay/createOrder")
    suspend fun createOrder(
        @Query("goodsID") goodsID:Int,
        @Query("payment") payment:String,
    ): ResponseBean<OrderBean>


    @GET("pay/queryOrderById")
    suspend fun queryOrderById(
        @Query("orderId") orderId: String
    ) : ResponseBean<String>
}
