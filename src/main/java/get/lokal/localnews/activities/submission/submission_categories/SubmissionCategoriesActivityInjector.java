package get.lokal.localnews.activities.submission.submission_categories;

/**
 * Injects the dependencies of {@link JobsDocumentUploadWebActivity}.
 */
public interface SubmissionCategoriesActivityInjector {

    /**
     * Its argument type must match the cast in the base activity.
     */
    void inject(JobsDocumentUploadWebActivity activity);
}
