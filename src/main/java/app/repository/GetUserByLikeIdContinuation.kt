package app.repository

import com.android.attendance.model.UserInfo
import com.android.attendance.net.ResultBean
import okhttp3.RequestBody

/**
 * The caller builds requestBody. This call is not wrapped in request {}.
 */
internal suspend fun KaoqinApiRepository.getUserByLikeIdAsync(requestBody: RequestBody): ResultBean<List<UserInfo>> =
    app.net.ApiService.create(connectivityInterceptor, context).checkUser(requestBody).await()
