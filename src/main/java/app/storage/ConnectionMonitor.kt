/*
 * Turns the system's default-network callbacks into a cold Boolean flow: each collector registers
 * its own callback, gets true from onAvailable and false from onLost, and consecutive repeats are
 * dropped.
 */
package app.storage

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether the device has a default network, from the system's network callbacks.
 */
class ConnectionMonitor(context: Application) {
    val isConnected: Flow<Boolean> = callbackFlow {
        val manager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }
        manager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector cancels, then unregisters this collector's
        // callback.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
