package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV2Fragment.
 */
public interface ProfileV2Injector {
   void inject(ProfileV2Fragment profileV2Fragment);
}
