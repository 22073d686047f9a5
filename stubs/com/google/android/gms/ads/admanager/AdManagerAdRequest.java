// Stand-in for the Google Mobile Ads SDK (not served): records what it is given and never has an ad to show.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom targeting is a plain map here, and a list value is stored as given, while the Google
 * Mobile Ads SDK returns custom targeting as a Bundle.
 */
public final class AdManagerAdRequest extends AdRequest {
    private final String publisherProvidedId;
    private final Map<String, Object> customTargeting;

    private AdManagerAdRequest(Builder builder) {
        super(builder);
        this.publisherProvidedId = builder.publisherProvidedId;
        this.customTargeting = builder.customTargeting;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public Map<String, Object> getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder extends AdRequest.Builder {
        String publisherProvidedId;
        final Map<String, Object> customTargeting = new HashMap<>();

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, values);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
