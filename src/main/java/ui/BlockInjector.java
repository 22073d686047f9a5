package ui;

/**
 * Entry point the component exposes to fill a BlockFragment's injected fields.
 */
public interface BlockInjector {

    void injectBlock(BlockFragment blockFragment);
}
