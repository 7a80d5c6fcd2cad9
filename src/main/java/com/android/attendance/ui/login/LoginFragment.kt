/*
 * Runs the login screen: it checks the username and password as they are typed, submits them with
 * the selected server spinner position, and on success stores the returned user info and moves to
 * the home screen. Two view models scoped to the activity carry the state. LoginViewModel
 * publishes the form state and the login results, which this fragment observes, and MainViewModel
 * is told the session is logged out each time the screen resumes. The login button and the
 * keyboard Done action both start login in the fragment's lifecycle scope. The server spinner is
 * preselected from an index stored in the default shared preferences.
 */
package com.android.attendance.ui.login

import android.graphics.Paint
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.account.login.LoginViewModel
import app.attendance.MainViewModel
import app.attendance.ViewIds
import app.storage.UserInfoStore
import com.android.attendance.R
import com.android.attendance.model.UserInfo
import kotlinx.coroutines.launch

class LoginFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment and others in the same activity share one
     * instance, and it outlives the fragment's view.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    private val sessionViewModel: MainViewModel by activityViewModels()
    private val tag = "LoginActivity"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the about-us screen, so the shared session
        // always reads as logged out while this screen is showing.
        sessionViewModel.setLoggedIn(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with viewLifecycleOwner so the callback stops when the view is destroyed. A
        // field error is set only when its error resource id is non-null.
        loginViewModel.formStateView.observe(viewLifecycleOwner, Observer {
            val loginFormState = it

            if (loginFormState != null) {
                // Disable login button unless both username / password is valid
                requireView().findViewById<Button>(ViewIds.login).isEnabled = with(loginFormState) { isDataValid }

                if (loginFormState.usernameError != null) {
                    requireView().findViewById<EditText>(ViewIds.username).error = getString(loginFormState.usernameError)
                }
                if (loginFormState.passwordError != null) {
                    requireView().findViewById<EditText>(ViewIds.password).error = getString(loginFormState.passwordError)
                }
            }
        })

        loginViewModel.loginResultView.observe(viewLifecycleOwner, Observer {
            // A null result is ignored.
            val loginResult = it ?: return@Observer

            // Both success and failure hide the progress bar and re-enable the button, so a failed
            // attempt can be retried.
            requireView().findViewById<ProgressBar>(ViewIds.loading).visibility = View.GONE
            requireView().findViewById<Button>(ViewIds.login).isEnabled = true;
            val data: UserInfo? = loginResult.data
            if (data != null) {
                val activity = requireActivity()
                // Lazily create the shared preferences singleton
                if (UserInfoStore.instance == null) {
                    UserInfoStore.instance = UserInfoStore(activity)
                }
                // The cast succeeds because the instance was created just above whenever it was
                // null.
                val userInfoStore = UserInfoStore.instance as UserInfoStore
                userInfoStore.saveUserInfo(data)
                // Popping inclusively up to loginFragment removes the login screen from the back
                // stack, so Back from home does not return here.
                findNavController().navigate(
                    R.id.action_loginFragment_to_navigation_home, null,
                    NavOptions.Builder().setPopUpTo(R.id.loginFragment, true).build()
                )
            } else {
                showLoginFailed(loginResult.message)
            }
        })

        // Every edit to either field validates both fields, reading their current text from the
        // view each time.
        view.findViewById<EditText>(ViewIds.username).afterTextChanged {
            loginViewModel.validateInput(
                requireView().findViewById<EditText>(ViewIds.username).text.toString(),
                requireView().findViewById<EditText>(ViewIds.password).text.toString()
            )
        }

        view.findViewById<EditText>(ViewIds.password).apply {
            afterTextChanged {
                loginViewModel.validateInput(
                    requireView().findViewById<EditText>(ViewIds.username).text.toString(),
                    requireView().findViewById<EditText>(ViewIds.password).text.toString()
                )
            }


            // Done starts login without showing the progress bar or disabling the button, unlike
            // the button path. Returning false leaves the action unconsumed, so the keyboard's
            // default handling still runs.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE ->
                        // 监听虚拟键盘点击事件
                        lifecycleScope.launch {
                            loginViewModel.login(
                                requireView().findViewById<EditText>(ViewIds.username).text.toString(),
                                requireView().findViewById<EditText>(ViewIds.password).text.toString(), requireView().findViewById<Spinner>(ViewIds.spinner).selectedItemPosition)
                        }
                }
                false
            }
        }

        view.findViewById<Button>(ViewIds.login).setOnClickListener {
            view.findViewById<ProgressBar>(ViewIds.loading).visibility = View.VISIBLE
            // Disabled to block repeated taps while a request is running. The result observer
            // turns it back on.
            requireView().findViewById<Button>(ViewIds.login).isEnabled = false;
            lifecycleScope.launch {
                loginViewModel.login(
                    requireView().findViewById<EditText>(ViewIds.username).text.toString(),
                    requireView().findViewById<EditText>(ViewIds.password).text.toString(), requireView().findViewById<Spinner>(ViewIds.spinner).selectedItemPosition)
            }
        }


        // Shows the installed package's versionName inside the title_version string.
        view.findViewById<TextView>(ViewIds.textViewVersion).apply {
            text =
                getString(R.string.title_version, requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName)
        }

        view.findViewById<TextView>(ViewIds.textViewAboutUs).apply {
            // Adds underline to the paint flags already set, such as anti-aliasing.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        }

        view.findViewById<TextView>(ViewIds.textViewAboutUs).setOnClickListener { v ->
            findNavController().navigate(R.id.action_loginFragment_to_abountUsFragment)
        }

        // The store may not exist yet if no login has succeeded, so it is created here before its
        // preferences are read.
        val activity = requireActivity()
        // Lazily create the shared preferences singleton
        if (UserInfoStore.instance == null) {
            UserInfoStore.instance = UserInfoStore(activity)
        }
        val userInfoStore = UserInfoStore.instance as UserInfoStore
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(userInfoStore.context)
        // Falls back to 0, the first spinner entry, when no server index has been stored.
        var serverIndex = defaultSharedPreferences.getInt(userInfoStore.serverIndexKey, 0)
        Log.d(tag, "onCreate: $serverIndex")
        view.findViewById<Spinner>(ViewIds.spinner).setSelection(serverIndex)
    }

    /**
     * Shows the result's message as a short toast.
     */
    private fun showLoginFailed(errorString: String?) {
        val text = errorString
        val context = requireActivity()
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.show()
    }
}

/**
 * Extension function to simplify setting an afterTextChanged action to EditText components.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Only afterTextChanged forwards anything. It passes the whole edited text as a string, and
    // the other two callbacks do nothing.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int,
                                       count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
    })
}
