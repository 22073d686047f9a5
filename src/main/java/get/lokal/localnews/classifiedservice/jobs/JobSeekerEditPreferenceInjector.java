/*
 * Declares the single call that injects dependencies into a JobSeekerEditPreferenceActivity.
 */
package get.lokal.localnews.classifiedservice.jobs;

public interface JobSeekerEditPreferenceInjector {

    void injectJobSeekerEditPreferenceActivity(JobSeekerEditPreferenceActivity activity);

}
