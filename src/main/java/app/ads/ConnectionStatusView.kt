package app.ads

import android.widget.TextView
import androidx.annotation.StringRes
import get.lokal.localjobs.R

/** Shows why a screen has no content (no connection, error, slow connection) on its status text. */
object ConnectionStatusView {

    enum class ConnectionState(@StringRes val message: Int) {
        NO_CONNECTION(R.string.no_internet_connection),
        ERROR(R.string.something_went_wrong),
        SLOW_CONNECTION(R.string.slow_connection)
    }

    @JvmStatic
    fun setState(view: TextView, state: ConnectionState) {
        view.setText(state.message)
    }
}
