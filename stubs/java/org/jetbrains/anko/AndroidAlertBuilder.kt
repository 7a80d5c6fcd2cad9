/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons AndroidAlertBuilder.kt), which no
 * registry serves: an AlertBuilder over android.app.AlertDialog.Builder.
 */
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * This stub has only the members used here; Anko's builder also offers build(), an icon and
 * isCancelable.
 */
internal class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence
        get() = noGetter()
        set(value) { builder.setTitle(value) }

    override var message: CharSequence
        get() = noGetter()
        set(value) { builder.setMessage(value) }

    override var customView: View
        get() = noGetter()
        set(value) { builder.setView(value) }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit) {
        builder.setItems(Array(items.size) { i -> items[i].toString() }) { dialog, which ->
            onItemSelected(dialog, which)
        }
    }

    override fun show(): AlertDialog = builder.show()
}
