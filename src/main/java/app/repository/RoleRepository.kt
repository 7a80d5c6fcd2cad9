package app.repository

import android.content.Context
import android.os.AsyncTask
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.Role
import app.attendance.dao.RoleDao
import com.android.attendance.net.ResultBean
import app.repository.getRoles as fetchRoles

class RoleRepository constructor(val context: Context): BaseRepository(context) {

    private val roleDao: RoleDao = AttendanceDatabase.getInstance(context).roleDao()

    /**
     * Fetches the roles from the server (api/roles); the call itself is in
     * GetRolesContinuation.kt.
     */
    suspend fun getRoles(): ResultBean<List<Role>> = fetchRoles()

    fun replaceRoles(roles: List<Role>) {
        // This returns before the rows are written. An AsyncTask can execute only once, so every
        // call needs a new task.
        replaceRolesTask(roleDao).execute(*roles.toTypedArray())
    }

    class replaceRolesTask(private val roleDao: RoleDao):AsyncTask<Role,Void,Void>() {
        override fun doInBackground(vararg params: Role): Void? {
            roleDao.replaceRoles(*params)
            return null
        }

    }


}
