package get.lokal.localnews.activities.submission.zoom;

/**
 * Injects the dependencies of {@link ZoomActivity}.
 */
public interface ZoomActivityInjector {

    /**
     * The concrete ZoomActivity is the injection target.
     */
    void inject(ZoomActivity activity);
}
