package ui;

/**
 * Entry point the component exposes to fill a PanelBaseFragment's injected fields.
 */
public interface PanelInjector {

    void injectPanel(PanelBaseFragment panelFragment);
}
