/*
 * Declares one method that receives a MandatoryProfileSuccessFragment.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileSuccessFragment;

public interface ProfileFragmentInjector {
    void injectProfileFragment(MandatoryProfileSuccessFragment profileFragment);
}
