/*
 * Declares the single call that injects dependencies into a JobDescriptionActivity.
 */
package get.lokal.localnews.classifiedservice.jobs;

public interface JobDescriptionInjector {
    void injectJobDescriptionActivity(JobDescriptionActivity jobDescriptionPage);
}
