/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons Internals.kt), which no registry
 * serves: AnkoException and the helpers the other stand-in files use.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

class AnkoException(message: String = "") : RuntimeException(message)

internal fun noGetter(): Nothing = throw AnkoException("Property does not have a getter")

object AnkoInternals {
    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        is AnkoContext<*> -> manager.ctx
        else -> throw AnkoException("$manager is the wrong parent")
    }

    fun <T : View> addView(manager: ViewManager, view: T) = when (manager) {
        is ViewGroup -> manager.addView(view)
        is AnkoContext<*> -> manager.addView(view, null)
        else -> throw AnkoException("$manager is the wrong parent")
    }
}
