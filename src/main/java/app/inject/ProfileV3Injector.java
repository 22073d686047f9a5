package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV3Fragment (JobProfileFragment2).
 */
public interface ProfileV3Injector {
   void inject(JobProfileFragment2 profileV3Fragment);
}
