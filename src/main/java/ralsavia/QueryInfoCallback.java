/*
 * Adapts the ads SDK's query-generation callback to a QueryInfoListener. Failures are forwarded
 * unchanged; on success the listener receives the placement id captured at construction, along
 * with the query string and the QueryInfo object itself.
 */
package ralsavia;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryInfoListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private String placementId;
    private QueryInfoListener callback;

    public QueryInfoCallback(String placementId, QueryInfoListener callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onSuccess(this.placementId, queryInfo.getQuery(), queryInfo);
    }
}
