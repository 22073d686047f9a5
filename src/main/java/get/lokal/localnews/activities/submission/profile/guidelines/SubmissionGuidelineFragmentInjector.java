package get.lokal.localnews.activities.submission.profile.guidelines;

/**
 * Injects the dependencies of {@link SubmissionGuidelineFragment}.
 */
public interface SubmissionGuidelineFragmentInjector {

    /**
     * Takes the concrete fragment type the base class casts to.
     */
    void inject(SubmissionGuidelinesFragment fragment);
}
