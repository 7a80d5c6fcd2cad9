package app.net

import android.content.Context
import android.net.ConnectivityManager
import app.error.AppException
import m.h0
import m.z

class ConnectivityInterceptorImpl(context: Context): AppListener {

    private val context: Context = context.applicationContext

    override fun a(chain: z.a): h0 {
        // 判断网络是否已连接
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities reported for it, throws AppException before the
        // request reaches the server.
        if (manager.getNetworkCapabilities(manager.activeNetwork) != null) {
            return chain.a(chain.b())
        } else {
            throw AppException()
        }
    }
}
