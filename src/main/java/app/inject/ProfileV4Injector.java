package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV4Fragment.
 */
public interface ProfileV4Injector {
   void inject(ProfileV4Fragment profileV4Fragment);
}
