package connectivity

import android.content.Context
import app.media.NetworkUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Tells the repositories whether the device is online before they call the server. */
class NetworkHelper @Inject constructor(@ApplicationContext private val context: Context) {

    fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkConnected(context)
}
