package injection;

/**
 * Implemented by the generated component to inject a BindingComponent.
 */
public interface BindingInjector {
    void injectBinding(final BindingComponent injectable);
}
