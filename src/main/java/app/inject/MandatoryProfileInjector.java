/*
 * Declares one inject method that receives a MandatoryProfileFragment instance.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileFragment;

public interface MandatoryProfileInjector {
   void inject(MandatoryProfileFragment mandatoryProfileFragment);
}
