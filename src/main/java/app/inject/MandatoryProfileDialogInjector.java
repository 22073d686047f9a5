/*
 * Declares one inject method that receives a MandatoryProfileDialogFragment instance.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileDialogFragment;

public interface MandatoryProfileDialogInjector {
   void inject(MandatoryProfileDialogFragment mandatoryProfileDialogFragment);
}
