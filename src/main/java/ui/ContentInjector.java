package ui;

/**
 * Entry point the component exposes to fill a ContentFragment's injected fields.
 */
public interface ContentInjector {

    void injectContent(ContentFragment contentFragment);
}
