package app.repository

import com.android.attendance.model.ActivityDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the suspend actions of ActivityDetailsRepository on the IO dispatcher.
 */

/** Inserts details unless a row with the same realID and activityId exists. */
suspend fun ActivityDetailsRepository.addSignIn(details: ActivityDetails) =
    withContext(Dispatchers.IO, AddSignInAction(this, details, null) as suspend CoroutineScope.() -> Unit)

/** Finds the row by realID and activityId, sets its eTime from details and updates it. */
suspend fun ActivityDetailsRepository.addSignOut(details: ActivityDetails) =
    withContext(Dispatchers.IO, AddSignOutAction(this, details, null) as suspend CoroutineScope.() -> Unit)

/** Sets eTime to now on every row of the activity. */
suspend fun ActivityDetailsRepository.allSignOut(activityId: Int) =
    withContext(Dispatchers.IO, AllSignOutAction(this, activityId, null) as suspend CoroutineScope.() -> Unit)

/** Updates the row with the same id. */
suspend fun ActivityDetailsRepository.updateActivityDetails(details: ActivityDetails) =
    withContext(Dispatchers.IO, UpdateActivityDetailsAction(this, details, null) as suspend CoroutineScope.() -> Unit)
