package ui;

/**
 * Entry point the component exposes to fill a PageBaseFragment's injected fields.
 */
public interface PageInjector {

    void injectPage(PageBaseFragment pageFragment);
}
