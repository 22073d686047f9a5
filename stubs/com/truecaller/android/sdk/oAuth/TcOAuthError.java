// Stand-in for the Truecaller sign-in SDK (not served): no Truecaller app is here, so its OAuth flow is never usable.
package com.truecaller.android.sdk.oAuth;

public class TcOAuthError {
    public static final TcOAuthError UserDeniedWhileLoadingError = new TcOAuthError(14, "User denied while loading");
    public static final TcOAuthError UserDeniedByPressingFooterError = new TcOAuthError(15, "User denied by pressing footer");
    public static final TcOAuthError InvalidAccountStateError = new TcOAuthError(5, "Invalid account state");

    private final int errorCode;
    private final String errorMessage;

    public TcOAuthError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "TcOAuthError(" + errorCode + ", " + errorMessage + ")";
    }
}
