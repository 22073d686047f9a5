package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV4Fragment (JobRoleSearchFragment).
 */
public interface ProfileV4Injector {
   void inject(JobRoleSearchFragment profileV4Fragment);
}
