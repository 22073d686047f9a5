/*
 * Subclasses j_2 to load interstitial and rewarded ads using query info cached per ad id. A
 * QueryInfoProvider built on the same cache is stored in the inherited field a. Each load method
 * builds a loader with the cached query info and wraps the loading in a Runnable passed to k_2.a.
 * Once the ad loads, it puts the loader into b under the ad id.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;

import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;

import signals.QueryInfoProvider;

import admodels.AdConfig;
import admodels.AdLoadListener;

import storage.QueryInfoCache;

public class UnityScarAdapter extends j_2 {
    /**
     * Loaders read from this cache by ad id when they are created, so the entry needs to exist
     * before c or e runs.
     */
    private QueryInfoCache<QueryInfo> queryInfoCache = new QueryInfoCache<>();

    public UnityScarAdapter(d_2 unityScarBase) {
        super(unityScarBase);
        a = new QueryInfoProvider(queryInfoCache);
    }

    @Override
    public void c(Context context, final AdConfig adConfig, g_2 adListener) {
        final InterstitialAdLoader iAdLoader = new InterstitialAdLoader(context, queryInfoCache.get(adConfig.getId()),
                adConfig, d,
                adListener);

        k_2.a(new Runnable() {
            @Override
            public void run() {
                iAdLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is stored only from onAdLoaded, so a load that never succeeds
                        // puts nothing into b.
                        UnityScarAdapter.this.b.put(adConfig.getId(), iAdLoader);
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as c, but with a rewarded loader and an h_2 listener.
     */
    @Override
    public void e(Context context, final AdConfig adConfig, h_2 adListener) {
        final RewardedAdLoader iAdLoader = new RewardedAdLoader(context, queryInfoCache.get(adConfig.getId()), adConfig, d,
                adListener);

        k_2.a(new Runnable() {
            @Override
            public void run() {
                iAdLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        UnityScarAdapter.this.b.put(adConfig.getId(), iAdLoader);
                    }
                });
            }
        });

    }

}
