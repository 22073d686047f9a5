// Stand-in for the Google Mobile Ads SDK (not served): records what it is given and never has an ad to show.
package com.google.android.gms.ads;

import android.os.Bundle;
import com.google.android.gms.ads.query.AdInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Network extras are keyed by the adapter class's name, and the request keeps its builder, so
 * later builder calls still change what it returns.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected final Builder builder;

    protected AdRequest(Builder builder) {
        this.builder = builder;
    }

    public String getAdString() {
        return builder.adString;
    }

    public Map<String, Bundle> getNetworkExtras() {
        return builder.networkExtras;
    }

    public static class Builder {
        String requestAgent;
        String adString;
        AdInfo adInfo;
        final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
