/*
 * Contract that injects dependencies into a JalveNiaV2Activity.
 */
package lokal.feature.jobs.ui.activity;

public interface JobFiltersComponent {
    void inject(JalveNiaV2Activity jobFiltersV2Activity);
}
