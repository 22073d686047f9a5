package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV5Fragment.
 */
public interface ProfileV5Injector {
   void inject(ProfileV5Fragment profileV5Fragment);
}
