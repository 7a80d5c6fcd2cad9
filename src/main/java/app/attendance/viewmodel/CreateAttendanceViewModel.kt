/*
 * Exposes activity types and departments for the attendance creation screen as LiveData from the
 * stores' DAOs, and refreshes both on demand. loadDepts and loadTypes fetch a list through their
 * repository, put a placeholder at position 0, then write the combined list back through that same
 * repository.
 */
package app.attendance.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.attendance.model.ActivityType
import com.android.attendance.model.Dept
import app.error.AppException
import app.repository.ActivityRepository
import app.repository.ActivityTypeRepository
import app.repository.DeptRepository
import app.repository.getAllDept

class CreateAttendanceViewModel(application: Application) : AndroidViewModel(application) {
    val activityRepository: ActivityRepository by lazy {
        ActivityRepository(_application.applicationContext)
    }

    /**
     * These delegates read _application, so they must first run only after it is set; init touches
     * them after _application's declaration, and moving init above it would break that.
     */
    private val typeStore: ActivityTypeRepository by lazy {
        ActivityTypeRepository(_application.applicationContext)
    }

    private val deptStore: DeptRepository by lazy {
        DeptRepository(_application.applicationContext)
    }

    /**
     * Assigned once in init from the DAOs' observe queries.
     */
    val types: LiveData<List<ActivityType>>
    val depts: LiveData<List<Dept>>

    var selectedPosition = MutableLiveData<Int>()
    val message = MutableLiveData<String>()

    private val _application = application

    init {
        types = typeStore.activityTypeDao.findAllObserve()
        depts = deptStore.deptDao.findAllObserve()
    }

    suspend fun loadDepts() {
        try {
            val result = deptStore.getAllDept()
            val list = result?.list
            // A null result or list raises NullPointerException, which the AppException handler
            // does not catch, so it reaches the caller.
            if (list == null) {
                throw NullPointerException()
            }

            // An empty list writes nothing. Three fetched departments become four stored entries:
            // the placeholder with id 0, then the three in order.
            if (list.size > 0) {
                // the first entry is the placeholder shown before a department is chosen
                val deptList = mutableListOf(Dept(0, "请选择部门", ""))
                deptList.addAll(1, list)
                deptStore.insertDepts(deptList)
            }
        } catch (e: AppException) {
            val msg = "No internet connection."
            Log.e("Connectivity", msg, e)
        }
    }

    suspend fun loadTypes() {
        try {
            val result = typeStore.getActivityTypes()
            val list = result?.list
            if (list == null) {
                throw NullPointerException()
            }

            // Same rules as loadDepts: empty writes nothing, null escapes to the caller.
            if (list.size > 0) {
                // the first entry is the placeholder shown before an activity type is chosen
                val typeList = mutableListOf(ActivityType(0, "请选择活动类型", ""))
                typeList.addAll(1, list)
                typeStore.insertActivityTypes(typeList)
            }
        } catch (e: AppException) {
            val msg = "No internet connection."
            Log.e("Connectivity", msg, e)
        }
    }
}
