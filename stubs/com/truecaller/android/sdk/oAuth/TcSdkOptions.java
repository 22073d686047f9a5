// Stand-in for the Truecaller sign-in SDK (not served): no Truecaller app is here, so its OAuth flow is never usable.
package com.truecaller.android.sdk.oAuth;

import android.content.Context;

/**
 * Keeps only the context and callback: each styling setter on the Builder drops its argument,
 * whereas the Truecaller SDK's builder applies it to the sign-in button and consent screen.
 */
public class TcSdkOptions {
    final Context context;
    final TcOAuthCallback callback;

    TcSdkOptions(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
    }

    public static class Builder {
        final Context context;
        final TcOAuthCallback callback;

        public Builder(Context context, TcOAuthCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder buttonColor(int color) {
            return this;
        }

        public Builder buttonTextColor(int color) {
            return this;
        }

        public Builder loginTextPrefix(int option) {
            return this;
        }

        public Builder ctaText(int option) {
            return this;
        }

        public Builder consentTitleOption(int option) {
            return this;
        }

        public Builder buttonShapeOptions(int option) {
            return this;
        }

        public Builder footerType(int option) {
            return this;
        }

        public Builder sdkOptions(int option) {
            return this;
        }

        public TcSdkOptions build() {
            return new TcSdkOptions(this);
        }
    }
}
