package app.inject;

/**
 * Component entry point that fills the injected fields of a HiltAdditionalFragment subclass.
 */
public interface AdditionalFragmentInjector {
    void injectAdditionalFragment(HiltAdditionalFragment additionalFragment);
}
