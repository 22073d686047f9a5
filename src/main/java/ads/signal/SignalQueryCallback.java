/*
 * Adapts GMA's query-generation callback to an a_2 listener. On success it pulls the query string
 * out of the QueryInfo and passes it on together with the stored placement id and the QueryInfo
 * itself. On failure it passes the message on unchanged.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import ye.a_2;

/**
 * A callback class for the Signal Query
 */
public class SignalQueryCallback extends QueryInfoGenerationCallback {

    private String placementId;
    private a_2 listener;

    /**
     * construction of a signal query callback object
     * @param placementId the placement id reported together with the query
     * @param listener the signal listener
     */
    public SignalQueryCallback(String placementId, a_2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Callback method for failure to create signal
     */
    @Override
    public void onFailure(String s) {
        listener.onFailure(s);
    }

    /**
     * Callback method for the successful creation of a signal
     */
    @Override
    public void onSuccess(QueryInfo queryInfo) {
        String query = queryInfo.getQuery();
        // The placement id is fixed at construction, so each generation request needs its own
        // callback to report the right id.
        listener.a(placementId, query, queryInfo);
    }
}
