/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons Toasts.kt), which no registry serves.
 */
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

inline fun Context.longToast(message: CharSequence): Toast = Toast
        .makeText(this, message, Toast.LENGTH_LONG)
        .apply {
            show()
        }
