/*
 * Gathers signals by asking the ads SDK to generate query info. generateQueryInfo builds a default
 * AdRequest and chooses the ad format from the interstitial flag. The result goes to a
 * QueryInfoCallback wrapped around a SignalListener, which combines the per-call callbacks with
 * the QueryInfoCache shared across all requests.
 */
package ralsavia;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signals.QueryInfoCache;
import signals.SignalListener;
import signals.SignalsCallback;
import signals.SignalsCollector;

public class QueryInfoProvider extends SignalsCollector {

    private QueryInfoCache<QueryInfo> signalCallback;

    public QueryInfoProvider(QueryInfoCache<QueryInfo> signalCallback) {
        this.signalCallback = signalCallback;
    }

    @Override
    public void onMissingPlacementId(Context context,
                                     boolean isInterstitial,
                                     com.unity3d.scar.adapter.common.a_2 signalCallback, SignalsCallback callback) {
       // When there is no placement id, no generation is attempted; the failure is reported
       // straight to both callbacks.
       reportFailure("GMA v1950 - SCAR signal retrieval required a placementId", signalCallback, callback);
    }

    @Override
    public void generateQueryInfo(Context context,
                                  String placementId,
                                  boolean isInterstitial,
                                  com.unity3d.scar.adapter.common.a_2 signalCallback, SignalsCallback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Any request that is not interstitial is treated as rewarded; no other format can be
        // chosen.
        AdFormat adFormat = isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
        // The parameter signalCallback shadows the field, so this.signalCallback here is the
        // shared cache, while the bare name is the per-call a_2 callback.
        QueryInfo.generate(context, adFormat, adRequest, new QueryInfoCallback(placementId, new SignalListener<>(signalCallback, this.signalCallback, callback)));
    }
}
