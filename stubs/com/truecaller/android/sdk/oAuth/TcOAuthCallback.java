// Stand-in for the Truecaller sign-in SDK (not served): no Truecaller app is here, so its OAuth flow is never usable.
package com.truecaller.android.sdk.oAuth;

public interface TcOAuthCallback {
    void onSuccess(TcOAuthData data);

    void onFailure(TcOAuthError error);

    void onVerificationRequired(TcOAuthError error);
}
