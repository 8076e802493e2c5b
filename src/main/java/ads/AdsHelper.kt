/*
 * Gathers ad-side utilities around shared mutable state in a singleton. Connectivity is checked in
 * two stages: a quick local check of the active network, then a socket probe on an IO coroutine,
 * with the result handed back on Main. The no-internet dialog is kept in one shared field, so
 * showing a new one replaces the old one. The log methods turn an AdType into an event name and
 * pass it, with an optional error bundle, to analyticsListener. Other helpers store objects as
 * Gson JSON in SharedPreferences and open links, falling back to the store listing.
 */
package ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import databinding.DialogInternetBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

object AdsHelper {
    var connectionCallback: ((Boolean) -> Unit)? = null
    var messageCallback: ((String) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    /**
     * Receives every event from the log methods; while it is null, logging does nothing.
     */
    var analyticsListener: ((String, Bundle?) -> Unit)? = null
    var purchaseCallback: ((Boolean) -> Unit)? = null

    /**
     * Holds only the most recently built dialog, which replaces an earlier one; the dismiss button
     * clears it.
     */
    var internetDialog: AlertDialog? = null


    // Confirms real reachability by opening a socket to a public host.
    private fun checkSocketConnection(callback: (Boolean) -> Unit) {
        try {
            // The connect blocks for up to 2000 ms, so callers must run this off the main thread,
            // as checkInternetConnection does. The use block closes the socket on both paths.
            Socket().use { socket ->
                socket.connect(
                    InetSocketAddress("www.meter.net", 80),
                    2000
                )
                callback(true)
            }
        } catch (e: IOException) {
            // Any IOException, such as a timeout or a host that cannot be resolved, is reported as
            // no connection.
            callback(false)
        }
    }

    /**
     * Clears the shared field before running the caller's callback, so a callback that opens a new
     * dialog is not undone.
     */
    private fun onDialogButtonClick(onDismiss: (() -> Unit)?, view: View) {
        internetDialog?.dismiss()
        internetDialog = null
        onDismiss?.invoke()
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Q and above, only Wi-Fi, Ethernet or cellular count. No active network, or one with
        // none of these transports, yields false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
                ?: false
        } else {
            // On older APIs, a network that is still connecting also counts as available.
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
        }
    }

    fun <T> loadObject(pref: SharedPreferences?, key : String, classOfT : Class<T>): T {
        // A null preferences object and a missing key both fall back to an empty JSON string.
        val json = pref?.getString(key,"") ?: ""
        return Gson().fromJson(json,classOfT)
    }
    /**
     * When the local check fails, callBack(false) runs at once on the caller's thread. Otherwise
     * the socket probe runs on IO and the result arrives later on Main.
     */
    fun checkInternetConnection(context :Context, callBack : (Boolean) -> Unit){
        if(isNetworkAvailable(context)){
            CoroutineScope(Dispatchers.IO).launch{
                checkSocketConnection {
                    // Moves the result to Main so the callback can touch views.
                    CoroutineScope(Dispatchers.Main).launch {
                        callBack(it)
                    }
                }
            }
        }
        else{
            callBack(false)
        }
    }
    fun showInternetDialog(activity: Activity, onDismiss: (() -> Unit)?) {
        val binding = DialogInternetBinding.inflate(activity.layoutInflater, null, false)
        binding.btnDismiss.setOnClickListener { onDialogButtonClick(onDismiss, it) }
        // Only one dialog stays on screen, because any earlier one is dismissed first.
        internetDialog?.dismiss()

        // The dialog is not cancelable, so only btnDismiss closes it, through onDialogButtonClick.
        internetDialog = AlertDialog
            .Builder(activity)
            .setCancelable(false)
            .setView(binding.root)
            .create()
        // A transparent window lets the inflated layout supply the visible background.
        internetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shows after 500 ms on Main; if the activity is finishing by then, it is dropped instead.
        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            withContext(Dispatchers.Main) {
                // The shared field is read when the delay ends. If another call replaced it in
                // those 500 ms, the newer dialog is the one shown.
                if (!activity.isFinishing) internetDialog?.show() else internetDialog = null
            }
        }
    }
    fun saveObject(pref: SharedPreferences?, key: String, obj : Any) {
        val gson = Gson()
        // A null preferences object means nothing is saved. apply writes to disk asynchronously.
        pref?.edit()?.putString(key,gson.toJson(obj))?.apply()
    }
    fun logShowSuccess(type: AdType){
        // Types without a case, NATIVE and REWARD, map to an empty name. For example,
        // logShowSuccess(AdType.NATIVE) still calls the listener with "" and null.
        val eventName = when(type){
            AdType.INTERSTITIAL->{"show_inter_success"}

            AdType.BANNER->{"show_banner_success"}

            AdType.INTERSTITIAL_SPLASH->{"show_inter_splash_success"}

            AdType.APP_OPEN->{"show_app_open_success"}

            else->""
        }
        analyticsListener?.invoke(eventName,null)
    }
    fun logShowFailure(type: AdType,errorCode : Int,msg : String){
        val eventName =when(type){
            AdType.INTERSTITIAL->{"show_inter_fail"}

            AdType.BANNER->{"show_banner_fail"}

            AdType.INTERSTITIAL_SPLASH->{"show_inter_splash_fail"}

            AdType.APP_OPEN->{"show_app_open_fail"}

            else->""
        }
        // The show and load failure events use the same two bundle keys.
        val bundle = Bundle().apply {
            putInt("loadErrorCode",errorCode)
            putString("loadErrorMsg",msg)
        }
        analyticsListener?.invoke(eventName,bundle)
    }

    fun logLoadFailure(type: AdType,errorCode : Int,msg : String){
        // BANNER has no case here and is reported under an empty event name.
        val eventName =when(type){
            AdType.INTERSTITIAL->{"load_inter_fail"}

            AdType.INTERSTITIAL_SPLASH->{"load_inter_splash_fail"}

            AdType.APP_OPEN->{"load_app_open_fail"}

            AdType.NATIVE->{"load_native_fail"}

            AdType.REWARD->{"load_reward_fail"}

            else->""
        }
        val bundle = Bundle().apply {
            putInt("loadErrorCode",errorCode)
            putString("loadErrorMsg",msg)
        }
        analyticsListener?.invoke(eventName,bundle)
    }
    fun logLoadSuccess(type: AdType){
        // BANNER falls to the empty name, as in logLoadFailure.
        val eventName = when(type){
            AdType.INTERSTITIAL->{"load_inter_success"}

            AdType.INTERSTITIAL_SPLASH->{"load_inter_splash_success"}

            AdType.APP_OPEN->{"load_app_open_success"}

            AdType.NATIVE->{"load_native_success"}

            AdType.REWARD->{"load_reward_success"}

            else->""
        }
        analyticsListener?.invoke(eventName,null)
    }
     /**
      * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent. If no app handles
      * targetClick, the store listing for appId is tried next.
      */
     fun openLink(context: Context, targetClick: String, appId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetClick)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            // Fall back to the store listing when the link cannot be handled
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appId")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no app store either: nothing to open
            }
        }
    }

}
