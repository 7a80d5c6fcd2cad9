/*
 * Gets the department DAO from the shared database instance and writes lists of departments
 * through it on a background AsyncTask; nothing here reads them back.
 */
package app.repository

import android.content.Context
import android.os.AsyncTask
import app.attendance.dao.DeptDao
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.Dept

/**
 * 部门数据仓库
 */
class DeptRepository(val context: Context) : BaseRepository(context) {

    val deptDao: DeptDao

    init {
        val database = AttendanceDatabase.getInstance(context)
        deptDao = database.deptDao()
    }

    fun insertDepts(dept: List<Dept>) {
        // AsyncTask.execute must be called from the main thread; an empty list still starts a task
        // that inserts nothing.
        DeptInsertTask(deptDao).execute(*dept.toTypedArray())
    }

    /**
     * Dept 插入AsyncTask
     */
    class DeptInsertTask(private val deptDao: DeptDao) :
        AsyncTask<Dept, Void, Void>() {

        override fun doInBackground(vararg params: Dept?): Void? {
            deptDao.insert(*params)
            return null
        }

    }
}
