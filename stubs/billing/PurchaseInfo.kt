// Stand-in for a Play billing client: no billing service here, so it answers unpaid; only a test's own call sets it paid.
package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.AdsHelper

class PurchaseInfo(key: String, private val skus: Set<String>, type: String) {
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var purchased = false

    /** Connects and then reports the purchase state through AdsHelper's purchase callback. */
    fun startConnection(activity: Activity) = reportState()

    fun isPurchased(): Boolean = purchased

    /** No store to buy from: the attempt ends with the current (unpaid) state reported. */
    fun purchase(activity: Activity, sku: String) = reportState()

    fun release() = handler.removeCallbacksAndMessages(null)

    fun destroy() = release()

    /** The products of this client; no store here, so the details are just their ids. */
    fun getSubsDetails(): List<String> = skus.toList()

    /** The subscription list handed to SubsActivity. */
    fun m(): List<String> = getSubsDetails()

    /** Test-only: sets the purchase state and reports it; nothing in the app calls this. */
    fun setPurchasedForTest(paid: Boolean) {
        purchased = paid
        reportState()
    }

    // Delivered later on the main thread, as a connected client reports; the callback is read at delivery.
    private fun reportState() {
        handler.post { AdsHelper.purchaseCallback?.invoke(purchased) }
    }
}
