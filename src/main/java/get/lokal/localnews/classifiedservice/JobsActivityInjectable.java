/*
 * Receives a JobsActivity so that its dependencies can be injected.
 */
package get.lokal.localnews.classifiedservice;

public interface JobsActivityInjectable {
    void injectJobsActivity(JobsActivity jobsActivity);
}
