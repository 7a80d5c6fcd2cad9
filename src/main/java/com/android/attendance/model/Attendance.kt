/*
 * Immutable attendance record: user, activity name, date, a decimal cv and an integer check.
 */
package com.android.attendance.model

data class Attendance(
    val userID: String,
    val activityName: String,
    val date: String,
    val cv: Double,
    val check: Int
)
