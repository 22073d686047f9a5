/*
 * Feeds a ViewPager2 with fragments chosen by string navigation ids such as "SEARCH" or "PROFILE".
 * fragmentNavs maps each id to a title supplier and a fragment factory. submitList hands the
 * ordered ids to an AsyncListDiffer, whose currentList then drives the item count, the position
 * lookup and the stable ids. Every created fragment gets a fresh Bundle holding the category last
 * passed to setCategory plus whatever setupBundle adds. Item ids come from each id's index in the
 * fixed key order of fragmentNavs.
 */
package get.lokal.localnews.classifiedservice

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.inject.JobProfileFragment
import app.inject.JobProfileFragment2
import app.talrara.ClassifiedFragment
import app.navigation.ProfileVersionResolver

import jobs.seeker.ui.ProfileVersion

import get.lokal.localnews.classifiedservice.jobs.JobSeekerNotificationFragment

import lokal.libraries.common.api.datamodels.categories.Category

import app.obvaro.AppSettingFragment

import app.ui.NewsFragment

import app.jobseeker.TabType

class MainPagerAdapter(
    activity: FragmentActivity,
    private val setupBundle: (Bundle.() -> Unit?)
) : FragmentStateAdapter(activity) {

    /**
     * Read only when a fragment is created, so changing it does not reach fragments that already
     * exist.
     */
    private var category: Category? = null

    /**
     * mapOf keeps insertion order, which fixes each id's index (SEARCH 0 through APP_SETTING 5)
     * used as its item id.
     */
    private val fragmentNavs = mapOf(
        "SEARCH" to FragmentNav(
            fragmentName = {
                activity.resources.getString(com.facebook.R.string.app_name)
            },
            fragmentInitiator = {
                ClassifiedFragment.newInstance(it)
            }
        ),
        "CALL" to FragmentNav(
            fragmentName = {
                activity.resources.getString(get.lokal.localjobs.R.string.my_jobs) //Call should be Called as My jobs
            },
            fragmentInitiator = {
                JobSeekerNotificationFragment.newInstance(Bundle(it).apply {
                    // The copied bundle differs only in tab_extra, which is what separates the
                    // CALL page from the SAVED_JOBS page.
                    putSerializable(
                        "tab_extra", TabType.APPLY_JOB
                    )
                })
            }
        ),
        "SAVED_JOBS" to FragmentNav(
            fragmentName = {
                activity.resources.getString(get.lokal.localjobs.R.string.saved_jobs)
            },
            fragmentInitiator = {
                JobSeekerNotificationFragment.newInstance(Bundle(it).apply {
                    putSerializable(
                        "tab_extra", TabType.SAVE_JOB
                    )
                })
            }
        ),
        "PROFILE" to FragmentNav(
            fragmentName = {
                activity.resources.getString(com.facebook.R.string.app_name)
            },
            fragmentInitiator = {
                when (ProfileVersionResolver.getJobSeekerMandatoryProfileVariant(activity)) {
                    // The profile variant is resolved again each time this page's fragment is
                    // created, not once per adapter.
                    ProfileVersion.PROFILE_V1, ProfileVersion.PROFILE_V2, ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN -> {
                        JobProfileFragment.Factory.newInstance(it)
                    }

                    ProfileVersion.PROFILE_V3 -> {
                        JobProfileFragment2.Factory.newInstance(it)
                    }

                    null -> {
                        JobProfileFragment2.Factory.newInstance(it)
                    }
                }
            }
        ),
        "NEWS" to FragmentNav(
            fragmentName = {
                activity.resources.getString(get.lokal.localjobs.R.string.news_feed_title)
            },
            fragmentInitiator = {
                NewsFragment.newInstance(it)
            }
        ),
        "APP_SETTING" to FragmentNav(
            fragmentName = {
                activity.resources.getString(com.facebook.R.string.app_name)
            },
            fragmentInitiator = {
                AppSettingFragment.newInstance(it)
            }
        )
    )

    private val navIds = fragmentNavs.keys

    /**
     * The adapter itself receives the update notifications, so currentList and the pager change
     * only after the diff has finished.
     */
    private val differ = AsyncListDiffer(this,NavDiffCallback())

    fun setCategory(category: Category?) {
        this.category = category
    }

    fun submitList(value:List<String>) = differ.submitList(value)

    /**
     * category_extra is written before setupBundle runs, so setupBundle can overwrite it. Example:
     * with the list ["NEWS", "PROFILE"], position 1 builds the profile fragment. An id missing
     * from fragmentNavs throws.
     */
    override fun createFragment(position: Int) = fragmentNavs[differ.currentList[position]]?.fragmentInitiator?.invoke(Bundle().apply {
        putParcelable("category_extra", category)
        setupBundle.invoke(this)
    }) ?: throw IllegalStateException("Invalid position $position")

    override fun getItemCount() = differ.currentList.size

    /**
     * Example: "NEWS" gives id 4. An id that is not a key gives -1.
     */
    override fun getItemId(position: Int) = navIds.indexOf(differ.currentList[position]).toLong()

    /**
     * Must agree with getItemId so FragmentStateAdapter can tell which kept fragments still belong
     * to the current list.
     */
    override fun containsItem(itemId: Long) = differ.currentList.any { navIds.indexOf(it).toLong() == itemId }

    fun getCurrentList()= differ.currentList

    /**
     * Returns null for an id that is not in fragmentNavs.
     */
    fun getTitle(navId:String): String? {
        return fragmentNavs[navId]?.fragmentName?.invoke()
    }

    fun getNavIds(): Set<String> = navIds

    /**
     * An id string is its own identity and content, so equal strings count as the same unchanged
     * page.
     */
    private class NavDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    private data class FragmentNav(
        val fragmentName:(() -> String)?,
        val fragmentInitiator: ((Bundle) -> Fragment),
    )
}
