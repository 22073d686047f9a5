package ui;

/**
 * Entry point the component exposes to fill a ScreenFragment's injected fields.
 */
public interface ScreenInjector {

    void injectScreen(ScreenFragment screenFragment);
}
