/*
 * Declares the single call that injects dependencies into a JobApplicantActivity.
 */
package get.lokal.localnews.classifiedservice.jobs;

public interface JobApplicantInjector {
    void injectJobApplicantActivity(JobApplicantActivity jobApplicantInfo);
}
