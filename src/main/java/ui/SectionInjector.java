package ui;

/**
 * Entry point the component exposes to fill a SectionBaseFragment's injected fields.
 */
public interface SectionInjector {

    void injectSection(SectionBaseFragment sectionFragment);
}
