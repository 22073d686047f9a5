/*
 * Contract that injects dependencies into a JobsProfileFormActivity.
 */
package lokal.feature.jobs.ui.activity;

public interface JobsProfileFormComponent {
    void inject(JobsProfileFormActivity jobsProfileFormActivity);
}
