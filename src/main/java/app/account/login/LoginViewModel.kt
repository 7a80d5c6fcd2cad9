/*
 * Validates login form input into a LoginFormState and performs the login. Each result is
 * published through a private MutableLiveData that is exposed as read-only LiveData. login saves
 * the chosen server to the default shared preferences before asking LoginRepository for a
 * ResultBean. validateInput runs independently of login.
 */
package app.account.login

import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.attendance.base.ScopedViewModel
import app.repository.LoginRepository
import app.storage.UserInfoStore
import com.android.attendance.R
import com.android.attendance.model.UserInfo
import com.android.attendance.net.ResultBean

class LoginViewModel(private val application: Application) : ScopedViewModel(application) {
    private val tag = "LoginViewModel"
    /**
     * Built on first use, so the repository is only created once login runs.
     */
    private val repository: LoginRepository by lazy {
        LoginRepository(getApplication())
    }

    private val formState = MutableLiveData<LoginFormState>()
    val formStateView: LiveData<LoginFormState>
        get() = formState

    private val loginResult = MutableLiveData<ResultBean<UserInfo>>()
    val loginResultView: LiveData<ResultBean<UserInfo>>
        get() = loginResult

    /**
     * selectedApiPosition indexes serverPaths before the try block, so an out-of-range position
     * throws to the caller and no result is posted.
     */
    suspend fun login(username: String, password: String, selectedApiPosition: Int) {
        // Remember the selected server before logging in
        UserInfoStore.getInstance(application.applicationContext)
            .also {
                PreferenceManager.getDefaultSharedPreferences(it.context)
                    .edit()
                    .putString(it.serverNameKey, it.serverPaths[selectedApiPosition])
                    .putInt(it.serverIndexKey, selectedApiPosition)
                    .apply()
            }

        try {
            val resultBean = repository.login(username, password)
            Log.i(tag, "login: ${resultBean?.data} and ${resultBean?.message} and $resultBean")
            loginResult.value = resultBean
        }
        catch (e: Exception) {
            e.printStackTrace()
            // Every exception, not only a network failure, is reported as this ResultBean with
            // success false and null data.
            loginResult.value = ResultBean<UserInfo>("network error", false, "", 0L, null, null)
        }
    }

    fun validateInput(username: String, password: String) {
        formState.value = when {
            // && binds tighter than ||, so a name fails when it is blank, or when it contains '@'
            // but is not a valid email; "bob" passes and "bob@" fails.
            username.contains('@')
                    && !Patterns.EMAIL_ADDRESS.matcher(username).matches() || username.isBlank() -> {
                LoginFormState(usernameError = R.string.invalid_username)
            }

            password.isEmpty() -> {
                LoginFormState(passwordError = R.string.invalid_empty_password)
            }

            // Only non-empty passwords reach this branch, so lengths 1 to 5 get this error and 6
            // characters is the shortest length accepted.
            password.count() <= 5 -> {
                LoginFormState(passwordError = R.string.invalid_password)
            }

            else -> {
                LoginFormState(isDataValid = true)
            }
        }
    }
}
