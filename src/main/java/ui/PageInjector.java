package ui;

/**
 * Entry point the component exposes to fill a PageFragment's injected fields.
 */
public interface PageInjector {

    void injectPage(PageFragment pageFragment);
}
