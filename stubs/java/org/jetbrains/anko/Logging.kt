/*
 * Stand-in for Anko 0.10.8's logging (org.jetbrains.anko), which no registry serves: the AnkoLogger
 * mixin and info { }, writing to Android's Log under the class's simple name.
 */
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

fun AnkoLogger.info(message: () -> Any?) {
    Log.i(loggerTag, message().toString())
}
