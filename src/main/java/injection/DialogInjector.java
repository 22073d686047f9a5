package injection;

/**
 * Implemented by the generated component to inject a JobRelevanceRedirectionDialog.
 */
public interface DialogInjector {
    void injectDialog(final JobRelevanceRedirectionDialog injectable);
}
