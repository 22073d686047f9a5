/*
 * Shows one job-seeker profile screen. On creation it inflates the layout, hides the bottom
 * navigation through the activity-scoped NavViewModel, and asks ProfileVersionResolver which
 * mandatory-profile variant applies. It then puts the matching profile fragment, created with an
 * empty Bundle, into loginFrameLayout. The binding is held from onCreate until onDestroy.
 */
package get.lokal.localnews.classifiedservice

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import app.binding3.ActivityJobsProfileBinding as JobsProfileBinding
import app.inject.JobProfileFragment
import app.inject.JobProfileFragment2
import app.navigation.ProfileVersionResolver

import jobs.seeker.ui.ProfileVersion

import get.lokal.localjobs.R
import lokal.libraries.common.viewmodel.NavViewModel

class JobsProfileActivity: JobsProfileActivityInjector() {
    private var binding: JobsProfileBinding? = null
    /**
     * Created lazily on first access, which happens when the bottom navigation is hidden below.
     */
    private val navViewModel: NavViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JobsProfileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        navViewModel.setBottomNavVisibility(View.GONE)
        // V1, V2 and V2_REQUIRED_AT_HOME_SCREEN all share the V1 fragment (JobProfileFragment); the class simple name
        // becomes the fragment tag.
        val frag: Pair<Fragment,String> = when (ProfileVersionResolver.getJobSeekerMandatoryProfileVariant(this)) {
            ProfileVersion.PROFILE_V1, ProfileVersion.PROFILE_V2, ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN -> {
                JobProfileFragment.Factory.newInstance(Bundle()) to
                    JobProfileFragment::class.java.simpleName
            }

            // No stored profile version falls back to the V3 profile
            ProfileVersion.PROFILE_V3, null -> {
                JobProfileFragment2.Factory.newInstance(Bundle()) to
                    JobProfileFragment2::class.java.simpleName
            }
        }
        // replace removes whatever sits in loginFrameLayout before adding the new fragment under
        // its tag. This also runs when the activity is recreated, when a restored fragment may
        // already be in the container.
        frag.let {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.loginFrameLayout,
                    it.first,
                    it.second
                ).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding here releases the view hierarchy reference once the activity is
        // gone, which is why the field is nullable.
        binding = null
    }
}
