package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV7Fragment.
 */
public interface ProfileV7Injector {
   void inject(ProfileV7Fragment profileV7Fragment);
}
