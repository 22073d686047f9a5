/*
 * Injection entry point for LanguagePopupDialog, called from ComponentDialogFragment.injectOnce.
 */
package app.dialog;

public interface DialogComponentInjector {
    void inject(LanguagePopupDialog dialog);
}
