package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV6Fragment (JobProfileCategoryFragment).
 */
public interface ProfileV6Injector {
   void inject(JobProfileCategoryFragment profileV6Fragment);
}
