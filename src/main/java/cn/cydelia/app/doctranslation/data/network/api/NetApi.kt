/*
 * Fetches version data; the leading slash makes the path resolve from the host root, dropping any
 * path in the base URL.
 */
package cn.cydelia.app.doctranslation.data.network.api

import cn.cydelia.app.doctranslation.data.bean.ResponseBean
import cn.cydelia.app.doctranslation.data.bean.VersionBean
import retrofit2.http.GET

interface NetApi {

    @GET("/app/version")
    suspend fun checkUpdate(): ResponseBean<VersionBean>
}
