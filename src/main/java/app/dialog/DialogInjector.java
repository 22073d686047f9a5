/*
 * Injection entry point for ConnectivityAwareFragment, used by HiltFragmentBase.injectOnce with
 * its generated component.
 */
package app.dialog;

public interface DialogInjector {
    void inject(ConnectivityAwareFragment dialog);
}
