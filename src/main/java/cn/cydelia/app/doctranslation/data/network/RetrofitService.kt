/*
 * Creates the four API proxies on first access to this object, which also builds NetWorkCreator's
 * shared instance; callers reuse these fields instead of calling create again.
 */
package cn.cydelia.app.doctranslation.data.network

import cn.cydelia.app.doctranslation.data.network.api.NetApi
import cn.cydelia.app.doctranslation.data.network.api.PayApi
import cn.cydelia.app.doctranslation.data.network.api.TransApi
import cn.cydelia.app.doctranslation.data.network.api.UserApi

object RetrofitService {


    val transApi : TransApi = NetWorkCreator.instance.create(TransApi::class.java)
    val payApi : PayApi = NetWorkCreator.instance.create(PayApi::class.java)
    val userApi : UserApi = NetWorkCreator.instance.create(UserApi::class.java)
    val netApi : NetApi = NetWorkCreator.instance.create(NetApi::class.java)


}
