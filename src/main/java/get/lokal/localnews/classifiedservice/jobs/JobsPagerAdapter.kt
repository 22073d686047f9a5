/*
 * Supplies two fixed pager tabs, both JobSeekerNotificationFragment instances that differ only in the TabType
 * placed under "tab_extra". Position 0 holds saved jobs and position 1 holds applied jobs, and
 * getPageTitle uses the same index mapping.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.jobseeker.TabType
import get.lokal.localjobs.R

// behavior 1: only the current fragment is resumed
class JobsPagerAdapter(fm: FragmentManager?, private val context: Context) :
        FragmentPagerAdapter(fm!!, 1) {

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 maps to APPLY_JOB; with a count of 2, that means only position
        // 1.
        val tabType = if (position == 0) {
            TabType.SAVE_JOB
        } else {
            TabType.APPLY_JOB
        }
        val bundle = Bundle()
        bundle.putSerializable("tab_extra", tabType)
        return JobSeekerNotificationFragment.newInstance(bundle)
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val title = when (position) {
            0 -> {
                context.getString(R.string.saved_jobs)
            }
            1 -> {
                context.getString(R.string.applied_jobs)
            }
            else -> ""
        }
        return title
    }

    init {
        notifyDataSetChanged()
    }
}
