package injection;

/**
 * Implemented by the generated component to inject a FragmentComponent.
 */
public interface FragmentInjector {
    void injectFragment(final FragmentComponent injectable);
}
