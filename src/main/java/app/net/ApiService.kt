/*
 * Declares the attendance server's HTTP endpoints as a Retrofit interface whose methods return
 * Deferred results, and builds its implementation. create assembles an OkHttp client whose
 * interceptors first sign each request and then check connectivity. It builds the base URL from a
 * system property plus a saved or default server path, then hands client and URL to Retrofit with
 * a coroutine call adapter and a Gson converter. Each Deferred completes with the JSON body parsed
 * into a ResultBean of the declared payload type.
 */
package app.net

import android.content.Context
import android.preference.PreferenceManager
import app.storage.AppUtils
import app.storage.UserInfoStore
import com.android.attendance.model.ActivityType
import com.android.attendance.model.Attendance
import com.android.attendance.model.Dept
import com.android.attendance.model.Role
import com.android.attendance.model.UserInfo
import com.android.attendance.net.ResultBean
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

/**
 * 接口声明层
 * 接口声明了URL的各个部分
 * 也声明了如何使用Retrofit将它们转换成Java对象
 * 提供了http的注解
 */
interface ApiService {

    /**
     * 用户登录
     */
    @POST("api/user/login")
    fun login(@Body body: RequestBody): Deferred<ResultBean<UserInfo>>

    /**
     * 用户检查
     */
    @POST("api/user/checkuser")
    fun checkUser(@Body body: RequestBody): Deferred<ResultBean<List<UserInfo>>>

    /**
     * 获取签到活动过程
     */
    @POST("api/ad/myActivity")
    fun getMyActivities(@Body body: RequestBody): Deferred<ResultBean<List<Attendance>>>

    /**
     * 获取活动类型
     */
    @GET("api/types")
    fun getActivityTypes(): Deferred<ResultBean<List<ActivityType>>>

    /**
     * The password endpoints take a JSON body and leave the ResultBean payload untyped as Any.
     */
    @POST("api/user/modifypwd")
    fun modifyPassword(@Body body: RequestBody): Deferred<ResultBean<Any>>

    @POST("api/user/resetpwd")
    fun resetPassword(@Body body: RequestBody): Deferred<ResultBean<Any>>

    /**
     * 提交签到活动过程
     */
    @POST("api/ac/add")
    fun addActivity(@Body body: RequestBody): Deferred<ResultBean<Any>>

    /**
     * 获取部门信息
     */
    @GET("api/depts")
    fun getDepts(): Deferred<ResultBean<List<Dept>>>

    /**
     * 获取角色信息
     */
    @GET("api/roles")
    fun getRoles(): Deferred<ResultBean<List<Role>>>

    companion object Factory {

        // Builds a new client and Retrofit instance on every call, so a server path saved since
        // the previous call takes effect. Throws IllegalArgumentException when the URL cannot be
        // parsed or does not end in a slash.
        fun create(connectivityInterceptor: ConnectivityInterceptor, context: Context): ApiService {

            val clientBuilder = OkHttpClient.Builder()
            // Interceptors run in the order added, so the signature headers are set before the
            // connectivity check, which may throw before any network traffic.
            clientBuilder.addInterceptor(SignatureInterceptor())
            clientBuilder.addInterceptor(connectivityInterceptor)
            // 超时 30 秒
            clientBuilder.callTimeout(30L, TimeUnit.SECONDS)
            val client = clientBuilder.build()

            // 服务器地址：优先使用已保存的设置，否则使用默认值
            val userInfoStore = UserInfoStore.getInstance(context)
            val serverKey = userInfoStore.serverNameKey
            val savedServer = PreferenceManager.getDefaultSharedPreferences(userInfoStore.context)
                .getString(serverKey, null)
            // With no system property and no saved value, the URL is the default host followed by
            // serverPaths[0]. Whichever path is used must end with "/" to pass the check below.
            val serverUrl = System.getProperty("attendance.server.url", "https://server.example/") + (savedServer ?: userInfoStore.serverPaths[0])

            var baseUrl: HttpUrl? = null
            try {
                // toHttpUrl throws IllegalArgumentException for malformed input; catching it lets
                // the check below rethrow with the full URL in the message.
                baseUrl = serverUrl.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                // 地址无法解析，baseUrl 保持为 null
            }
            if (baseUrl == null) {
                throw IllegalArgumentException("Illegal URL: $serverUrl")
            }
            val pathSegments = baseUrl.pathSegments
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
            }

            // 协程调用适配工厂
            val callAdapterFactory = CoroutineCallAdapterFactory()
            // 指定解析数据时使用的工厂类
            val converterFactory = GsonConverterFactory.create(Gson())

            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build()

            return retrofit.create(ApiService::class.java)
        }

        /**
         * 签名拦截器
         */
        class SignatureInterceptor : Interceptor {

            /**
             * Signs each request from the current Unix time in seconds, a 4-character random nonce
             * and the API key, and sends the token and that same timestamp alongside the
             * signature.
             */
            override fun intercept(chain: Interceptor.Chain): Response {
                // 原本的请求
                val request: Request = chain.request()
                val apiKey = AppUtils.instance.getApiKey()
                val headerValues = HashMap<String, String?>()
                val timestamp = (System.currentTimeMillis() / 1000)
                val nonce = AppUtils.randomString(4)
                val sign = AppUtils.buildSign(timestamp, nonce, apiKey)
                // The token must be non-null, because every value is added with !!.
                headerValues["apikey"] = AppUtils.instance.getToken()
                headerValues["signature"] = sign
                headerValues["timestamp"] = timestamp.toString()
                headerValues["Content-Type"] = "application/json"
                val headers = Headers.Builder().apply {
                    for ((key, value) in headerValues) {
                        add(key, value!!)
                    }
                }.build()
                // headers(headers) replaces every header the original request carried, so only
                // these four pass to the next interceptor.
                return chain.proceed(request.newBuilder().headers(headers).build())
            }
        }
    }
}
