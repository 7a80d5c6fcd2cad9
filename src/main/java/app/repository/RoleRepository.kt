/*
 * Writes roles to the local database. replaceRoles passes them to an AsyncTask that calls
 * roleDao.replaceRoles on a background thread, so the caller returns before the write finishes.
 */
package app.repository

import android.content.Context
import android.os.AsyncTask
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.Role
import app.attendance.dao.RoleDao

class RoleRepository constructor(val context: Context): BaseRepository(context) {

    private val roleDao: RoleDao = AttendanceDatabase.getInstance(context).roleDao()

    fun replaceRoles(roles: List<Role>) {
        // The spread turns the list into the vararg array. An empty list passes zero roles.
        ReplaceRolesTask(roleDao).execute(*roles.toTypedArray())
    }

    class ReplaceRolesTask(private val roleDao: RoleDao):AsyncTask<Role,Void,Void>() {
        override fun doInBackground(vararg params: Role): Void? {
            roleDao.replaceRoles(*params)
            return null
        }

    }


}
