package app.attendance.ui.datepicker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.error.AppException
import app.repository.AttendanceRepository
import app.storage.UserInfoStore
import com.android.attendance.model.Attendance

class QueryViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: AttendanceRepository by lazy {
        AttendanceRepository(application.getApplicationContext())
    }

    val beginDate = MutableLiveData<String>()
    val endDate = MutableLiveData<String>()

    /**
     * The rows of the last query, or null when it failed, so observers always learn that it ended.
     */
    val attendances = MutableLiveData<List<Attendance>?>()

    /**
     * Asks the server for the stored user's attendance between the two yyyy-MM-dd dates. The rows
     * may come in either list or data of the reply.
     */
    suspend fun queryAttendance(begin: String, end: String) {
        val user = UserInfoStore.getInstance(getApplication<Application>().applicationContext).userInfo
        // With no saved user, no request is sent.
        if (user == null) {
            attendances.postValue(null)
            return
        }
        val result = try {
            repository.myActivity(user.userId, begin, end)
        } catch (e: AppException) {
            null
        }
        attendances.postValue(result?.list ?: result?.data)
    }
}
