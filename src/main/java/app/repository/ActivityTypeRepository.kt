/*
 * Fetches activity types from the server and writes lists of them through the database's DAO on a
 * background AsyncTask.
 */
package app.repository

import android.content.Context
import android.os.AsyncTask
import app.attendance.dao.ActivityTypeDao
import app.net.ApiService
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.ActivityType

/**
 * 活动类型数据仓库
 */
class ActivityTypeRepository(private val context: Context) : BaseRepository(context) {

    val activityTypeDao: ActivityTypeDao

    init {

        val database: AttendanceDatabase = AttendanceDatabase.getInstance(context)

        activityTypeDao = database.activityTypeDao()
    }

    fun insertActivityTypes(activityTypes: List<ActivityType>?) {
        // A null list throws from !!. The list is spread into varargs, so one insert call writes
        // every item off the main thread.
        ActivityTypeInsertTask(activityTypeDao).execute(*activityTypes!!.toTypedArray())
    }

    /**
     * Creates a new ApiService per call, then suspends on the IO dispatcher until the response has
     * been parsed.
     */
    suspend fun getActivityTypes() = request {
        val impl = ApiService.create(connectivityInterceptor, context)
        impl.getActivityTypes().await()
    }

    /**
     * ActivityType 插入AsyncTask
     */
    class ActivityTypeInsertTask(private val activityTypeDao: ActivityTypeDao) :
        AsyncTask<ActivityType, Void, Void>() {

        override fun doInBackground(vararg params: ActivityType?): Void? {
            activityTypeDao.insert(*params)
            return null
        }

    }
}
