/*
 * Mutable role record holding a numeric id and its name.
 */
package com.android.attendance.model

data class Role(var id: Int, var roleName: String)
