/*
 * Immutable holder of the version, name, update info text and url strings.
 */
package com.android.attendance.model

data class VersionInfo(val version: String, val name: String, val updateinfo: String, val url: String)
