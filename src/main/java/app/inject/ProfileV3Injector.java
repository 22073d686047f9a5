package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV3Fragment.
 */
public interface ProfileV3Injector {
   void inject(ProfileV3Fragment profileV3Fragment);
}
