/*
 * Lets the Hilt component inject members into AppRatingDialogFragment instances.
 */
package dialogs;

public interface AppRatingInjector {
    void inject(AppRatingDialogFragment dialog);
}
