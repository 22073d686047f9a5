package injection;

/**
 * Implemented by the generated component to inject a DialogComponent.
 */
public interface DialogInjector {
    void injectDialog(final DialogComponent injectable);
}
