package satellite.finder.comptech.utils

import android.content.Context

/**
 * The app's stored settings.
 */
class SharedPrefManager(context: Context) {
    private val prefs = context.getSharedPreferences("satellite_settings", Context.MODE_PRIVATE)

    /** How many times the splash has been opened. */
    var openCount: Int
        get() = prefs.getInt("open_count", 0)
        set(value) = prefs.edit().putInt("open_count", value).apply()
}
