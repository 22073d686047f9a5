package ui;

/**
 * Entry point the component exposes to fill a ContentBaseFragment's injected fields.
 */
public interface ContentInjector {

    void injectContent(ContentBaseFragment contentFragment);
}
