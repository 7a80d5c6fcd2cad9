/*
 * Pairs an Int key with a String label, and toString returns only the label.
 */
package com.android.attendance.model

data class Pair(
    val key: Int,
    val value: String
) {
    override fun toString(): String {
        return value
    }
}
