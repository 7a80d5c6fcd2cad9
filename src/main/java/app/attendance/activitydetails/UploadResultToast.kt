package app.attendance.activitydetails

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.error.AppException
import app.repository.ActivityRepository
import app.repository.KaoqinApiRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Started by [RemarkConfirmListener] in the details fragment's lifecycle scope once the remark is
 * set: uploads the fragment's activity with its sign-in rows and toasts the server's message. On
 * success the activity is marked uploaded (check = 1, read-only from then on) and saved.
 * The completion argument is the shape of a compiled suspend lambda; launch supplies its own.
 */
class UploadResultToast(
    private val confirmListener: RemarkConfirmListener,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = confirmListener.inputBuilder.dialogBuilder.fragment
        val activity = fragment.activity ?: return
        val context = fragment.requireContext().applicationContext
        // The rows shown on the details screen, kept in the activity-scoped view model.
        val viewModel = ViewModelProvider(fragment.requireActivity())
            .get(ActivityDetailsViewModel::class.java)
        activity.acdetails = viewModel.activityDetailsLiveData?.value
        val message = try {
            val result = KaoqinApiRepository(context).uploadActivityAsync(activity)
            if (result.success) {
                activity.check = 1
                ActivityRepository(context).update(activity)
            }
            result.message
        } catch (e: AppException) {
            "网络异常"
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
