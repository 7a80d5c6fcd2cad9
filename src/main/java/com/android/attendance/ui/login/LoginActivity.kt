/*
 * Runs the login screen. LoginViewModel pushes form state and login results through LiveData that
 * this activity observes. Text edits call validateInput, and both the login button and the
 * keyboard Done action launch login in the view model's scope with the spinner's selected
 * position. A result carrying data is saved to the UserInfoStore singleton and the screen is
 * replaced by MainActivity, while a result without data only shows its message. At the end of
 * onCreate the spinner is preselected from a saved index, and the screen closes at once when a
 * user is already stored.
 */
package com.android.attendance.ui.login

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.login.LoginViewModel
import app.account.login.TextChangeWatcher
import app.storage.UserInfoStore
import com.android.attendance.MainActivity
import com.android.attendance.R
import com.android.attendance.model.UserInfo
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var loginViewModel: LoginViewModel
    private val TAG = "LoginActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val username = findViewById<EditText>(R.id.username)
        val password = findViewById<EditText>(R.id.password)
        val login = findViewById<Button>(R.id.login)
        val loading = findViewById<ProgressBar>(R.id.loading)


        // The provider keeps one LoginViewModel across recreation, with its pending login.
        loginViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(LoginViewModel::class.java)
        loginViewModel.formStateView.observe(this, Observer {
            val formState = it ?: return@Observer
            // disable login button unless both username / password is valid
            login.isEnabled = formState.isDataValid
            // The errors are string resource ids, turned into text with getString; a null error
            // leaves the field's current error as it is.
            if (formState.usernameError != null)
                username.error = getString(formState.usernameError)
            if (formState.passwordError != null)
                password.error = getString(formState.passwordError)
        })

        loginViewModel.loginResultView.observe(this, Observer {
            val loginResult = it ?: return@Observer
            // The progress bar shown by the button is hidden for both success and failure.
            loading.visibility = View.GONE

            if (loginResult.data != null) {
                if (UserInfoStore.instance == null)
                    UserInfoStore.instance = UserInfoStore(this)
                (UserInfoStore.instance as UserInfoStore).saveUserInfo(loginResult.data as UserInfo)
                // Finishing before starting MainActivity keeps the login screen off the back
                // stack.
                finish()
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                val toast = Toast.makeText(this, loginResult.message, Toast.LENGTH_SHORT)
                toast.show()
            }
        })

        // Both listeners pass both fields, since validity depends on the username and password
        // together.
        username.addTextChangedListener(TextChangeWatcher {
            loginViewModel.validateInput(
                username.text.toString(),
                password.text.toString()
            )
        })
        password.afterTextChanged {
            loginViewModel.validateInput(
                username.text.toString(),
                password.text.toString()
            )
        }
        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) loginViewModel.scope.launch {
                loginViewModel.login(
                    username.text.toString(),
                    password.text.toString(),
                    findViewById<Spinner>(R.id.spinner).selectedItemPosition
                )
            }
            // Returning false leaves the action unconsumed, so the system's default Done handling
            // still runs.
            false
        }

        login.setOnClickListener {
            loading.visibility = View.VISIBLE
            loginViewModel.scope.launch {
                loginViewModel.login(
                    username.text.toString(),
                    password.text.toString(),
                    findViewById<Spinner>(R.id.spinner).selectedItemPosition
                )
            }
        }

        // versionName from the installed package fills the title_version format string.
        findViewById<TextView>(R.id.textViewVersion).text = getString(
            R.string.title_version,
            packageManager.getPackageInfo(packageName, 0).versionName
        )

        // ORing in UNDERLINE_TEXT_FLAG underlines the label while keeping its existing paint
        // flags.
        findViewById<TextView>(R.id.textViewAboutUs).paint.flags =
            findViewById<TextView>(R.id.textViewAboutUs).paint.flags or Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.textViewAboutUs).setOnClickListener {

        }

        // restore the saved spinner selection
        if (UserInfoStore.instance == null)
            UserInfoStore.instance = UserInfoStore(this)
        val userInfoStore = UserInfoStore.instance as UserInfoStore
        val serverIndex = PreferenceManager.getDefaultSharedPreferences(userInfoStore.context)
            .getInt(userInfoStore.serverIndexKey, 0)
        Log.d(TAG, "onCreate: $serverIndex")
        findViewById<Spinner>(R.id.spinner).setSelection(serverIndex)

        // skip the login screen when a user is already stored
        if (UserInfoStore.instance == null)
            UserInfoStore.instance = UserInfoStore(applicationContext)
        // With a stored user the activity finishes and hands over to MainActivity, the same exit
        // as a successful login.
        if ((UserInfoStore.instance as UserInfoStore).getUserInfo() != null) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
    }
}
