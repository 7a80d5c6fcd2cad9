/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-sdk27 Views.kt), which no registry serves.
 * Only the EditText factory and ViewManager.editText(init); Java calls Sdk27ViewsKt.editText(manager, init).
 */
@file:JvmName("Sdk27ViewsKt")
package org.jetbrains.anko

import android.content.Context
import android.view.ViewManager
import android.widget.EditText

@PublishedApi
internal object `$$Anko$Factories$Sdk27View` {
    val EDIT_TEXT = { ctx: Context -> EditText(ctx) }
}

inline fun ViewManager.editText(init: EditText.() -> Unit): EditText {
    val view = `$$Anko$Factories$Sdk27View`.EDIT_TEXT(AnkoInternals.getContext(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
