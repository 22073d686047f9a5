/*
 * Injection entry point for ShareScreenshotDialog, used by HiltDialogBase.injectOnce.
 */
package app.dialog;

public interface ShareDialogInjector {
    void inject(ShareScreenshotDialog dialog);
}
