/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons AndroidDialogs.kt), which no registry
 * serves. Java calls it as AndroidDialogsKt.alert(context, message, title, init).
 */
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

fun Context.alert(
        message: CharSequence,
        title: CharSequence? = null,
        init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<AlertDialog> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) {
            this.title = title
        }
        this.message = message
        if (init != null) init()
    }
}
