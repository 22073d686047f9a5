package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV5Fragment (DocumentsAndAssetsFragment).
 */
public interface ProfileV5Injector {
   void inject(DocumentsAndAssetsFragment profileV5Fragment);
}
