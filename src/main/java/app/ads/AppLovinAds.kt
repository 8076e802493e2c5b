package app.ads

import android.app.Activity
import android.util.Log
import ads.AdType
import ads.AdsHelper
import satellite.finder.comptech.utils.AdManager

/**
 * The AppLovin MAX side of the ads layer. The MAX SDK is not part of this build, so a request for
 * one of its units gets no fill.
 */
object AppLovinAds {
    private const val TAG = "AppLovinAds"
    // MAX's error code for no fill.
    private const val NO_FILL = 204

    class Config {
        var sdkKey = ""
        var nativeKey = ""
        var bannerKey = ""
    }

    private val config = Config()

    @JvmStatic
    fun getConfig() = config

    /**
     * Hands the frequencies and colour to AdManager, then runs [onInitialized]. The fourth and fifth
     * arguments (0 and false at the one caller) have no use the callers reveal; they are not used.
     */
    @JvmStatic
    fun setUp(
        activity: Activity,
        buttonClicks: Int,
        screenOpens: Int,
        unusedCount: Int,
        unusedFlag: Boolean,
        color: Int,
        onInitialized: () -> Unit
    ) {
        AdManager.configure(activity, buttonClicks, screenOpens, color)
        onInitialized()
    }

    /** Requests a banner or native ad of the configured unit; it ends in no fill. */
    @JvmStatic
    fun requestAd(type: AdType) {
        val unit = if (type == AdType.BANNER) config.bannerKey else config.nativeKey
        Log.d(TAG, "no fill for $type unit $unit")
        AdsHelper.logLoadFailure(type, NO_FILL, "No fill")
    }
}
