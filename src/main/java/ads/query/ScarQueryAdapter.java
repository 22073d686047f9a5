/*
 * Builds interstitial and rewarded ad loaders from query info held in a QueryInfoCache and starts
 * each load inside a Runnable handed to k_2.a. The same cache instance is given to GmaSignalSource
 * at construction, so the loaders look up, by the ad config's key, whatever query info that source
 * stored there. A loader is put into b under that key only from its onAdLoaded callback.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;

import ads.loader.InterstitialAdLoader;

import ads.loader.RewardedAdLoader;

import ads.signal.GmaSignalSource;

import ads.core.AdConfig;
import ads.core.AdLoadListener;

import ads.cache.QueryInfoCache;

public class ScarQueryAdapter extends j_2 {

    /**
     * Shared by the signal source and both load methods; entries are read by the ad config's key.
     */
    private QueryInfoCache<QueryInfo> queryInfoHolder;

    public ScarQueryAdapter(d_2 gpaWrapper) {
        super(gpaWrapper);
        queryInfoHolder = new QueryInfoCache<>();
        // The cache must already exist here, because the signal source and this adapter have to
        // hold the same instance.
        this.a = new GmaSignalSource(queryInfoHolder);
    }

    @Override
    public void c(final Context context, final AdConfig adConfig, final g_2 adLoadCallback) {
        // The query info is read now, on the calling thread, so the loader keeps whatever was
        // cached for the key at call time, even though loading starts later in the Runnable.
        final InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(
                context, queryInfoHolder.get(adConfig.getKey()), adConfig, d, adLoadCallback);
        k_2.a(new Runnable() {
            @Override
            public void run() {
                interstitialAdLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarQueryAdapter.this.b.put(adConfig.getKey(), interstitialAdLoader);
                    }
                });
            }
        });
    }


    @Override
    public void e(final Context context, final AdConfig adConfig, final h_2 adLoadCallback) {
        // Same flow as the interstitial path, but with a RewardedAdLoader and an h_2 callback.
        final RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(
                context, queryInfoHolder.get(adConfig.getKey()), adConfig, d, adLoadCallback);
        k_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedAdLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarQueryAdapter.this.b.put(adConfig.getKey(), rewardedAdLoader);
                    }
                });
            }
        });
    }
}
