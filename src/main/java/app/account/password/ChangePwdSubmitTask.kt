/*
 * Submits a password change through the fragment's MainViewModel, shows the outcome in an Anko
 * alert and then re-enables the save button. launchIn runs the task as a coroutine in a given
 * scope.
 */
package app.account.password

import android.widget.Button
import app.attendance.MainViewModel
import app.attendance.ViewIds
import app.storage.UserInfoStore
import com.android.attendance.MainActivity
import com.android.attendance.ui.fragment.UpdatePwdFragment
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.yesButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ChangePwdSubmitTask(
    private val fragment: UpdatePwdFragment,
    private val oldPassword: String,
    private val newPassword: String
) {
    suspend operator fun invoke() {
        // The fragment's viewModel value must be a MainViewModel, or this cast throws.
        val result = (fragment.viewModel.value as MainViewModel).updatePassword(oldPassword, newPassword)
        // A null result shows no dialog, but the button is still re-enabled below.
        result?.let {
            if (it.success) {
                fragment.requireActivity()
                    .alert("密码修改成功，请重新登录", "提示") {
                        yesButton {
                            // Clear the stored user and restart from the main screen
                            val context = fragment.requireContext()
                            // This runs only when the user confirms the dialog. The stored user is
                            // cleared, the current activity finishes and MainActivity starts
                            // again.
                            UserInfoStore.getInstance(context).clearUserInfo()
                            fragment.activity?.finish()
                            fragment.requireActivity().startActivity<MainActivity>()
                        }
                    }.show()
            }
            else {
                fragment.requireActivity().alert(it.message).show()
            }
        }

        // Reached after success, after failure and after a null result, but skipped if
        // updatePassword throws.
        fragment.requireView().findViewById<Button>(ViewIds.buttonSave).isEnabled = true
    }
}

/**
 * Starts the task in the given scope (the fragment's lifecycleScope); UpdatePwdFragment calls this
 * from Java.
 */
internal fun ChangePwdSubmitTask.launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
