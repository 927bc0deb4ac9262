/*
 * Declares the account endpoints, most posting a bean as JSON and reading back a ResponseBean.
 * Every path starts with '/', so it resolves from the host root rather than from the base URL's
 * path.
 */
package cn.cydelia.app.doctranslation.data.network.api

import cn.cydelia.app.doctranslation.data.bean.ResponseBean
import cn.cydelia.app.doctranslation.data.bean.user.ChangePassBean
import cn.cydelia.app.doctranslation.data.bean.user.ForgetPasswordBean
import cn.cydelia.app.doctranslation.data.bean.user.LoginBean
import cn.cydelia.app.doctranslation.data.bean.user.RegisterBean
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.data.bean.user.VerifyBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {

    @POST("/user/register")
    suspend fun register(
        @Body bean: RegisterBean
    ): ResponseBean<Int>

    @POST("/user/changePassword")
    suspend fun changePassword(
        @Body changePassBean: ChangePassBean
    ): ResponseBean<Int>


    @POST("/user/sendVerifyCode")
    suspend fun sendVerifyCode(
        @Body bean: VerifyBean
    ): ResponseBean<Int>

    @POST("/user/login")
    suspend fun login(
        @Body bean: LoginBean
    ): ResponseBean<UserBean>


    @POST("/user/forgetPassword")
    suspend fun forgetPassword(
        @Body bean: ForgetPasswordBean
    ): ResponseBean<Int>

    /**
     * The new name travels URL-encoded in the query string, not in a body.
     */
    @GET("/user/changeName")
    suspend fun changeName(
        @Query("username") username: String
    ): ResponseBean<String>

    /**
     * Takes no parameter, so its only per-user input is the User-Token header, which the
     * interceptor adds only when NetWorkCreator.token is set.
     */
    @GET("/user/getUserByToken")
    suspend fun getUserByToken(): ResponseBean<UserBean>
}
