/*
 * Thin wrapper over android.util.Log: d and error use the fixed tag unless given one, and Logger
 * forwards to d.
 */
package logging

import android.util.Log

/**
 * The app's one logger.
 */
object AppLog {
    private const val TAG = "AppLog"

    @JvmField
    val logger = Logger()

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun error(msg: String) {
        Log.e(TAG, msg)
    }

    /**
     * Formats with the default locale; a pattern that needs more than one argument throws.
     */
    fun error(fmt: String, arg: Any?) {
        Log.e(TAG, String.format(fmt, arg))
    }

    class Logger {
        fun log(msg: String) = d(msg)

        fun log(tag: String, msg: String) = d(tag, msg)
    }
}
