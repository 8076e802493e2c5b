/*
 * Base activity that sets up shared plumbing for its subclasses. onCreate asks AdManager for an
 * app-open ad and reads consent state. It then registers location-provider and connectivity
 * receivers, looks up sensors and the last GPS fix, and applies the saved language. When
 * connectivity returns, appRockSubs creates the one-time billing client and polls once per second
 * on IO until a subscription client exists or the user is premium. It then calls onAdsReady or
 * goes through consent to loadAdsIfAllowed, which picks an ad provider from remote config and
 * initializes it. onResume installs the purchase callback that creates the subscription client the
 * poll waits for.
 */
package satellite.finder.comptech

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import admob.GoogleAds
import app.ads.AppLovinAds
import ads.AdsHelper
import billing.PurchaseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import common.AdProvider
import common.LanguagePreference
import geo.LocationHolder
import helper.AppHelper
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChangeReceiver
import satellite.finder.comptech.utils.AdHelper
import satellite.finder.comptech.utils.AdManager
import satellite.finder.comptech.utils.PermissionHelper
import satellite.finder.comptech.utils.SharedPrefManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

open class BaseActivity : AppCompatActivity(){
    private val TAG = BaseActivity::class.java.simpleName
    /**
     * Lets appRockSubs start only one poll per activity instance; only the two consent callbacks
     * set it back to false.
     */
    private val initInProgress = AtomicBoolean(false)
    /**
     * Becomes true the first time the poll reaches its ad-loading branch and is never cleared
     * here, so that branch runs at most once per activity instance.
     */
    private val isLoadingAd = AtomicBoolean(false)
    /**
     * The settings object is resolved on the first read of satelliteSettings, not when the
     * activity is constructed.
     */
    private val settingsLazy = lazy { StartApp.instance.settings }

    val satelliteSettings: SharedPrefManager
        get() = settingsLazy.value

    private val appOpenManager = StartApp.instance.appOpenManager
    /**
     * Null until onCreate runs; only this class can assign it.
     */
    var permissionHelper: PermissionHelper? = null
        private set
    /**
     * getDefaultSensor returns null when the device lacks the sensor, so this and magnetometer may
     * stay null after onCreate and must be null-checked.
     */
    @JvmField protected var accelerometer: Sensor? = null
    @JvmField protected var locationManager: LocationManager? = null
    @JvmField protected  var magnetometer: Sensor? = null
    /**
     * Wraps the last known GPS fix, or null when the fix is absent or location permission is
     * missing.
     */
    protected  var locationHolder: LocationHolder? = null
    @JvmField protected var sensorManager: SensorManager? = null
    private var context: Context? = null
    var appHelper: AppHelper? = null
    private var analytics: FirebaseAnalytics? = null
    private var nativeAd: NativeAd? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var consentInformation: ConsentInformation

    private var subscriptionJob: Job? = null
    private val providerReceiver = ProviderChangeReceiver()
    private lateinit var providerListener: ProviderChangeReceiver.ProviderChangeListener
    private val networkReceiver = NetworkChangeReceiver()
    private lateinit var networkListener: NetworkChangeReceiver.ConnectivityListener
    /**
     * These fields are shared by every activity instance and outlive a single activity. billing is
     * the one-time "inapp" client and billingSubs the "subs" client created in onResume's purchase
     * callback.
     */
    companion object{
        var billing: PurchaseInfo? = null
        var billingSubs: PurchaseInfo? = null
        /**
         * Mirrors the latest connectivity state reported to the network listener.
         */
        var isSplashDone = false
        /**
         * Marked volatile because it is written from SDK-setup callbacks and read in
         * loadAdsIfAllowed. Once true, later calls skip provider setup and go straight to
         * onAdsReady.
         */
        @Volatile var adsEnabled: Boolean = false
        /**
         * When non-null, its applyFilter runs on every connectivity change, connected or not.
         */
        var satSelectActivity: SatSelectActivity? = null
    }


    /**
     * Opens the location settings screen.
     */
    private fun Activity.openSettings(view: View) = run {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Logs the event, closes the dialog and opens this package's store listing. If no activity can
     * handle the URL, the exception is logged instead of crashing.
     */
    private fun Activity.onRateYesClicked(dialog: AlertDialog, view: View) = run {
        logRateEvent("rate_us_yes")
        dialog.dismiss()
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        } catch (e: Exception) {
            AppLog.error("showRateUsDialog: " + e.message)
        }
    }
    private fun Activity.onRateNoClicked(
        dialog: AlertDialog,
        context: Context?,
        view: View
    ) = run {
        logRateEvent("rate_us_no")
        dialog.dismiss()
        // Uses the context that was passed to showRateUsDialog, not this activity.
        Toast.makeText(context, getString(R.string.work_more), Toast.LENGTH_SHORT).show()
    }

    private fun Activity.onRateCancelClicked(
        dialog: AlertDialog,
        view: View
    ) = run {
        logRateEvent("rate_us_cancel")
        dialog.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdManager.showAppOpenAd(this)
        // Must be assigned before any listener can reach appRockSubs, because the poll reads
        // consentInformation.canRequestAds.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        providerListener = object : ProviderChangeReceiver.ProviderChangeListener {
            private var job: Job? = null
            override fun onProvidersChanged(enabled: Boolean) {
                job?.cancel()
                // Launched in lifecycleScope, so a pending snackbar is also dropped when the
                // activity is destroyed.
                job = this@BaseActivity.lifecycleScope.launch {
                    // The snackbar appears after 300 ms and only when location providers were
                    // turned off; a newer change within that time replaces it.
                    delay(300)
                    if (!enabled) {
                        Snackbar.make(
                            findViewById(android.R.id.content),
                            getString(R.string.please_enable_gps),
                            Snackbar.LENGTH_LONG
                        )
                            .setAction("Settings") {
                                startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            }
                            .show()
                    }
                }
            }
        }
        // The listener slot is static on ProviderChangeReceiver, while the receiver itself is
        // registered on this activity; onDestroy undoes both.
        ProviderChangeReceiver.setListener(providerListener)
        registerReceiver(providerReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        appHelper = AppHelper(this)
        context = this
        permissionHelper = PermissionHelper()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered on the application context, while the listener captures this activity. Both
        // are released again in onDestroy.
        StartApp.instance.registerReceiver(networkReceiver, filter)
        networkListener = object : NetworkChangeReceiver.ConnectivityListener {
            override fun onConnectivityChanged(isConnected: Boolean) {
                isSplashDone = isConnected
                if (isConnected) {
                    // Dismisses the shared no-internet dialog unless this activity is finishing.
                    // The shared reference is cleared either way.
                    val dialog = AdsHelper.internetDialog
                    if (!this@BaseActivity.isFinishing) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                    AdsHelper.internetDialog = null
                    // appRockSubs repeats this check, so billing set by any activity stops it
                    // here.
                    if (billing == null) {
                        appRockSubs()
                    }
                }
                satSelectActivity?.applyFilter()
            }
        }
        NetworkChangeReceiver.register(networkListener)

        // A single static slot that each activity's onCreate overwrites, so the most recently
        // created activity launches purchases. A request is ignored while billingSubs is still
        // null.
        AdsHelper.messageCallback = { sku: String ->
            if (billingSubs != null) {
                billingSubs!!.purchase(this@BaseActivity, sku)
            }
        }

        analytics = FirebaseAnalytics.getInstance(this)
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // getLastKnownLocation throws SecurityException without location permission; the holder
        // then gets a null location.
        locationHolder = try {
            LocationHolder(locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        } catch (e: SecurityException) {
            LocationHolder(null)
        }
        val languageCodes = resources.getStringArray(R.array.language_code)
        val languagePreference = LanguagePreference.getInstance(this)
        // An index of -1 means no language was saved. Otherwise the index must lie within
        // language_code. Example: with a saved index of 1 and codes ["en","fr"], "fr" is applied.
        if (languagePreference.getLanguageIndex() != -1) {
            setLocale(this, languageCodes[languagePreference.getLanguageIndex()])
        } else {
            // With nothing saved, this stores the index of the device language without calling
            // setLocale. Example: device "fr" with codes ["en","fr"] saves 1. If no code matches,
            // nothing is saved; with duplicates, the last match wins.
            for ((position, code) in languageCodes.withIndex()) {
                if (code == Locale.getDefault().language) {
                    languagePreference.setLanguageIndex(position)
                }
            }

        }
    }



    // The callback runs only once, from whichever task listener fires first
    private fun fetchAdsAsync(callBack: () -> Unit) {
        // The callback runs whether the fetch succeeds, fails or is cancelled, so ad setup
        // continues with whatever remote values are already active.
        val isCallbackInvoked = AtomicBoolean(false)
        StartApp.instance.remoteConfig.fetchAndActivate().addOnCompleteListener() {
            if (!isCallbackInvoked.getAndSet(true)) {
                callBack()
            }
        }.addOnSuccessListener {
            invokeOnSuccess(isCallbackInvoked, callBack, it)
        }.addOnFailureListener {
            invokeOnFailure(isCallbackInvoked, callBack, it)
        }.addOnCanceledListener {
            invokeOnCancel(isCallbackInvoked, callBack)
        }

    }
    /**
     * The task result is ignored; the type parameter only lets the success listener pass it in.
     */
    private fun <T> invokeOnSuccess(
        isCallbackInvoked: AtomicBoolean,
        callBack: () -> Unit,
        it: T
    ) {
        if (!isCallbackInvoked.getAndSet(true)) {
            callBack()
        }
    }
    /**
     * The exception is neither logged nor passed on; failure only releases the single callback.
     */
    private fun invokeOnFailure(
        isCallbackInvoked: AtomicBoolean,
        callBack: () -> Unit,
        it: Exception
    ) {
        if (!isCallbackInvoked.getAndSet(true)) {
            callBack()
        }
    }
    private fun invokeOnCancel(isCallbackInvoked: AtomicBoolean, callBack: () -> Unit) {
        if (!isCallbackInvoked.getAndSet(true)) {
            callBack()
        }
    }



    private fun initAdSettings(onComplete: () -> Unit) = run {
        val appLovinConfig = AppLovinAds.getConfig()
        // These keys are fixed in code, unlike the Google ad unit ids, which come from remote
        // config.
        appLovinConfig.sdkKey =
            "YOUR_APPLOVIN_SDK_KEY"
        appLovinConfig.nativeKey =
            "YOUR_APPLOVIN_NATIVE_KEY"
        appLovinConfig.bannerKey =
            "YOUR_APPLOVIN_BANNER_KEY"
        val buttonClickFrequency =
            StartApp.instance.remoteConfig.getLong("ad_button_click").toInt()

        val screenOpenFrequency =
            StartApp.instance.remoteConfig.getLong("ad_screen_open").toInt()

        // A remote value of 0 falls back to 3 for button clicks and 1 for screen opens. Example:
        // ad_button_click=5 passes 5, while an unset key reads as 0 and passes 3. Negative values
        // pass through unchanged.
        AppLovinAds.setUp(
            this,
            if (buttonClickFrequency == 0) 3 else buttonClickFrequency,
            if (screenOpenFrequency == 0) 1 else screenOpenFrequency,
            0,
            false,
            ContextCompat.getColor(this, R.color.colorAccent),
            { })
        // Called as soon as setUp returns, on the caller's thread.
        onComplete()
    }

    private fun initGoogleAdsSdk(onComplete: () -> Unit) {
        // Remote config is read on IO, while setUp and onComplete run on Main. If the activity is
        // destroyed first, lifecycleScope cancels the job, onComplete never runs and adsEnabled
        // stays false.
        this.lifecycleScope.launch(Dispatchers.IO) {
            GoogleAds.getConfig().apply {
                setInterstitialId(StartApp.instance.remoteConfig.getString("inter_ad_id"))
                setSplashInterstitialId(StartApp.instance.remoteConfig.getString("inter_splash_ad_id"))
                setBannerId(StartApp.instance.remoteConfig.getString("banner_ad_id"))
                setNativeId(StartApp.instance.remoteConfig.getString("native_ad_id"))
            }

            val buttonClickFrequency =
                StartApp.instance.remoteConfig.getLong("ad_button_click").toInt()
            val screenOpenFrequency =
                StartApp.instance.remoteConfig.getLong("ad_screen_open").toInt()

            withContext(Dispatchers.Main) {
                GoogleAds.setUp(
                    this@BaseActivity,
                    if (buttonClickFrequency == 0) 3 else buttonClickFrequency,
                    if (screenOpenFrequency == 0) 1 else screenOpenFrequency,
                    0,
                    ContextCompat.getColor(this@BaseActivity, R.color.colorAccent),
                    false
                )
                onComplete()
            }
        }
    }


    private fun requestConsentInfo(
        onLoadAndShowConsentFormIfRequired: (FormError?) -> Unit,
        onRequestConsentError: (FormError) -> Unit,
    ) {
        // Tells the consent SDK the user is not tagged as under the age of consent.
        val params =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        // On success, the consent form is loaded and shown only if required. On failure, the error
        // is logged and forwarded to onRequestConsentError.
        consentInformation.requestConsentInfoUpdate(this, params, {
            loadConsentForm(onLoadAndShowConsentFormIfRequired)

        }, {
            onConsentRequestError(onRequestConsentError, it)
        })
    }

    private fun loadConsentForm(
        onLoadAndShowConsentFormIfRequired: (FormError?) -> Unit,
    ) {
        // The callback receives null when no form was needed or the form was completed, and a
        // FormError otherwise.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
            onConsentFormDismissed(onLoadAndShowConsentFormIfRequired, it)
        }
    }

    private fun onConsentFormDismissed(
        onLoadAndShowConsentFormIfRequired: (FormError?) -> Unit,
        loadAndShowError: FormError?,
    ) {
        onLoadAndShowConsentFormIfRequired(loadAndShowError)
    }

    private fun onConsentRequestError(
        onRequestConsentError: (FormError) -> Unit,
        requestConsentError: FormError,
    ) {
        // Produces text like "3: message" from the error code and message.
        val errorMessage = String.format(
            "%s: %s",
            requestConsentError.errorCode,
            requestConsentError.message,
        )
        Log.w("UMP", errorMessage)
        onRequestConsentError(requestConsentError)
    }

    protected fun appRockSubs() {
        // the in-app billing client is already set up
        if (billing != null) return
        billing = PurchaseInfo(
            "YOUR_BILLING_PUBLIC_KEY",
            setOf("remove_ads"),
            "inapp"
        ).apply {
            // The one-time purchase client tracks only the "remove_ads" product.
            startConnection(this@BaseActivity)
        }

        // Forwards AdsHelper analytics events to this activity's analytics instance.
        AdsHelper.analyticsListener = { event, bundle -> analytics?.logEvent(event, bundle) }

        if (initInProgress.getAndSet(true)) return // avoid multiple initialization

        // Cancels any earlier poll so no two poll loops run for this activity.
        subscriptionJob?.cancel()
        subscriptionJob = null
        // Checks every second until the subscription billing client exists
        subscriptionJob = this.lifecycleScope.launch(Dispatchers.IO) {
            // On the premium branch, onAdsReady is called on the IO dispatcher. Overrides that
            // touch views must switch to the main thread themselves.
            while (true) {
                if (isPremium()) {
                    onAdsReady()
                    break
                }
                // billingSubs is created by the purchase callback set in onResume; until then the
                // loop sleeps a second per pass. Once billingSubs exists, the loop ends after a
                // single attempt.
                if (billingSubs != null) {
                    if (!isPremium()) {
                        // Leaves the coroutine if an earlier pass already started loading ads.
                        if (isLoadingAd.getAndSet(true)) return@launch
                        withContext(Dispatchers.Main) {
                            // If consent already allows ads, they load at once. Otherwise consent
                            // is requested first, and ads load only if it then allows them; both
                            // outcomes reset initInProgress.
                            if (consentInformation.canRequestAds()) {
                                loadAdsIfAllowed()
                            } else {
                                requestConsentInfo({
                                    initInProgress.set(false)
                                    if (consentInformation.canRequestAds())
                                        loadAdsIfAllowed()
                                }, {
                                    initInProgress.set(false)
                                })
                            }
                        }
                    }
                    break
                }
                delay(1000)
            }
        }
    }

    /**
     * adsEnabled is static, so after any activity has set up a provider, the others go straight to
     * onAdsReady.
     */
    fun loadAdsIfAllowed() {
        if (adsEnabled) {
            onAdsReady()
            return
        }

        fetchAdsAsync {
            val providerAdsType =
                StartApp.instance.remoteConfig?.getLong("ad_provider_type")?.toInt()
            Log.i(TAG, "firebaseadtype $providerAdsType")
            StartApp.instance.adsProvider = if (providerAdsType == 1) {
                AdProvider.GOOGLE_ADS
            } else if (providerAdsType == 2) {
                AdProvider.APPLOVIN
            } else {
                AdProvider.GOOGLE_ADS
            }

            when (StartApp.instance.adsProvider) {
                AdProvider.GOOGLE_ADS -> initGoogleAdsSdk {
                    // Both setup paths set adsEnabled on the main thread before notifying the
                    // subclass.
                    adsEnabled = true
                    onAdsReady()
                }

                AdProvider.APPLOVIN -> initAdSettings {
                    adsEnabled = true
                    onAdsReady()
                }
                else -> {}
            }
        }
    }

    // True when any purchase or subscription is active
    protected fun isPremium() =
        StartActivity.isProUser() || (billingSubs != null && billingSubs!!.isPurchased()) || (billing != null && billing!!.isPurchased())

    open fun onAdsReady() = Unit

    protected fun openFloatingLink() {
        // Both values come from the last activated remote config and are passed to
        // AdsHelper.openLink unchanged.
        val appId = StartApp.instance.remoteConfig.getString("app_id")
        val floatingLink =
            StartApp.instance.remoteConfig.getString("floating_button_link")
        AdsHelper.openLink(this, floatingLink, appId)
    }

    fun logRateEvent(event: String?) {
        if (analytics != null) {
            val bundle = Bundle()
            // The event name serves as both key and value, e.g. "rate_us_yes" maps to
            // "rate_us_yes". Nothing is logged before onCreate sets analytics, and event must be
            // non-null.
            bundle.putString(event, event)
            analytics?.logEvent(event!!, bundle)
        }
    }

    fun setLocale(context: Context, languageCode: String?) {
        val metrics = context.resources.displayMetrics
        val configuration = context.resources.configuration
        // Changes the configuration of the given context's resources in place; languageCode must
        // be non-null for the Locale constructor.
        configuration.setLocale(Locale(languageCode))
        context.resources.updateConfiguration(configuration, metrics)
    }

    protected fun shareApp() {
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.app_name)
            )
            val shareDesc = getString(R.string.share_desc)
            // trimIndent strips the common indentation, leaving the description line followed by
            // this package's store listing URL.
            val shareBody = """
                $shareDesc      
                https://play.google.com/store/apps/details?id=$packageName
                """.trimIndent()
            share.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(share, "choose one"))
        } catch (e: Exception) {
            AppLog.error("share: %s", e.message)
        }
    }

    fun showRateUsDialog(context: Context?) {
        // Inflating with a null parent means the root layout parameters of rateus_dialog are not
        // applied.
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.rateus_dialog, null)
        val builder = AlertDialog.Builder(context)
        builder.setView(dialogLayout)
        val dialog = builder.create()
        if (dialog.window != null) {
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setWindowAnimations(R.style.popUpAnimation)
        }
        dialog.show()
        // The layout must contain yes, no and close views; a missing id makes findViewById return
        // null and the call throw.
        dialogLayout.findViewById<View>(R.id.yes)
            .setOnClickListener { view -> onRateYesClicked(dialog, view) }
        dialogLayout.findViewById<View>(R.id.no)
            .setOnClickListener { view -> onRateNoClicked(dialog, context, view) }
        dialogLayout.findViewById<View>(R.id.close)
            .setOnClickListener { view -> onRateCancelClicked(dialog, view) }
    }

    fun showGpsSnackbar() {
        // The snackbar appears only while AdHelper reports location as off; its action opens the
        // location settings screen.
        if (!AdHelper.isLocationEnabled(this)) {
            Snackbar.make(
                findViewById(android.R.id.content),
                getString(R.string.please_enable_gps),
                Snackbar.LENGTH_LONG
            ).setAction("Settings") { view -> openSettings(view) }.show()
        }
    }


    fun firebaseEvent(name: String, bundle: Bundle? = null) {
        // Uses the app-wide analytics instance, unlike logRateEvent, which uses this activity's
        // instance and does nothing before onCreate.
        StartApp.instance.analytics.logEvent(name, bundle)
    }

    protected fun startActivityOf(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    override fun onDestroy() {
        // Releases everything registered in onCreate. The connectivity receiver lives on the
        // application context and would otherwise outlive the activity.
        nativeAd?.destroy()
        unregisterReceiver(providerReceiver)
        ProviderChangeReceiver.removeListener(providerListener)
        StartApp.instance.unregisterReceiver(networkReceiver)
        NetworkChangeReceiver.unregister(networkListener)
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Receives true when the user is premium or a purchase just succeeded, and false when the
     * subscription client exists but reports no purchase.
     */
    open fun onAdsStateChanged(on: Boolean) = Unit

    override fun onResume() {
        super.onResume()
        // Premium state is re-reported on every resume, so subclasses can hide or show ads after
        // returning from another screen.
        onAdsStateChanged(isPremium())
        try {
            // A static slot overwritten by whichever activity resumed last.
            AdsHelper.purchaseCallback = { purchased: Boolean ->
                if (purchased) {
                    onAdsStateChanged(true)
                } else {
                    // On the first "not purchased" report, the one-time client is released and a
                    // subscription client with two products is created; this unblocks the
                    // appRockSubs poll. billing keeps its reference after release, so appRockSubs
                    // still returns early.
                    if (billingSubs == null) {
                        billing?.release()
                        billingSubs = PurchaseInfo(
                            "YOUR_BILLING_PUBLIC_KEY",
                            setOf("remove_ads", "week_subs"),
                            "subs"
                        )
                        billingSubs?.startConnection(this@BaseActivity)

                    } else {
                        onAdsStateChanged(false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("setPurchaseCallback: ", e.message!!)
        }
    }

}
