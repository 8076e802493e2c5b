package satellite.finder.comptech.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ads.AdType
import ads.AdsHelper
import app.ads.config.AdUnitIds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import common.AdProvider
import satellite.finder.comptech.StartApp

/**
 * Loads and shows the app-open ad (Google only). One is due at launch and again each time the app
 * comes back from the background (all its activities had stopped); it never shows to a premium user.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var loading = false
    private var due = true
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun loadAd() {
        if (appOpenAd != null || loading || StartApp.instance.adsProvider != AdProvider.GOOGLE_ADS ||
            AdManager.isPremium()) return
        loading = true
        // The id set has no app-open unit, so the default AdMob unit is used.
        AppOpenAd.load(application, AdUnitIds.getDefaultAdUnitId(), AdRequest.Builder().build(),
            object : AdLoadCallback<AppOpenAd>() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    loading = false
                    appOpenAd = ad
                    AdsHelper.logLoadSuccess(AdType.APP_OPEN)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    loading = false
                    AdsHelper.logLoadFailure(AdType.APP_OPEN, error.code, error.message)
                }
            })
    }

    /** Shows the loaded ad when one is due; with none loaded, starts a load for the next time. */
    fun showAdIfAvailable(activity: Activity) {
        if (AdManager.isPremium()) return
        val ad = appOpenAd
        if (ad == null) {
            loadAd()
            return
        }
        if (!due) return
        due = false
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = AdsHelper.logShowSuccess(AdType.APP_OPEN)

            override fun onAdDismissedFullScreenContent() = loadAd()

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AdsHelper.logShowFailure(AdType.APP_OPEN, error.code, error.message)
                loadAd()
            }
        })
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) due = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
