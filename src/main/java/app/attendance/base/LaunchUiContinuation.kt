/*
 * Runs block directly in the calling scope and returns when it finishes.
 */
package app.attendance.base

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.launchUi(block: suspend CoroutineScope.() -> Unit) {
    block()
}
