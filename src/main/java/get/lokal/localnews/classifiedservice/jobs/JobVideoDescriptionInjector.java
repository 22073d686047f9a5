/*
 * Declares the single call that injects dependencies into a JobVideoDescriptionActivity.
 */
package get.lokal.localnews.classifiedservice.jobs;

public interface JobVideoDescriptionInjector {

    void injectJobVideoDescriptionActivity(JobVideoDescriptionActivity activity);

}
