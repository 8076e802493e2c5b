/*
 * Reads boolean flags from the prefs_store preferences file, and an absent key reads as false.
 * Each getInstance call builds a new wrapper on the application context.
 */
package prefs

import android.content.Context

/**
 * Stored flags of the app, such as "is_premium".
 */
class PrefsStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("prefs_store", Context.MODE_PRIVATE)

    fun get(key: String): Boolean = prefs.getBoolean(key, false)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = PrefsStore(context.applicationContext)
    }
}
