/*
 * Keeps one preloaded Google interstitial per ad type and two shared counters that decide when one
 * may show. configure stores the frequencies and starts the loads. show checks the premium state
 * and isDue, takes the cached ad, resets both counters, and reloads after a dismissal or a failed
 * show. Banners and native ads load straight into the given container, or are requested from
 * AppLovin when that provider is chosen.
 */
package satellite.finder.comptech.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import admob.GoogleAds
import ads.AdType
import ads.AdsHelper
import app.ads.AdLoaderHelper
import app.ads.AppLovinAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdView
import common.AdProvider
import satellite.finder.comptech.BaseActivity
import satellite.finder.comptech.R
import satellite.finder.comptech.StartActivity
import satellite.finder.comptech.StartApp

/**
 * Shows and loads the app's ads through the provider chosen in StartApp.adsProvider. Nothing shows
 * to a premium user, and a show call's callback always runs once, with whether an ad showed.
 * An interstitial is due once the button clicks or the screen opens since the last one reach the
 * frequencies handed over by GoogleAds/AppLovinAds setUp.
 */
object AdManager {
    /**
     * Error code reported when a show is asked for but no ad of that type is cached.
     */
    private const val NOT_LOADED = -1

    private var buttonFrequency = 0
    private var screenFrequency = 0
    private var buttonClicks = 0
    private var screenOpens = 0
    private var accentColor = 0
    /**
     * A shown ad is removed from here, so each InterstitialAd object shows at most once.
     */
    private val interstitials = HashMap<AdType, InterstitialAd>()
    /**
     * Types with a load in flight; stops a second load of the same type before the first one
     * answers.
     */
    private val loading = HashSet<AdType>()

    /** Takes the frequencies and colour of the chosen provider's setUp and starts loading its ads. */
    @JvmStatic
    fun configure(context: Context, buttonClicks: Int, screenOpens: Int, color: Int) {
        // A frequency of 0 turns that trigger off in isDue.
        buttonFrequency = buttonClicks
        screenFrequency = screenOpens
        accentColor = color
        loadInterstitial(context, AdType.INTERSTITIAL)
        loadInterstitial(context, AdType.INTERSTITIAL_SPLASH)
        // Reaches appOpenManager through StartApp.instance, so this may only run after
        // StartApp.onCreate.
        StartApp.instance.appOpenManager.loadAd()
    }

    /**
     * A null billing object counts as not purchased.
     */
    @JvmStatic
    fun isPremium(): Boolean = StartActivity.isProUser() ||
            BaseActivity.billing?.isPurchased() == true || BaseActivity.billingSubs?.isPurchased() == true

    /** Called by AdLauncher as a screen opens. */
    @JvmStatic
    fun recordScreenOpen() {
        screenOpens++
    }

    @JvmStatic
    fun showAppOpenAd(activity: Activity) = StartApp.instance.appOpenManager.showAdIfAvailable(activity)

    /** The interstitial of a screen's start (the main screen after the splash): counts a screen open. */
    @JvmStatic
    fun showInterstitialAd(activity: Activity, callback: (Boolean) -> Unit) {
        // Counted before the check, so with a screen frequency of 3 the third call is the first
        // that can show an ad.
        screenOpens++
        show(activity, AdType.INTERSTITIAL_SPLASH, callback)
    }

    /** The interstitial of a button: counts a button click. */
    @JvmStatic
    fun showAdWithResult(activity: Activity, callback: (Boolean) -> Unit) {
        buttonClicks++
        show(activity, AdType.INTERSTITIAL, callback)
    }

    @JvmStatic
    fun showInterstitial(activity: Activity, callback: (Boolean) -> Unit) = showAdWithResult(activity, callback)

    @JvmStatic
    fun loadBannerAd(container: ViewGroup) = loadBanner(container, AdSize.MEDIUM_RECTANGLE)

    @JvmStatic
    fun loadDefaultBannerAd(container: ViewGroup) = loadBanner(container, AdSize.BANNER)

    /** The container gets a native_ad_mob_1 view once an ad loads; with no fill it stays as it is. */
    @JvmStatic
    fun loadNativeAd(container: ViewGroup) {
        if (isPremium()) return
        when (StartApp.instance.adsProvider) {
            AdProvider.GOOGLE_ADS -> {
                val loader = AdLoaderHelper()
                loader.setColor(accentColor)
                loader.loadNativeAd(container.context) {
                    val adView = LayoutInflater.from(container.context)
                        .inflate(R.layout.native_ad_mob_1, container, false) as NativeAdView
                    // loadedAd is read with !!, so the helper must have set it before calling
                    // back.
                    AdHelper.populateNativeAdView(adView, loader.loadedAd!!, loader)
                    container.removeAllViews()
                    container.addView(adView)
                }
            }
            // With AppLovin the ad is only requested; the container is not filled here.
            AdProvider.APPLOVIN -> AppLovinAds.requestAd(AdType.NATIVE)
            null -> Unit
        }
    }

    /**
     * Either trigger is enough. For example, buttonFrequency 4 with screenFrequency 0 makes an ad
     * due from the fourth click on, while screen opens never make one due.
     */
    private fun isDue() = (buttonFrequency > 0 && buttonClicks >= buttonFrequency) ||
            (screenFrequency > 0 && screenOpens >= screenFrequency)

    private fun show(activity: Activity, type: AdType, callback: (Boolean) -> Unit) {
        if (isPremium() || !isDue()) {
            callback(false)
            return
        }
        val ad = interstitials.remove(type)
        if (ad == null) {
            AdsHelper.logShowFailure(type, NOT_LOADED, "Ad not loaded")
            // The counters are not reset here, so the next call is still due and can show once
            // this load finishes.
            loadInterstitial(activity, type)
            callback(false)
            return
        }
        // Both counters restart, whichever one made the ad due.
        buttonClicks = 0
        screenOpens = 0
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = AdsHelper.logShowSuccess(type)

            override fun onAdDismissedFullScreenContent() {
                // callback(true) comes only after dismissal, so the caller resumes once the ad has
                // closed.
                loadInterstitial(activity, type)
                callback(true)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AdsHelper.logShowFailure(type, error.code, error.message)
                loadInterstitial(activity, type)
                // A failed show still starts a reload and reports false.
                callback(false)
            }
        })
        ad.show(activity)
    }

    // Only Google serves interstitials; AppLovin's config has no interstitial unit.
    private fun loadInterstitial(context: Context, type: AdType) {
        // HashSet.add returns false when the type is already loading, which ends this call.
        if (StartApp.instance.adsProvider != AdProvider.GOOGLE_ADS || isPremium() || !loading.add(type)) return
        val config = GoogleAds.getConfig()
        val id = if (type == AdType.INTERSTITIAL_SPLASH) config.splashInterstitialId else config.interstitialId
        // The application context keeps the load from holding on to the activity.
        InterstitialAd.load(context.applicationContext, id, AdRequest.Builder().build(),
            object : AdLoadCallback<InterstitialAd>() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Cleared in both callbacks so that a later call can load again.
                    loading.remove(type)
                    interstitials[type] = ad
                    AdsHelper.logLoadSuccess(type)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    loading.remove(type)
                    AdsHelper.logLoadFailure(type, error.code, error.message)
                }
            })
    }

    private fun loadBanner(container: ViewGroup, size: AdSize) {
        if (isPremium()) return
        when (StartApp.instance.adsProvider) {
            AdProvider.GOOGLE_ADS -> {
                val adView = AdView(container.context)
                adView.setAdSize(size)
                adView.setAdUnitId(GoogleAds.getConfig().bannerId)
                adView.setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        // The container is replaced only once an ad loads; on failure it keeps
                        // what it had.
                        container.removeAllViews()
                        container.addView(adView)
                        AdsHelper.logLoadSuccess(AdType.BANNER)
                        AdsHelper.logShowSuccess(AdType.BANNER)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) =
                        AdsHelper.logLoadFailure(AdType.BANNER, error.code, error.message)
                })
                adView.loadAd(AdRequest.Builder().build())
            }
            AdProvider.APPLOVIN -> AppLovinAds.requestAd(AdType.BANNER)
            null -> Unit
        }
    }
}
