/*
 * Suspending fragment extension that delegates department loading to its view model.
 */
package app.attendance.viewmodel

import com.android.attendance.ui.attendance.CreateAttendanceFragment

internal suspend fun CreateAttendanceFragment.DeptsLoadCoroutine() {
    viewModel.loadDepts()
}
