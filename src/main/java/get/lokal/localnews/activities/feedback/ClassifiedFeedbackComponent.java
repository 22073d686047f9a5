/*
 * Injection entry point that fills in the fields of ClassifiedFeedbackActivity.
 */
package get.lokal.localnews.activities.feedback;

public interface ClassifiedFeedbackComponent {
    void inject(ClassifiedFeedbackActivity classifiedFeedbackActivity);
}
