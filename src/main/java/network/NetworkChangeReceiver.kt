/*
 * Turns connectivity broadcasts into a yes/no callback for every listener in a process-wide
 * companion list. A listener stays referenced in that list until it is unregistered.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells the registered listeners the connectivity state on each CONNECTIVITY_ACTION broadcast.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the value is null, which counts as disconnected.
        val connected = manager.activeNetworkInfo?.isConnected == true
        // Iterates over a copy, so a listener may unregister itself during its callback.
        for (listener in listeners.toList()) listener.onConnectivityChanged(connected)
    }

    companion object {
        private val listeners = mutableListOf<ConnectivityListener>()

        fun register(listener: ConnectivityListener) {
            // Duplicates are not checked, so a listener added twice is called twice per broadcast.
            listeners.add(listener)
        }

        fun unregister(listener: ConnectivityListener) {
            listeners.remove(listener)
        }
    }
}
