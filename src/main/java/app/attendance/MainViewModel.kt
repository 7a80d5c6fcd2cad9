/*
 * Holds the signed-in state and the password actions, backed by a repository and the stored user.
 * Both are created lazily, and savedUser is read only once per instance. The suspend password
 * calls turn a missing user or an AppException into a failed ResultBean.
 */
package app.attendance

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.AppException
import app.repository.KaoqinApiRepository
import app.storage.UserInfoStore
import com.android.attendance.model.UserInfo
import com.android.attendance.net.ResultBean

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: KaoqinApiRepository by lazy {
        KaoqinApiRepository(application.getApplicationContext())
    }
    private val savedUser: UserInfo? by lazy {
        UserInfoStore.getInstance(application.getApplicationContext())
            .userInfo
    }

    /**
     * Starts as true. Because setLoggedIn assigns value, it must be called on the main thread.
     */
    private val loggedInState = MutableLiveData<Boolean>(true)
    val loggedIn: LiveData<Boolean> = loggedInState

    fun setLoggedIn(value: Boolean) { loggedInState.value = value }
    fun getCurrentUser(): UserInfo? = savedUser

    suspend fun resetPassword(username: String): ResultBean<Any> {
        // This only checks that a stored user exists; the username argument is what gets sent.
        if (savedUser == null) return ResultBean("请重新登录", false, "", 0L, null, null)
        return try {
            repository.resetPassWordAsync(username)
                ?: ResultBean("请重新登录", false, "", 0L, null, null)
        } catch (e: AppException) {
            // Only AppException is caught here, so any other exception reaches the caller.
            ResultBean("网络异常", false, "", 0L, null, null)
        }
    }

    suspend fun updatePassword(oldPassword: String, newPassword: String): ResultBean<Any> {
        val user = savedUser ?: return ResultBean("请重新登录", false, "", 0L, null, null)
        return try {
            repository.modifyPassWordAsync(user.userId, oldPassword, newPassword)
        } catch (e: AppException) {
            ResultBean("网络异常", false, "", 0L, null, null)
        }
    }

}
