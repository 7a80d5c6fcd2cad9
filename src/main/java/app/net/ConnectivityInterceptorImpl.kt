/*
 * Stops a request before it reaches the network when the device has no active network, throwing
 * AppException; otherwise passes the request on unchanged.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import app.error.AppException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptorImpl(context: Context): ConnectivityInterceptor {

    /**
     * Keeps the application context so the interceptor never holds on to an Activity.
     */
    private val context: Context = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        // 判断网络是否已连接
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (manager.getNetworkCapabilities(manager.activeNetwork) != null) {
            return chain.proceed(chain.request())
        } else {
            throw AppException()
        }
    }
}
