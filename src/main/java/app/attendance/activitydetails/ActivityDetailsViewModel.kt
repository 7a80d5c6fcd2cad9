package app.attendance.activitydetails

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.AppException
import app.repository.ActivityDetailsRepository
import app.repository.KaoqinApiRepository
import app.repository.RoleRepository
import app.repository.addSignIn
import app.repository.addSignOut
import app.repository.getRoles
import app.repository.getUserByLikeIdAsync
import app.repository.updateActivityDetails
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.Activity
import com.android.attendance.model.ActivityDetails
import com.android.attendance.model.Role
import com.android.attendance.model.UserInfo
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

/**
 * Shared by the details, manual and scan screens of one host activity: the activity being shown,
 * its sign-in rows and the role list.
 */
class ActivityDetailsViewModel(application: Application) : AndroidViewModel(application) {

    val detailsRepository = ActivityDetailsRepository(application)

    private val roleRepository: RoleRepository by lazy {
        RoleRepository(application.applicationContext)
    }

    private val apiRepository: KaoqinApiRepository by lazy {
        KaoqinApiRepository(application.applicationContext)
    }

    val selectedActivity = MutableLiveData<Activity>()

    /**
     * Set by the details screen to the rows of the activity it shows; the upload sends these rows.
     */
    var activityDetailsLiveData: LiveData<List<ActivityDetails>>? = null

    val roleListLiveData: LiveData<List<Role>> =
        AttendanceDatabase.getInstance(application).roleDao().findAllObserve()

    /**
     * Fetches the roles from the server and stores them, which refreshes roleListLiveData.
     */
    suspend fun initRoles() {
        try {
            val list = roleRepository.getRoles().list
            if (!list.isNullOrEmpty()) {
                roleRepository.replaceRoles(list)
            }
        } catch (e: AppException) {
            Log.e("Connectivity", "No internet connection.", e)
        }
    }

    suspend fun updateDetails(details: ActivityDetails) {
        detailsRepository.updateActivityDetails(details)
    }

    /**
     * Signs in; a user already signed in to this activity keeps the stored row.
     */
    suspend fun insertDetails(details: ActivityDetails) {
        detailsRepository.addSignIn(details)
    }

    /**
     * Sets the end time of the user's stored sign-in row of this activity.
     */
    suspend fun signOutDetails(details: ActivityDetails) {
        detailsRepository.addSignOut(details)
    }

    /**
     * Users whose id contains the given text, or null when none match (the screen then says so) or
     * the server cannot be reached.
     */
    suspend fun getUserByLikeId(userId: String): List<UserInfo>? {
        val map = HashMap<String, String>()
        map["userId"] = userId
        val requestBody = Gson().toJson(map).toRequestBody(
            "application/json;charset=utf-8".toMediaTypeOrNull()
        )
        return try {
            apiRepository.getUserByLikeIdAsync(requestBody).list?.ifEmpty { null }
        } catch (e: AppException) {
            null
        }
    }
}
