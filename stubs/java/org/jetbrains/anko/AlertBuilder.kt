/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons AlertBuilder.kt), which no registry
 * serves. Only the members the app calls, with Anko's documented names and signatures.
 */
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var message: CharSequence
    var customView: View

    fun positiveButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit)

    fun show(): D
}

inline fun AlertBuilder<*>.yesButton(noinline handler: (dialog: DialogInterface) -> Unit) =
        positiveButton(android.R.string.yes, handler)

inline fun AlertBuilder<*>.noButton(noinline handler: (dialog: DialogInterface) -> Unit) =
        negativeButton(android.R.string.no, handler)
