/*
 * Sends password changes, password resets and activity uploads to the server as JSON. Each method
 * serializes its input with Gson into a UTF-8 JSON request body, creates an ApiService from the
 * inherited connectivityInterceptor and context, and awaits the matching call inside request {}.
 * Apart from the context, the methods share no state.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.net.ApiService
import com.android.attendance.model.Activity
import com.android.attendance.net.ResultBean
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

class KaoqinApiRepository internal constructor(val context: Context) : BaseRepository(context) {

    private val tag = "KaoqinApiRepository"

    suspend fun modifyPassWordAsync(
        userId: String,
        password: String,
        username: String
    ): ResultBean<Any> {
        Log.i(tag, "modifyPassWordAsync: enter")
        val map = HashMap<String, String>()

        // The map keys become the JSON field names, so userId "42", password "pw" and username
        // "ann" give {"userId":"42","password":"pw","username":"ann"}, though HashMap does not fix
        // the order.
        map["userId"] = userId
        map["password"] = password
        map["username"] = username

        val json = Gson().toJson(map)

        val requestBody = json.toRequestBody(
            "application/json;charset=utf-8".toMediaTypeOrNull()
        )

        return request {
            ApiService.create(connectivityInterceptor, context)
                .modifyPassword(requestBody)
                .await()
        }

    }

    suspend fun resetPassWordAsync(userId: String): ResultBean<Any> {
        Log.i(tag, "resetPassWordAsync: enter")
        val map = HashMap<String, String>()

        // Only the user id is sent, e.g. {"userId":"42"}.
        map["userId"] = userId

        val json = Gson().toJson(map)

        val requestBody = json.toRequestBody(
            "application/json;charset=utf-8".toMediaTypeOrNull()
        )
        return request {
            ApiService.create(connectivityInterceptor, context)
                .resetPassword(requestBody)
                .await()
        }
    }

    suspend fun uploadActivityAsync(activity: Activity): ResultBean<Any> {
        Log.i(tag, "uploadActivityAsync: enter")
        // Gson serializes the whole Activity object by its fields, so the server sees whatever
        // fields Activity declares.
        val json = Gson().toJson(activity)
        val requestBody = json.toRequestBody(
            "application/json;charset=utf-8".toMediaTypeOrNull()
        )
        return request {
            ApiService.create(connectivityInterceptor, context).addActivity(requestBody)
                .await()
        }
    }
}
