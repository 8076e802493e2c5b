package app.ads

import android.content.Context
import admob.GoogleAds
import ads.AdType
import ads.AdsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads native ads of the configured native unit and keeps the last one loaded. The colour is the
 * accent that AdHelper.populateNativeAdView gives the call-to-action button.
 */
class AdLoaderHelper {
    var loadedAd: NativeAd? = null
    var accentColor = 0
        private set
    private var enabled = true

    fun setColor(color: Int) {
        accentColor = color
    }

    /** While disabled, loadNativeAd requests nothing. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** [onLoaded] runs only when an ad loaded; it is then in [loadedAd]. */
    fun loadNativeAd(context: Context, onLoaded: () -> Unit) {
        if (!enabled) return
        AdLoader.Builder(context, GoogleAds.getConfig().nativeId)
            .forNativeAd { ad ->
                loadedAd = ad
                AdsHelper.logLoadSuccess(AdType.NATIVE)
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) =
                    AdsHelper.logLoadFailure(AdType.NATIVE, error.code, error.message)
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
