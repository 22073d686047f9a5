package events;

/** Receives the answer of a login prompt opened for [source] (the action that needed a login). */
public interface LoginResultListener {
    void onLoginResult(boolean isLoggedIn, String source);
}
