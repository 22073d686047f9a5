/*
 * Receives a JobsProfileActivity so that its dependencies can be injected.
 */
package get.lokal.localnews.classifiedservice;

public interface JobsProfileActivityInjectable {
    void injectJobsProfileActivity(JobsProfileActivity jobsProfileActivity);
}
