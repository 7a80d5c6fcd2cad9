/*
 * Requests a password reset for an account through MainViewModel, shows the result in an alert and
 * re-enables the save button. launchIn starts the task in a given scope.
 */
package app.account.password

import android.widget.Button
import app.attendance.MainViewModel
import app.attendance.ViewIds
import androidx.navigation.fragment.findNavController
import com.android.attendance.ui.fragment.ResetPwdFragment
import org.jetbrains.anko.alert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ResetPwdSubmitTask(
    private val fragment: ResetPwdFragment,
    private val account: String
) {
    suspend operator fun invoke() {
        val result = (fragment.viewModel.value as MainViewModel).resetPassword(account)
        result?.let {
            if (it.success) {
                fragment.requireActivity().alert("修改成功").show()
                // Navigates back right after showing the success alert, without waiting for the
                // user to dismiss it.
                fragment.findNavController().navigateUp()
            }
            else {
                fragment.requireActivity().alert(it.message).show()

            }
        }

        // Runs for success, failure and a null result alike; an exception from resetPassword skips
        // it.
        fragment.requireView().findViewById<Button>(ViewIds.buttonSave).isEnabled = true
    }
}

/**
 * Starts the task in the given scope (the fragment's lifecycleScope); ResetPwdFragment calls this
 * from Java.
 */
internal fun ResetPwdSubmitTask.launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
