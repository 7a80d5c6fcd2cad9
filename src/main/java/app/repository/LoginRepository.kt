/*
 * Logs a user in by posting userId and password as a JSON object, e.g.
 * {"userId":"42","password":"pw"}. It awaits the login call on a newly created ApiService inside
 * the inherited request {} wrapper and returns its ResultBean of UserInfo.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.net.ApiService
import com.android.attendance.model.UserInfo
import com.android.attendance.net.ResultBean
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

class LoginRepository(val context: Context) : BaseRepository(context) {

    private val tag = "LoginRepository"

    suspend fun login(userId: String, password: String): ResultBean<UserInfo> {
        Log.i(tag, "login: enter")
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["password"] = password
        val json = Gson().toJson(map)
        val requestBody = json.toRequestBody(
            "application/json;charset=utf-8".toMediaTypeOrNull()
        )
        return request {
            ApiService.create(connectivityInterceptor, context)
                .login(requestBody)
                .await()
        }
    }

}
