package common

import android.content.Context

/**
 * The chosen language, stored as an index into R.array.language_code; -1 when none was chosen.
 */
class LanguagePreference private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("language_pref", Context.MODE_PRIVATE)

    fun getLanguageIndex(): Int = prefs.getInt(KEY, -1)

    fun setLanguageIndex(index: Int) {
        prefs.edit().putInt(KEY, index).apply()
    }

    companion object {
        private const val KEY = "language_index"

        @JvmStatic
        fun getInstance(context: Context) = LanguagePreference(context.applicationContext)
    }
}
