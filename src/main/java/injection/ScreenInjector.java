package injection;

/**
 * Implemented by the generated component to inject a ScreenComponent.
 */
public interface ScreenInjector {
    void injectScreen(final ScreenComponent injectable);
}
