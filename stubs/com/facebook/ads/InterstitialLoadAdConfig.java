// Stand-in for Facebook Audience Network (not served): records what it is given and never has an ad to show.
package com.facebook.ads;

public class InterstitialLoadAdConfig {
    final InterstitialAdListener listener;

    InterstitialLoadAdConfig(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private InterstitialAdListener listener;

        public Builder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
