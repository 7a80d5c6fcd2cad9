/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-sdk27 Views.kt), which no registry serves.
 * Only ViewManager.editText(init); Java calls Sdk27ViewsKt.editText(manager, init).
 */
@file:JvmName("Sdk27ViewsKt")
package org.jetbrains.anko

import android.view.ViewManager
import android.widget.EditText

/** Makes an EditText in this parent's context, lets init set it up, then adds it to the parent. */
fun ViewManager.editText(init: EditText.() -> Unit): EditText {
    val view = EditText(AnkoInternals.getContext(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
