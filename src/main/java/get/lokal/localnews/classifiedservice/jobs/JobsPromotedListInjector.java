/*
 * Declares the single call that injects dependencies into a JobsPromotedListActivity.
 */
package get.lokal.localnews.classifiedservice.jobs;

public interface JobsPromotedListInjector {

    void injectJobsPromotedListActivity(JobsPromotedListActivity activity);

}
