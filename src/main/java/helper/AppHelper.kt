package helper

import admob.GoogleAds
import android.content.Context

/**
 * Remembers whether the onboarding has been shown.
 */
class AppHelper(context: Context) {
    private val prefs = context.getSharedPreferences("app_helper", Context.MODE_PRIVATE)

    /**
     * True until the onboarding has been shown once: the first true answer clears it.
     */
    fun onBoarding(): Boolean {
        val first = prefs.getBoolean(KEY_ONBOARDING, true)
        if (first) prefs.edit().putBoolean(KEY_ONBOARDING, false).apply()
        return first
    }

    companion object {
        private const val KEY_ONBOARDING = "onboarding"

        /** The ad-unit ids in use, the same set GoogleAds.getConfig() returns. */
        @JvmStatic
        val adUnits get() = GoogleAds.getConfig()
    }
}
