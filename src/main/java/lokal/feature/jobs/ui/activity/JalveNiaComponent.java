/*
 * Contract that injects dependencies into a JalveNiaV2Activity.
 */
package lokal.feature.jobs.ui.activity;

public interface JalveNiaComponent {
    void inject(JalveNiaV2Activity jalveNiaV2Activity);
}
