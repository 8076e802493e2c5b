package satellite.finder.comptech

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import satellite.finder.comptech.utils.AdHelper

class ProviderChangeReceiver : BroadcastReceiver() {

    // Listener interface for communicating the state of location providers
    interface ProviderChangeListener {
        fun onProvidersChanged(isEnabled: Boolean)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action are ignored.
        if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            listener?.onProvidersChanged(
                isEnabled = if (context != null) AdHelper.isLocationEnabled(context) else false
            )
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every receiver instance and kept until
         * setListener replaces it or removeListener drops it.
         */
        private var listener: ProviderChangeListener? = null

        fun setListener(listener: ProviderChangeListener) {
            this.listener = listener
        }

        /** Drops the listener if it is still the given one. */
        fun removeListener(listener: ProviderChangeListener) {
            if (this.listener === listener) this.listener = null
        }
    }
}
