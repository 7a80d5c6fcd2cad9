/*
 * Suspending fragment extension that delegates activity type loading to its view model.
 */
package app.attendance.viewmodel

import com.android.attendance.ui.attendance.CreateAttendanceFragment

internal suspend fun CreateAttendanceFragment.TypesLoadCoroutine() {
    viewModel.loadTypes()
}
