/*
 * Generic envelope holding a response's message, success flag, status, timestamp and payload.
 */
package com.android.attendance.net

/**
 * Both data and list use type T and may be null.
 */
data class ResultBean<T>(
    val message: String,
    val success: Boolean,
    val status: String,
    val timestamp: Long,
    val data: T?,
    val list: T?
)
