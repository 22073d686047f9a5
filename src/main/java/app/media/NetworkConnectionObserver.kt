/*
 * Tracks whether the device has an internet connection that has been checked, and publishes the
 * result through connectionState. init seeds the state from NetworkUtils, then registers a
 * ConnectivityCallback for networks that ask for the internet capability. When a network appears,
 * the callback probes it off the main thread with an HTTP HEAD request. If that request ends in an
 * error, it tries again after a delay with a socket connect. Only a network that passes and is
 * still there is added to knownNetworks, and this happens on the main thread. Losing a network
 * removes it, and checkValidNetworks then sets CONNECTED or DISCONNECTED from whether any known
 * network remains. init must run before any callback, because the callback reads the lateinit
 * connectivityManager.
 */
package app.media

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import logging.DebugLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Socket
import java.net.URL
import javax.net.SocketFactory

object NetworkConnectionObserver {
    /**
     * pingHostViaNetwork sets this to true after any error other than MalformedURLException, and
     * to false after a response or a malformed URL. onAvailable reads it to decide whether to
     * retry with a socket. The object holds a single flag, so probes of different networks share
     * it.
     */
    var noInternetFlag = false
    /**
     * Holds the networks that passed a probe. Only its emptiness decides the published state, so a
     * network that never gets added here never counts as connected.
     */
    private val knownNetworks = HashSet<Network>()
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    /**
     * A non-empty set maps to CONNECTED and an empty one to DISCONNECTED. postValue is called only when
     * value reports a different value, so repeated events for the same state do nothing. For
     * example, losing one of two known networks leaves one entry, and the state stays CONNECTED.
     */
    private fun checkValidNetworks() {
        DebugLogger.log("NetworkConnectionObserver4 checkValidNetworks " +"${knownNetworks.size} ${connectionState.value}")
        if (knownNetworks.isNotEmpty()) {
            if (connectionState.value != ConnectionState.CONNECTED) {
                connectionState.postValue(ConnectionState.CONNECTED)
            }
        } else if (knownNetworks.isEmpty()) {
            if (connectionState.value != ConnectionState.DISCONNECTED) {
                connectionState.postValue(ConnectionState.DISCONNECTED)
            }
        }
    }

    /**
     * Holds IDEAL until init replaces it with the result of NetworkUtils.isNetworkConnected.
     */
    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData(ConnectionState.IDEAL)

    private fun createNetworkCallback() = ConnectivityCallback()



    class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        // Networks whose capabilities are null or lack the internet capability are ignored without
        // touching the state. The probe runs on Dispatchers.IO because it blocks on network I/O;
        // the set update and state check switch to Main.
        override fun onAvailable(network: Network) {
            DebugLogger.log("NetworkConnectionObserver4 onAvailable: " + network)
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            val hasInternet = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (hasInternet != true) return
            CoroutineScope(Dispatchers.IO).launch {
                val isValidate = pingHostViaNetwork(network)
                if (isValidate) {
                    withContext(Dispatchers.Main) {
                        // A network lost while its probe ran has no capabilities any more.
                        if (connectivityManager.getNetworkCapabilities(network) != null) knownNetworks.add(network)
                        checkValidNetworks()
                    }
                } else {
                    // A probe that gets a non-2xx status without an exception leaves the flag
                    // false, so only probes that ended in an error get the socket retry.
                    if(noInternetFlag)
                        checkAgainForInternet(network)

                }
            }
        }

        // Retries once over a raw socket after a short delay when the ping failed with an error.
        fun checkAgainForInternet(network: Network) {
            CoroutineScope(Dispatchers.IO).launch {
                DebugLogger.log(" NetworkConnectionObserver4" +
                        "checkAgainForInternet")
                delay(500L)
                val isValidate = canReachSocket(network.socketFactory)
                if (isValidate) {
                    withContext(Dispatchers.Main) {
                        if (connectivityManager.getNetworkCapabilities(network) != null) knownNetworks.add(network)
                        checkValidNetworks()
                    }
                }
            }
        }

        // The connection is opened through network.openConnection, so the request travels over
        // this specific network and not the default one. Only statuses from 200 to 299 count as
        // reachable: 204 passes, while 302 or 404 fail. The connect timeout is 1.5 s and the read
        // timeout is 8 s.
        fun pingHostViaNetwork(network: Network): Boolean {
            val hostAddress = "http://ping.connectivity.example/internet"
            val url = URL(hostAddress)
            val conn = network.openConnection(url) as HttpURLConnection
            var isConnected = false

            try {
                conn.requestMethod = "HEAD"
                conn.connectTimeout = 1500
                conn.readTimeout = 8000
                conn.connect()
                val responseCode = conn.responseCode
                isConnected =
                    responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE
                noInternetFlag=false
            } catch (e: MalformedURLException) {
                noInternetFlag=false
                e.printStackTrace()
            } catch (e: Exception) {
                noInternetFlag=true
                e.printStackTrace()
                DebugLogger.log("NetworkConnectionObserver4 checkIfHostHasInternet " + e)
            }
            return isConnected
        }

        // This also runs for networks that were never validated. HashSet.remove does nothing for
        // them, and checkValidNetworks still re-evaluates the state.
        override fun onLost(network: Network) {
            DebugLogger.log("NetworkConnectionObserver4 onLost: " + network +" "+connectivityManager.activeNetworkInfo)
            knownNetworks.remove(network)
            checkValidNetworks()
        }

        // The socket comes from the network's own socketFactory, so the connect goes over that
        // network. Success means a TCP connect to the fixed address on port 53 finished within 1.5
        // s. Any exception, including a timeout, gives false.
        fun canReachSocket(socketFactory: SocketFactory): Boolean {
            return try {
                val socket: Socket = socketFactory.createSocket() ?: throw IOException("Socket is null.")
                socket.connect(InetSocketAddress("8.8.8.8", 53), 1500)
                socket.close()
                return true
            } catch (e: Exception) {
                DebugLogger.log("NetworkConnectionObserver4 No internet connection. $e")
                e.printStackTrace()
                return false
            }
        }
    }

    /**
     * Any failure here is logged and swallowed, so connectionState keeps whatever value it had
     * reached and no callback is registered. The request filters on the internet capability, and
     * onAvailable still checks that capability itself.
     */
    fun init(app: Application) {
        DebugLogger.log("NetworkConnectionObserver4 init")
        try {
            val initialState =
                if (NetworkUtils.isNetworkConnected(app)) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
            connectionState.postValue(initialState)
            connectivityManager =
                app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback = createNetworkCallback()

            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        } catch (exception: java.lang.Exception) {
            DebugLogger.log("Exception while initializing connectivityManager")
            exception.printStackTrace()
        }
    }
}
