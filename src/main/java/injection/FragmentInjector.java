package injection;

/**
 * Implemented by the generated component to inject a FeedbackFragment.
 */
public interface FragmentInjector {
    void injectFragment(final FeedbackFragment injectable);
}
