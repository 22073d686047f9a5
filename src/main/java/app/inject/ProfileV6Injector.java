package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV6Fragment.
 */
public interface ProfileV6Injector {
   void inject(ProfileV6Fragment profileV6Fragment);
}
