package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV7Fragment (JobProfileExitDialog).
 */
public interface ProfileV7Injector {
   void inject(JobProfileExitDialog profileV7Fragment);
}
