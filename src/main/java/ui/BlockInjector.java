package ui;

/**
 * Entry point the component exposes to fill a BlockBaseFragment's injected fields.
 */
public interface BlockInjector {

    void injectBlock(BlockBaseFragment blockFragment);
}
