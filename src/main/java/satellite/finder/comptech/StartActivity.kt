/*
 * Runs the startup screen and decides whether the user goes to the welcome flow, the main screen
 * or the subscription screen. onCreate starts a remote-config fetch, discards old billing objects
 * and checks connectivity. Offline users are sent on at once, with a dialog first below Android
 * 12, while online users go to appRockSubs. When onAdsReady fires, startResumeJobs shows the
 * app-open ad and polls for premium state or subscription billing before routing through
 * navigateIfPremium and openNextScreen. The coroutine jobs live in the companion object, so every
 * instance, and onPause, can cancel the ones still running.
 */
package satellite.finder.comptech

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import ads.AdsHelper
import app.ads.AdLoaderHelper
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.mankirat.approck.lib.activity.SubsActivity
import helper.AppHelper
import logging.AppLog
import prefs.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import satellite.finder.comptech.utils.AdManager
import satellite.finder.comptech.utils.SubsScreenHelper
import satellite.finder.comptech.welocme.WelcomeActivity

class StartActivity : BaseActivity() {
    /**
     * The same config object is fetched in onCreate and read in openNextScreen.
     */
    private var remoteConfig = StartApp.instance.getRemoteConfig()

    init {
        // Runs on every construction, recreations included, so the count that SubsScreenHelper
        // later reads keeps growing.
        satelliteSettings.openCount++
    }

    companion object {
        /**
         * Kept across instances so that each new startResumeJobs call or onPause can cancel a job
         * started by an earlier instance.
         */
        private var resumeJob: Job? = null
        private var secondaryJob: Job? = null
        /**
         * Becomes true five seconds after startResumeJobs unless onPause cancels that job first,
         * and nothing here resets it.
         */
        var adFlag = false
        var nativeAd: NativeAd? = null

        /** Native ads of the satellite list; the main menu turns it off. */
        @JvmField
        val adHelper = AdLoaderHelper()

        /** The stored premium flag. */
        @JvmStatic
        fun isProUser(): Boolean = PrefsStore.getInstance(StartApp.instance).get("is_premium")

        /**
         * Each successful load replaces the shared nativeAd and then calls onLoaded when one is
         * given; a failed load never calls onLoaded.
         */
        fun loadNativeAd(context: Context, onLoaded: (() -> Unit)?) {
            AdLoader.Builder(context, AppHelper.adUnits.nativeId)
                .forNativeAd { nativeAd ->
                    StartActivity.nativeAd = nativeAd
                    onLoaded?.invoke()
                }
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    @SuppressLint("TimberArgCount")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // The listeners only log and nothing waits for them, so later reads get whatever values
        // the config holds at that moment.
        remoteConfig.fetchAndActivate().apply {
            addOnCompleteListener { task ->
                AppLog.d("onComplete: ${task.isSuccessful}--${remoteConfig.getAll()}")
            }.addOnSuccessListener {
                AppLog.d("onSuccessListener", "onSuccess: $it")
            }.addOnFailureListener {
                AppLog.d("onFailureListener", "onFailure: ${it.message}")
            }.addOnCanceledListener {
                AppLog.d("onCancelListener", "onCancel: ")
            }
        }

        // navigateIfPremium opens the next screen for non-premium users only after this flag is
        // true again, and this class never sets it.
        adsEnabled = false
        // Reset and clear previous billing flows
        billing?.destroy()
        billing = null
        billingSubs?.destroy()
        billingSubs = null

        runConsentFlow()
    }

    private fun runConsentFlow() {
        AdsHelper.checkInternetConnection(this) { internet ->
            if (internet) {
                AdsHelper.internetDialog?.dismiss()
                AdsHelper.internetDialog = null
                appRockSubs()
            } else {
                // From Android 12 the user is routed without a dialog; below it, the dialog's
                // callback performs the same routing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12+ → Skip dialog entirely
                    if (appHelper?.onBoarding() == true) {
                        startActivity(Intent(this@StartActivity, WelcomeActivity::class.java).putExtra("isSplash", true))
                        finishAffinity()
                    } else {
                        startActivity(Intent(this@StartActivity, MainActivityComp::class.java))
                        finishAffinity()
                    }
                } else {
                    // Below Android 12 → Show dialog
                    AdsHelper.showInternetDialog(this@StartActivity) {
                        if (appHelper?.onBoarding() == true) {
                            startActivity(Intent(this@StartActivity, WelcomeActivity::class.java).putExtra("isSplash", true))
                            finishAffinity()
                        } else {
                            startActivity(Intent(this@StartActivity, MainActivityComp::class.java))
                            finishAffinity()
                        }
                    }
                }
            }
        }
    }

    override fun onAdsReady() {
        startResumeJobs()
    }

    private fun startResumeJobs() {
        // Cancelling first keeps only one resume job running.
        resumeJob?.cancel()
        resumeJob = null
        // The scope is not tied to the activity lifecycle, so only onPause or a later call stops
        // this job.
        resumeJob = CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                AdManager.showAppOpenAd(this@StartActivity)
            }
            // The first check runs about one second after the app-open ad is requested. A loop
            // that never sees isPremium or billingSubs keeps polling until it is cancelled.
            delay(1000)
            // Example: if billingSubs appears at 2.5 s, the checks at 1 s and 2 s fail, the check
            // at 3 s sees it, and the loop breaks at 4 s.
            while (true) {
                // Poll once a second until premium state or the subscription billing is available
                if (isPremium()) {
                    if (appHelper?.onBoarding() == true) {
                        startActivity(Intent(this@StartActivity, WelcomeActivity::class.java).putExtra("isSplash", true))
                        finishAffinity()
                    } else {
                        navigateIfPremium(true)
                    }
                    // Returning here skips the consent-gated routing below.
                    return@launch
                } else if (billingSubs != null) {
                    delay(1000)
                    break
                }
                delay(1000)
            }

            // When ads cannot be requested, the job ends without navigating.
            if (consentInformation.canRequestAds())
                if (appHelper?.onBoarding() == true) {
                    startActivity(Intent(this@StartActivity, WelcomeActivity::class.java).putExtra("isSplash", true))
                    finishAffinity()
                } else {
                    // isPremium is evaluated again here because it may have changed since the loop
                    // exited.
                    navigateIfPremium(isPremium())
                }


        }

        secondaryJob?.cancel()
        secondaryJob = null
        // Runs independently of the resume job and only sets the flag.
        secondaryJob = CoroutineScope(Dispatchers.IO).launch {
                delay(5000)
            withContext(Dispatchers.Main) {
                adFlag = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumeJob?.cancel()
        resumeJob = null

        secondaryJob?.cancel()
        secondaryJob = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Premium users go straight to the welcome or main screen. Non-premium users wait three
     * seconds and then reach openNextScreen, but only if adsEnabled is true; otherwise nothing
     * happens.
     */
    private suspend fun navigateIfPremium(isPremium: Boolean) {
        withContext(Dispatchers.Main){
            if (isPremium) {
                if (appHelper?.onBoarding() == true) {
                    startActivity(Intent(this@StartActivity, WelcomeActivity::class.java).putExtra("isSplash", true))
                    finishAffinity()
                } else {
                    startActivity(Intent(this@StartActivity, MainActivityComp::class.java))
                    finishAffinity()
                }
            } else {
                if (adsEnabled) {
                    withContext(Dispatchers.IO) {
                        // The wait suspends off the main thread.
                        delay(3000)
                    }
                    openNextScreen()
                }
            }
        }
    }

    private fun openNextScreen() {
        val subsOnStart = remoteConfig.getBoolean("subs_screen")
        val count = remoteConfig.getLong("subs_screen_visibility_count")
        // subsList is null when no subscription billing exists.
        val subsList = billingSubs?.m()
        val selectedSubs = remoteConfig.getString("selected_subs")

        // The callback opens the main screen without finishing this activity.
        SubsActivity.create.apply {
            setSubs(subsList)
            setSelectedSubs(selectedSubs)
            setCallback {
                startActivity(Intent(this@StartActivity, MainActivityComp::class.java))
            }
        }

        // Onboarding wins over everything else. Otherwise a false subs_screen flag means the main
        // screen, and when it is true SubsScreenHelper decides from the stored settings and the
        // configured count.
        val intent = when {
            appHelper?.onBoarding() == true -> {
                Intent(this@StartActivity, WelcomeActivity::class.java)
                    .putExtra("isSplash", true)
            }
            !subsOnStart -> Intent(this@StartActivity, MainActivityComp::class.java)
            else -> if (SubsScreenHelper.shouldShowSubsScreen(satelliteSettings, count)) {
                Intent(this@StartActivity, SubsActivity::class.java)
                    .putExtra("from_splash", true)
            } else {
                Intent(this@StartActivity, MainActivityComp::class.java)
            }
        }

        startActivity(intent)
        // finishAffinity removes this screen from the task, so Back does not return to it.
        finishAffinity()
    }
}
