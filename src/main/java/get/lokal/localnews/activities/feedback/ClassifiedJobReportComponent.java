/*
 * Injection entry point that fills in the fields of ClassifiedJobReportActivity.
 */
package get.lokal.localnews.activities.feedback;

public interface ClassifiedJobReportComponent {
    void inject(ClassifiedJobReportActivity classifiedJobReportActivity);
}
