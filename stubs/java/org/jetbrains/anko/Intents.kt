/*
 * Stand-in for Anko 0.10.8 (org.jetbrains.anko, anko-commons Intents.kt), which no registry serves.
 * Only the form the app calls: startActivity<T>() with no extras.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
