package app.net

import m.e0
import m.f_2
import m.g_2
import m.h0
import java.io.IOException

/**
 * 响应回调
 */
class ResponseCallback(
    private val request: e0,
    private val callback: ResultCallback<*>,
    private val requestCode: Int
) :
    g_2 {

    /**
     * The body is read fully on the calling thread and converted to the callback's type. The
     * result is posted to the main handler.
     */
    override fun a(call: f_2, response: h0) {
        val responseBody = response.k_3!!
        val body = response.k_3!!.j().use { source ->
            source.L(m.m0.c.y(source, responseBody.a()))
        }
        val out = AppSingletons.config.value.b(body, callback.type)
        AppSingletons.mainHandler.value.post(UpdateCheckTask(callback, out, requestCode))
    }

    override fun b(call: f_2, ex: IOException) {
        AppSingletons.mainHandler.value.post(UpdateFailureTask(callback, request, ex, requestCode))
    }
}
