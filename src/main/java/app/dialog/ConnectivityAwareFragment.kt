/*
 * Watches the connection-state LiveData for the fragment's lifetime, keeps the previous and
 * current state, and shows an indefinite snackbar when the network drops and again when it
 * returns. The disconnect banner is shown once until reconnection, guarded by a flag in
 * NetworkBannerPrefs rather than in the fragment. Resume and pause report visibility true and
 * false to an activity-scoped ScreenStateViewModel.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import app.media.ConnectionState
import app.media.NetworkBannerPrefs
import app.media.NetworkConnectionObserver
import com.google.android.material.snackbar.Snackbar
import lokal.libraries.common.utils.ViewUtils
import lokal.libraries.common.viewmodel.ScreenStateViewModel

/**
 * Base fragment that shows a snackbar on connectivity changes and reports dialog visibility to
 * [ScreenStateViewModel].
 */
open class ConnectivityAwareFragment : HiltFragmentBase() {

    private var snackbar: Snackbar? = null
    /**
     * Built lazily from the activity's store, extras and factory, so fragments of one activity
     * share one instance; first access needs an attached fragment.
     */
    private val viewModel: Lazy<ScreenStateViewModel> =
            this.createViewModelLazy(
                    viewModelClass = ScreenStateViewModel::class,
                    storeProducer = { requireActivity().viewModelStore },
                    extrasProducer = { requireActivity().defaultViewModelCreationExtras },
                    factoryProducer = { requireActivity().defaultViewModelProviderFactory }
            )
    /**
     * Both start at IDEAL, so a first CONNECTED emission is not a reconnection, which needs a
     * previous DISCONNECTED.
     */
    private var previousState: ConnectionState = ConnectionState.IDEAL
    private var currentState: ConnectionState = ConnectionState.IDEAL

    /**
     * Tracks connection state changes and refreshes the connectivity snackbar on each change.
     */
    private fun observeConnectivity() {
        val connectionState = NetworkConnectionObserver.connectionState
        // With the fragment as owner, updates arrive only while it is at least started and the
        // observer goes away on destroy; registering in onCreate happens once per instance.
        connectionState.observe(this) { state ->
            previousState = currentState
            currentState = state
            updateConnectivitySnackbar()
        }
    }

    /**
     * View used to anchor the connectivity snackbar. Defaults to [view].
     */
    protected open fun getSnackbarAnchorView(): View? = view

    fun getScreenStateViewModel(): ScreenStateViewModel {
        return viewModel.value
    }

    protected fun updateConnectivitySnackbar() {
        val isInternetLost = NetworkBannerPrefs.isDisconnectedBannerShown()
        val ctx = context

        // Example: DISCONNECTED then CONNECTED takes this branch, dismisses any showing snackbar,
        // shows the reconnect one, then clears both banner flags so the next drop is shown again.
        if (currentState == ConnectionState.CONNECTED &&
                        previousState == ConnectionState.DISCONNECTED &&
                        ctx != null
        ) {
            snackbar?.takeIf { it.isShown }?.dismiss()
            snackbar =
                    ViewUtils.setSnackbarBottomMargin(
                            getSnackbarAnchorView()?.let {
                                Snackbar.make(
                                        it,
                                        "",
                                        Snackbar.LENGTH_INDEFINITE
                                )
                            },
                            ViewUtils.dpToPx(ctx, 0f).toInt()
                    )
            ViewUtils.showCustomSnackbar(ctx, snackbar)

            NetworkBannerPrefs.setDisconnectedBannerShown(false)
            NetworkBannerPrefs.setReconnectedBannerShown(false)
        } else if (currentState == ConnectionState.DISCONNECTED && ctx != null && !isInternetLost
        ) {
            // The flag is set first, so repeated DISCONNECTED emissions show no second banner
            // until a reconnection clears it.
            NetworkBannerPrefs.setDisconnectedBannerShown(true)
            snackbar =
                    ViewUtils.setSnackbarBottomMargin(
                            getSnackbarAnchorView()?.let {
                                Snackbar.make(
                                        it,
                                        "",
                                        Snackbar.LENGTH_INDEFINITE
                                )
                            },
                            ViewUtils.dpToPx(ctx, 0f).toInt()
                    )
            ViewUtils.showCustomSnackbar(ctx, snackbar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeConnectivity()
    }

    override fun onPause() {
        super.onPause()
        getScreenStateViewModel().setDialogVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        getScreenStateViewModel().setDialogVisibility(true)
    }
}
