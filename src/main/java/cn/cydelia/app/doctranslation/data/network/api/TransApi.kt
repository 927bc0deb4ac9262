/*
 * Posts a translation request as JSON to the endpoint named by path.
 */
package cn.cydelia.app.doctranslation.data.network.api

import cn.cydelia.app.doctranslation.data.bean.ResponseBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransRequestBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface TransApi {

    @POST("translation/{path}")
    suspend fun trans(
        @Path("path") path: String,
        @Body source: TransRequestBean
    ): ResponseBean<String>

}
