package navigation;

/**
 * Knows whether the app's screens are on display: the application reports each foreground and
 * background move.
 */
public final class NavigationTracker {

    public static final NavigationTracker instance = new NavigationTracker();

    private boolean visible;

    private NavigationTracker() {
    }

    public void onForeground() {
        visible = true;
    }

    public void onBackground() {
        visible = false;
    }
}
