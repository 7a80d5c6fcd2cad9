package app.net

import android.content.Context
import android.preference.PreferenceManager
import app.storage.AppUtils
import app.storage.SharedPreferencesUtils
import com.android.attendance.model.ActivityType
import com.android.attendance.model.Attendance
import com.android.attendance.model.Dept
import com.android.attendance.model.Role
import com.android.attendance.model.UserInfo
import com.android.attendance.net.ResultBean
import f.b.b.j_2
import g.a.h0
import m.c0
import m.e0
import m.g0
import m.x
import m.y
import m.z
import p.m_2
import p.p_2
import p.q
import p.s
import p.u.l_2
import java.lang.reflect.Proxy
import java.util.Collections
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
    @l_2("api/user/login")
    fun login(@p.u.a body: g0): h0<ResultBean<UserInfo>>

    /**
     * 用户检查
     */
    @l_2("api/user/checkuser")
    fun checkUser(@p.u.a body: g0): h0<ResultBean<List<UserInfo>>>

    /**
     * 获取签到活动过程
     */
    @l_2("api/ad/myActivity")
    fun getMyActivities(@p.u.a body: g0): h0<ResultBean<List<Attendance>>>

    /**
     * 获取活动类型
     */
    @p.u.e("api/types")
    fun getActivityTypes(): h0<ResultBean<List<ActivityType>>>

    @l_2("api/user/modifypwd")
    fun modifyPassword(@p.u.a body: g0): h0<ResultBean<Any>>

    @l_2("api/user/resetpwd")
    fun resetPassword(@p.u.a body: g0): h0<ResultBean<Any>>

    /**
     * 提交签到活动过程
     */
    @l_2("api/ac/add")
    fun addActivity(@p.u.a body: g0): h0<ResultBean<Any>>

    /**
     * 获取部门信息
     */
    @p.u.e("api/depts")
    fun getDepts(): h0<ResultBean<List<Dept>>>

    /**
     * 获取角色信息
     */
    @p.u.e("api/roles")
    fun getRoles(): h0<ResultBean<List<Role>>>

    companion object Factory {

        fun create(connectivityInterceptor: AppListener, context: Context): ApiService {

            val clientBuilder = c0.a()
            // The signing interceptor is registered before the connectivity check.
            clientBuilder.c_3.add(SignatureInterceptor())
            clientBuilder.c_3.add(connectivityInterceptor)
            // 超时 30 秒
            clientBuilder.r = m.m0.c.d("timeout", 30L, TimeUnit.SECONDS)
            val client = c0(clientBuilder)

            val platform = m_2.a
            s.b(client, "client == null")
            s.b(client, "factory == null")

            // 服务器地址：优先使用已保存的设置，否则使用默认值
            if (SharedPreferencesUtils.instance == null) {
                SharedPreferencesUtils.instance = SharedPreferencesUtils(context, null)
            }
            val preferencesUtils = SharedPreferencesUtils.instance as SharedPreferencesUtils
            val serverKey = preferencesUtils.serverKey
            val savedServer = PreferenceManager.getDefaultSharedPreferences(preferencesUtils.context)
                .getString(serverKey, null)
            // The saved value is a path appended to the fixed host. Without one, the first default
            // value is used.
            val serverUrl = "https://server.example/" + (savedServer ?: preferencesUtils.defaultValues[0])
            s.b(serverUrl, "baseUrl == null")

            var baseUrl: y? = null
            try {
                val urlBuilder = y.a()
                urlBuilder.d(null, serverUrl)
                baseUrl = urlBuilder.a()
            } catch (e: IllegalArgumentException) {
                // 地址无法解析，baseUrl 保持为 null
            }
            // A malformed address is reported with the full URL text, not the parser's own
            // message.
            if (baseUrl == null) {
                throw IllegalArgumentException("Illegal URL: $serverUrl")
            }
            s.b(baseUrl, "baseUrl == null")
            val pathSegments = baseUrl.g
            // The base URL must end in a slash, so its last path segment is empty. Otherwise
            // relative paths like "api/types" would replace that segment.
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
            }

            // 协程调用适配工厂
            val callAdapterFactory = f.c.a.a.a.a.c(null)
            s.b(callAdapterFactory, "factory == null")
            // 指定解析数据时使用的工厂类
            val converterFactory = p.t.a.a(j_2())
            s.b(converterFactory, "factory == null")

            val callbackExecutor = platform.b()
            // Call adapters are tried in list order, so the coroutine factory wins over the
            // platform default.
            val callAdapterFactories = arrayListOf(callAdapterFactory, platform.a(callbackExecutor))
            val converterFactories = arrayListOf(p.a(), converterFactory)
            val retrofit = q(
                client,
                baseUrl,
                Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories),
                callbackExecutor,
                false
            )

            // Proxies can only implement plain interfaces. ApiService extends nothing, so both
            // checks pass.
            if (!ApiService::class.java.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
            if (ApiService::class.java.interfaces.isNotEmpty()) {
                throw IllegalArgumentException("API interfaces must not extend other interfaces.")
            }
            // When this flag is set, every non-default method is parsed now. Bad annotations then
            // fail at creation instead of at the first call.
            if (retrofit.f) {
                val eagerPlatform = m_2.a
                for (method in ApiService::class.java.declaredMethods) {
                    if (!eagerPlatform.d(method)) {
                        retrofit.b(method)
                    }
                }
            }
            // Every call to create builds a new client and proxy, and re-reads the saved server
            // address.
            return Proxy.newProxyInstance(
                ApiService::class.java.classLoader,
                arrayOf<Class<*>>(ApiService::class.java),
                p_2(retrofit, ApiService::class.java)
            ) as ApiService
        }

        /**
         * 签名拦截器
         */
        class SignatureInterceptor : z {

            /**
             * Each request gets fresh headers: a timestamp in whole seconds, a 4-character nonce,
             * a signature over both plus the API key, and the token under "apikey".
             */
            override fun a(chain: z.a): m.h0 {
                // 原本的请求
                val request: e0 = chain.b()
                val url: y = request.b.f().a()
                val method: String = request.c_3
                val body: g0? = request.e_3
                var params: MutableMap<Class<*>, Any> =
                    if (request.f_4.isEmpty()) mutableMapOf() else request.f_4.toMutableMap()
                val apiKey = AppUtils.instance.getApiKey()
                val tmp = HashMap<String, String?>()
                // For example, 12345678 ms gives 12345.
                val timestamp = (System.currentTimeMillis() / 1000)
                val nonce = AppUtils.instance.randomString(4)
                val sign = AppUtils.buildSign(timestamp, nonce, apiKey)
                tmp["apikey"] = AppUtils.instance.getToken()
                tmp["signature"] = sign
                tmp["timestamp"] = timestamp.toString()
                // JSON Content-Type is set on every request, including GETs with no body.
                tmp["Content-Type"] = "application/json"
                val headers = x.a().apply {
                    for ((key, value) in tmp) {
                        a(key, value)
                    }
                }.c().c().c()
                // URL, method, body and tags are kept. Only the headers built above are sent.
                return chain.a(e0(url, method, headers, body, m.m0.c.E(params)))
            }
        }
    }
}
