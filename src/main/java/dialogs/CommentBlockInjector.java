/*
 * Lets the Hilt component inject members into CommentBlockDialogFragment instances.
 */
package dialogs;

public interface CommentBlockInjector {
    void inject(CommentBlockDialogFragment dialog);
}
