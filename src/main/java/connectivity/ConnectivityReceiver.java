package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.NetworkUtils;
import feedactions.FeedEventListener;

/** Registered for connectivity broadcasts; tells the screen whether the device is online now. */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final FeedEventListener listener;

    public ConnectivityReceiver(FeedEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onConnectionChanged(NetworkUtils.isNetworkConnected(context));
    }
}
