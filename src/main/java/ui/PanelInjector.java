package ui;

/**
 * Entry point the component exposes to fill a PanelFragment's injected fields.
 */
public interface PanelInjector {

    void injectPanel(PanelFragment panelFragment);
}
