/*
 * Injection entry point that fills in the fields of FeedbackActivity.
 */
package get.lokal.localnews.activities.feedback;

public interface FeedbackComponent {
    void inject(FeedbackActivity feedbackActivity);
}
