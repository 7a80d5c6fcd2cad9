package app.repository

import com.android.attendance.model.Dept
import com.android.attendance.net.ResultBean

/**
 * Unlike the methods inside the repository classes, this call is not wrapped in request {}.
 */
internal suspend fun DeptRepository.getAllDept(): ResultBean<List<Dept>> =
    app.net.ApiService.create(connectivityInterceptor, context).getDepts().await()
