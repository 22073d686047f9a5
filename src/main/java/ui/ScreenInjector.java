package ui;

/**
 * Entry point the component exposes to fill a ScreenBaseFragment's injected fields.
 */
public interface ScreenInjector {

    void injectScreen(ScreenBaseFragment screenFragment);
}
