package ui;

/**
 * Entry point the component exposes to fill a SectionFragment's injected fields.
 */
public interface SectionInjector {

    void injectSection(SectionFragment sectionFragment);
}
