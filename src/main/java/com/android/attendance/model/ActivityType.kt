/*
 * Immutable holder pairing an activity type's id with its name and content.
 */
package com.android.attendance.model

data class ActivityType(
    val id: Int,
    val typeName: String,
    val content:String
)
