/*
 * Contract that injects dependencies into a SeekerDocumentsAndAssetsActivity.
 */
package lokal.feature.jobs.ui.activity;

public interface SeekerDocumentsComponent  {
    void inject(SeekerDocumentsAndAssetsActivity searchJobsActivity);
}
