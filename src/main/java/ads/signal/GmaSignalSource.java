/*
 * Produces GMA query signals for an ad placement. It builds a default AdRequest, picks the
 * interstitial or rewarded format and calls QueryInfo.generate with a SignalQueryCallback. That
 * callback wraps a d_2 built from the caller's handler, the stored g_2 callback and the listener,
 * so results travel GMA to SignalQueryCallback to d_2. The variant without a placement id
 * generates nothing and only passes a fixed message, the handler and the listener to the inherited
 * e.
 */
package ads.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ye.d_2;
import ye.e_2;
import ye.f_2;
import ye.g_2;

/**
 * A signal source class for Google Mobile Ads (GMA)
 */
public class GmaSignalSource extends e_2 {

    /**
     * Shared by every query this source generates; each call to d wraps it in a fresh d_2.
     */
    private g_2<QueryInfo> signalCallback;

    /**
     * Construction of a signal source object
     * @param signalCallback passed on to the listener of each generated query
     */
    public GmaSignalSource(g_2<QueryInfo> signalCallback) {
        this.signalCallback = signalCallback;
    }

    /**
     * Call function for SCAR signal retrieval without a placement id; not supported here
     * @param context the context to be used in generating the signal.
     * @param isInterstitial whether an interstitial query is requested
     * @param handler the handler notified of the result
     * @param listener the listener notified of the result
     */
    @Override
    public void c(Context context, boolean isInterstitial, com.unity3d.scar.adapter.common.a_2 handler, f_2 listener) {
        e("GMA v2000 - SCAR signal retrieval without a placementId not relevant", handler, listener);
    }

    /**
     * Call function for SCAR signal retrieval with a placement id
     * @param context the context to be used in generating the signal.
     * @param placeholderId the placement id of the source.
     * @param isInterstitial if true, an interstitial query is created; otherwise a rewarded query
     * @param handler the handler notified of the result
     * @param listener the listener notified of the result
     */
    @Override
    public void d(Context context, String placeholderId, boolean isInterstitial, com.unity3d.scar.adapter.common.a_2 handler, f_2 listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Any false value yields REWARDED, so no format other than these two is ever requested.
        AdFormat adFormat = isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
        QueryInfo.generate(context, adFormat, adRequest, new SignalQueryCallback(placeholderId, new d_2<QueryInfo>(handler, signalCallback, listener)));
    }
}
