/*
 * Keeps a StateFlow of whether a network is up. It is seeded from the active network at
 * construction and updated by a default-network callback between startMonitoring and
 * stopMonitoring. The monitoring flag stops the callback from being registered or unregistered
 * twice.
 */
package network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Follows the device's default network while monitoring: connected when a network is available.
 */
class NetworkMonitor(application: Application) {
    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val connected = MutableStateFlow(connectivityManager.activeNetwork != null)
    val isConnected: StateFlow<Boolean> = connected

    private var monitoring = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected.value = true
        }

        override fun onLost(network: Network) {
            // On loss the state is read again rather than set to false, since another network may
            // already be active.
            connected.value = connectivityManager.activeNetwork != null
            Timber.d("Network lost")
        }
    }

    fun startMonitoring() {
        if (monitoring) return
        connectivityManager.registerDefaultNetworkCallback(callback)
        monitoring = true
    }

    fun stopMonitoring() {
        if (!monitoring) return
        connectivityManager.unregisterNetworkCallback(callback)
        monitoring = false
    }
}
