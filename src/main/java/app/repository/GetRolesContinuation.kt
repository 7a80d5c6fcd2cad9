package app.repository

import com.android.attendance.model.Role
import com.android.attendance.net.ResultBean

/**
 * This only fetches the roles and does not write them to roleDao. It is not wrapped in
 * request {}.
 */
internal suspend fun RoleRepository.getRoles(): ResultBean<List<Role>> =
    app.net.ApiService.create(connectivityInterceptor, context).getRoles().await()
