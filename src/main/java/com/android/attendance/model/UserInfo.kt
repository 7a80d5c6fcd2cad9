/*
 * Immutable user record whose fields, ids included, are all held as strings.
 */
package com.android.attendance.model

data class UserInfo(
    val userId: String,
    val username: String,
    val dept_id: String,
    val department: String,
    val groupId: String,
    val create: String
)
