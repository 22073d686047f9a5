package injection;

/**
 * Implemented by the generated component to inject a ScreeningQuestionsFragment.
 */
public interface BindingInjector {
    void injectBinding(final ScreeningQuestionsFragment injectable);
}
