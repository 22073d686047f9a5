/*
 * Contract that injects dependencies into a SearchJobsActivity.
 */
package lokal.feature.jobs.ui.activity;

public interface SearchJobsComponent {
    void inject(SearchJobsActivity searchJobsActivity);
}
