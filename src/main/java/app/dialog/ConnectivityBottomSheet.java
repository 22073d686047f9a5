/*
 * Bottom sheet base that starts following the shared connection state in onCreate and keeps a
 * connected flag, which subclasses can also set.
 */
package app.dialog;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.media.ConnectionState;
import app.media.NetworkConnectionObserver;

public abstract class ConnectivityBottomSheet extends BottomSheetDialogFragment {

    /**
     * Starts false and changes only when a state other than IDEAL arrives, or when a subclass
     * calls setConnected.
     */
    private boolean connected = false;

    private void onConnectionChanged(ConnectionState state) {
        // Null and IDEAL leave the flag unchanged. Every other state sets it, and only CONNECTED
        // sets it to true.
        if (state != null && !state.equals(ConnectionState.IDEAL)) {
            setConnected(state.equals(ConnectionState.CONNECTED));
        }
    }

    protected void setConnected(boolean connected) {
        this.connected = connected;
    }

    protected void observeConnection() {
        // Registers with this fragment as the owner, so it runs once for each onCreate.
        NetworkConnectionObserver.INSTANCE.getConnectionState().observe(this, this::onConnectionChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
