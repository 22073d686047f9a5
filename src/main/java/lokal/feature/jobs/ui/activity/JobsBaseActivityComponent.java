/*
 * Contract that injects dependencies into a BaseBindingActivity.
 */
package lokal.feature.jobs.ui.activity;

public interface JobsBaseActivityComponent {
    void inject(BaseBindingActivity jobsBaseActivity);
}
