package injection;

/**
 * Implemented by the generated component to inject a AfterCallFeedbackFragment.
 */
public interface ScreenInjector {
    void injectScreen(final AfterCallFeedbackFragment injectable);
}
