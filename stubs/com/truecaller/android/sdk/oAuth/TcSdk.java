// Stand-in for the Truecaller sign-in SDK (not served): no Truecaller app is here, so its OAuth flow is never usable.
package com.truecaller.android.sdk.oAuth;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import java.util.Locale;

/**
 * Unlike the Truecaller SDK, which offers the sign-in flow when the Truecaller app can serve it,
 * this stub never reports the flow usable, and onActivityResultObtained passes no result to the
 * callback.
 */
public class TcSdk {
    private static TcSdk instance;

    private final TcSdkOptions options;
    private String oAuthState;
    private String codeChallenge;
    private String[] oAuthScopes;
    private Locale locale;

    private TcSdk(TcSdkOptions options) {
        this.options = options;
    }

    public static void init(TcSdkOptions options) {
        instance = new TcSdk(options);
    }

    public static TcSdk getInstance() {
        if (instance == null) {
            throw new RuntimeException("TcSdk.init was not called");
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    /** No Truecaller app is installed here. */
    public boolean isOAuthFlowUsable() {
        return false;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setOAuthState(String state) {
        this.oAuthState = state;
    }

    public void setOAuthScopes(String[] scopes) {
        this.oAuthScopes = scopes;
    }

    public void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }

    public void getAuthorizationCode(Fragment fragment) {
        throw new IllegalStateException("Truecaller OAuth flow is not usable");
    }

    public void onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
