/*
 * Stand-in for Anko 0.10.8's AnkoContext (org.jetbrains.anko), which no registry serves: a
 * ViewManager that keeps the one view built into it, for a dialog's custom view.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View
}

/** Holds the view added to it; this stand-in never sets it as an activity's content view. */
open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var added: View? = null

    override val view: View
        get() = added ?: throw IllegalStateException("No view was added")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        added = view
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        throw UnsupportedOperationException()
    }

    override fun removeView(view: View?) {
        throw UnsupportedOperationException()
    }
}
