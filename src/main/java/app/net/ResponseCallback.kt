/*
 * Receives an OkHttp result on OkHttp's thread and parses a successful body with Gson into the
 * callback's resolved type. It then posts either the parsed value or the failure to the main
 * thread, together with the request code.
 */
package app.net

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 响应回调
 */
class ResponseCallback(
    private val request: Request,
    private val callback: ResultCallback<*>,
    private val requestCode: Int
) :
    Callback {

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body!!
        val body = responseBody.string()
        val out = AppSingletons.gson.value.fromJson<Any>(body, callback.type)
        AppSingletons.mainHandler.value.post(UpdateCheckTask(callback, out, requestCode))
    }

    override fun onFailure(call: Call, ex: IOException) {
        AppSingletons.mainHandler.value.post(UpdateFailureTask(callback, request, ex, requestCode))
    }
}
