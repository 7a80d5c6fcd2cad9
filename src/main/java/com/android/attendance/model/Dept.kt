/*
 * Mutable department record in which only the description may be null.
 */
package com.android.attendance.model

data class Dept(
    var deptId: Int,
    var deptName: String,
    var description: String?
)
