/*
 * One-method interface that HiltWorkFragment casts its component to, taking a
 * JobProfileFormFragment.
 */
package app.inject;

public interface WorkInjector {
    void injectWork(JobProfileFormFragment workItem);
}
