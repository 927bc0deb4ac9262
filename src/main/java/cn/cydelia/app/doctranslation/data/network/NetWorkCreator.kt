/*
 * Builds one shared Retrofit client and makes typed API proxies from it. The lazy instance runs
 * init once, which sets up OkHttp, a Gson date format and the base URL; create then binds each
 * service interface to that client. The token interceptor reads the companion token each time a
 * request is sent, so later changes apply without a rebuild.
 */
package cn.cydelia.app.doctranslation.data.network

import cn.cydelia.app.doctranslation.BuildConfig
import cn.cydelia.app.doctranslation.util.log
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetWorkCreator private constructor() {
    companion object {
        val instance: NetWorkCreator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetWorkCreator()
        }

        /**
         * Read on every request rather than copied when the client is built; null sends requests
         * without a User-Token header.
         */
        var token: String? = null
    }

    // The system property "baseUrl" points the app at another server, such as a stand-in on this
    // machine.
    private val baseUrl = System.getProperty("baseUrl") ?: BuildConfig.baseUrl


    private val mTokenInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // With a token, a new request carrying the header is built; with none, the original
            // request goes through unchanged.
            val request =  token?.let {
                originalRequest.newBuilder()
                    .addHeader("User-Token", it)
                    .build()
            } ?: originalRequest
            return chain.proceed(request)
        }

    }

    //日志拦截器
    private val mLogInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            //打印请求数据


            val oldRequest = chain.request()
            val requestBody = oldRequest.body

            requestBody?.run {
                try {
                    val buffer = Buffer();
                    requestBody.writeTo(buffer)
                    val type = requestBody.contentType()!!
                    val charset: Charset = type.charset() ?: Charset.forName("utf-8")
                    //打印请求包体
                    buffer.readString(charset).log()
                } catch (e: IOException) {
                    e.printStackTrace();
                }
            }
            return chain.proceed(oldRequest)


        }
    }

    private val mHttpClient: OkHttpClient
    private val gson: Gson
    private val mRetrofit: Retrofit

    /**
     * Each call returns a new proxy over the shared client and Gson; RetrofitService calls it once
     * per interface.
     */
    fun <T> create(service: Class<T>): T {
        return mRetrofit.create(service)
    }

    init {


        // With redirects off, a 3xx reply comes back as is, and the suspend APIs then throw
        // Retrofit's HttpException because it is not a 2xx.
        val okHttpBuilder = OkHttpClient().newBuilder()
        //disable redirect
        okHttpBuilder.followRedirects(false)
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(1, TimeUnit.MINUTES)


        okHttpBuilder.writeTimeout(1, TimeUnit.MINUTES)
        okHttpBuilder.addInterceptor(mTokenInterceptor)
        mHttpClient = okHttpBuilder.build()

        var gsonbuilder = Gson().newBuilder()
        // Date fields are read and written in this pattern, ending in a numeric zone offset; text
        // in any other shape fails to parse.
        gsonbuilder.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
        gson = gsonbuilder.create()

        // Retrofit.Builder.baseUrl throws if the URL's path does not end with '/'.
        mRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(mHttpClient)
            .build()
    }
}
