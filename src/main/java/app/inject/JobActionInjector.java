/*
 * Declares one method that takes a JobActionFragment to inject.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.JobActionFragment;

public interface JobActionInjector {
   void inject(JobActionFragment jobActionFragment);
}
