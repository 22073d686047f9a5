package get.lokal.localnews.activities.submission.profile.guidelines;

/**
 * Injects the dependencies of {@link SubmissionGuidelineActivity}.
 */
public interface SubmissionGuidelineActivityInjector {

    /**
     * Takes the concrete activity type the base class casts to.
     */
    void inject(SubmissionGuidelineActivity activity);
}
