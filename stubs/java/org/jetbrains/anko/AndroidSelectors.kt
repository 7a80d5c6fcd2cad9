/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons AndroidSelectors.kt), which no registry
 * serves: a list dialog whose click handler gets the dialog and the chosen index.
 */
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun Context.selector(
        title: CharSequence? = null,
        items: List<CharSequence>,
        onClick: (DialogInterface, Int) -> Unit
) {
    with(AndroidAlertBuilder(this)) {
        if (title != null) {
            this.title = title
        }
        items(items, onClick)
        show()
    }
}
