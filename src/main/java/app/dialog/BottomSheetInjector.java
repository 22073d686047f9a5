/*
 * Injection entry point for ServerDowntimeDialogFragment, reached by HiltSheetFragment through its
 * generated component.
 */
package app.dialog;

public interface BottomSheetInjector {
    void inject(ServerDowntimeDialogFragment target);
}
