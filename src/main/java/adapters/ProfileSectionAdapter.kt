/*
 * Renders a job seeker's profile as a list of sections using an AdapterDelegatesManager keyed by
 * view type. The delegate set is chosen once from the ProfileVersion. V1, V2 and
 * V2-required-at-home share the default set, V3 has its own set, and other versions register no
 * delegates. Creation, binding, partial binding and view types are all forwarded to the manager
 * together with the backing list. The add and clear helpers update that list and notify the exact
 * inserted or removed range.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.events.ManagerListener as JobProfileListener
import base.DefaultDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import jobs.seeker.ui.ProfileVersion
import app.jobprofile.ResumeSectionAdapter
import app.jobprofile.PreferencesSectionAdapter
import app.jobprofile.PersonalDetailsAdapterDelegate
import app.jobprofile.JobStatsSectionAdapter
import app.jobprofile.PrimaryRoleSummarySectionAdapter
import app.jobprofile.UserProfileSectionAdapter
import app.jobprofile.StatsSectionAdapter
import app.jobprofile.PrimaryRoleSectionAdapter
import app.jobprofile.DocsAndAssetsAdapterDelegate
import app.jobprofile.RolesSectionAdapter
import app.jobprofile.JobCategorySectionAdapter
import app.jobprofile.SkillsSectionAdapter
import app.jobprofile.PreferenceStatusSectionAdapter
import app.jobprofile.PersonalDetailsGridAdapterDelegate

class ProfileSectionAdapter(
    private val context: Context?,
    private var list: MutableList<JobProfileSectionData>,
    listener: JobProfileListener,
    jobSeekerProfileVariant: ProfileVersion
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds only one of the two delegate sets, chosen in init and never replaced afterwards.
     */
    private var delegates = AdapterDelegatesManager<List<JobProfileSectionData>>()

    init {
        when (jobSeekerProfileVariant) {
            ProfileVersion.PROFILE_V2,
            ProfileVersion.PROFILE_V1,
            ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN -> {
                addDefaultDelegates(delegates, listener)
            }

            ProfileVersion.PROFILE_V3 -> {
                addV3Delegates(delegates, listener)
            }

            else -> {}
        }
    }

    /**
     * Registers view types 0 to 4, 6 and 7, leaving 5 unused. Anything no delegate claims goes to
     * DefaultDelegate.
     */
    private fun addDefaultDelegates(
        manager: AdapterDelegatesManager<List<JobProfileSectionData>>,
        listener: JobProfileListener
    ) {
        manager.addDelegate(0, UserProfileSectionAdapter(listener))
        manager.addDelegate(1, PreferenceStatusSectionAdapter(listener))
        manager.addDelegate(2, JobStatsSectionAdapter(listener))
        manager.addDelegate(3, PersonalDetailsAdapterDelegate(listener))
        manager.addDelegate(4, JobCategorySectionAdapter(listener))
        manager.addDelegate(6, PrimaryRoleSectionAdapter(listener))
        manager.addDelegate(7, RolesSectionAdapter(listener))
        manager.setFallbackDelegate(DefaultDelegate(context))
    }

    private fun addV3Delegates(
        manager: AdapterDelegatesManager<List<JobProfileSectionData>>,
        listener: JobProfileListener
    ) {
        // The V3 set reuses numbers from the default set for other delegates (2 is StatsSectionAdapter
        // here, JobStatsSectionAdapter there), so the two sets must never be mixed in one manager.
        manager.addDelegate(2, StatsSectionAdapter(listener))
        // The V3 set uses view types 2, 3 and 6 to 10, and also ends with DefaultDelegate as
        // fallback.
        manager.addDelegate(3, PersonalDetailsGridAdapterDelegate(listener))
        manager.addDelegate(7, SkillsSectionAdapter(listener))
        manager.addDelegate(6, PrimaryRoleSummarySectionAdapter(listener))
        manager.addDelegate(8, PreferencesSectionAdapter(listener))
        manager.addDelegate(9, DocsAndAssetsAdapterDelegate(listener))
        manager.addDelegate(10, ResumeSectionAdapter(listener))

        manager.setFallbackDelegate(DefaultDelegate(context))
    }

    /**
     * A null section is ignored. Otherwise it is appended, and the insert is reported at the old
     * size, for example position 4 when 4 sections were present.
     */
    fun addItem(data: JobProfileSectionData?) {
        data?.let {
            val pos = itemCount
            list.add(it)
            notifyItemRangeInserted(pos, 1)
        }
    }


    /**
     * Returns the backing list itself. Changes made through it reach the adapter without any
     * notification.
     */
    fun getItems(): MutableList<JobProfileSectionData> {
        return list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegates.getItemViewType(list, position)
    }


    // Returns the last position holding a section of the given type, or null if there is none.
    fun findPositionOfType(itemType: Int): Int? {
        // Every section is scanned and later matches overwrite earlier ones, so with type 3 at
        // positions 1 and 5 the result is 5.
        var position: Int? = null

        for ((index, item) in getItems().withIndex()) {
            if (item.itemType == itemType) {
                position = index
            }
        }
        return position
    }

    fun clearItems() {
        // The count is captured before clearing so the removed range covers every old row.
        // Clearing an empty list reports a zero-length range.
        val size = itemCount
        list.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.onBindViewHolder(list, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are passed on to the delegate that owns the row's view type.
        delegates.onBindViewHolder(list, position, holder, payloads)
    }

    companion object
}
