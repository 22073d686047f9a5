package callbacks;

/**
 * Told when a screen has been swiped away.
 */
public interface DismissCallback {

    void onDismiss();
}
