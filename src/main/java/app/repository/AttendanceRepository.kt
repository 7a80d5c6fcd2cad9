/*
 * Requests the attendance records for a user ID between a begin and an end time, sending them as
 * one JSON object and returning the parsed ResultBean.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.net.ApiService
import com.android.attendance.model.Attendance
import com.android.attendance.net.ResultBean
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

/**
 * 签到数据仓库
 */
class AttendanceRepository(private var context: Context) : BaseRepository(context) {

    private val TAG = "LoginRepository"

    suspend fun myActivity(realId: String, bTime: String, eTime: String): ResultBean<List<Attendance>> {
        Log.i(TAG, "myActivity: enter")
        val params = HashMap<String, String?>()
        params["realID"] = realId
        params["bTime"] = bTime
        params["eTime"] = eTime

        // The JSON body is built on the caller's thread before the switch to IO. Its keys are
        // realID, bTime and eTime.
        val requestBody = Gson().toJson(params).toRequestBody("application/json;charset=utf-8".toMediaType())
        return request {
            val impl = ApiService.create(connectivityInterceptor, context)
            // 协程挂起，直到请求结果返回
            impl.getMyActivities(requestBody).await()
        }
    }

}
