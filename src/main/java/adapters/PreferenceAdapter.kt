/*
 * Shows one row per job seeker preference, each with a title and a single-row chip list of that
 * preference's options. submitList diffs the new preferences against the held copy, replaces the
 * copy and dispatches the updates. Each bound row configures its nested RecyclerView with a chips
 * layout, one spacing decoration and padding. It then hands the options to a JobRoleSkillsAdapter
 * it creates on first use, passing the view model, source, variant and edit flag through
 * unchanged.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.RecyclerHeaderBinding
import ui.decoration.EdgeSpacingDecoration
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager
import analytics.AnalyticsEventsTracker
import res.DimenRes

class PreferenceAdapter(
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    val viewModel: JobRoleV3ViewModel,
    private val isEditFlow: Boolean?,
) : RecyclerView.Adapter<PreferenceAdapter.PreferenceViewHolder>() {

    /**
     * The adapter's own list. submitList fills it with the elements of the given list, so later
     * changes to the caller's list do not reach the adapter.
     */
    private val preferences: MutableList<JobSeekerPreference> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
        val binding = RecyclerHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PreferenceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return preferences.size
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        val preference = preferences[position]
        holder.bind(preference)
    }


    /**
     * The diff is computed against the old contents before they are cleared, because the callback
     * holds preferences itself and calculateDiff reads it synchronously.
     */
    fun submitList(newList: List<JobSeekerPreference>) {
        val diffResult = DiffUtil.calculateDiff(
            PreferenceDiffCallback(preferences, newList)
        )

        preferences.clear()
        preferences.addAll(newList)

        diffResult.dispatchUpdatesTo(this)
    }


    class PreferenceDiffCallback(
        private val oldList: List<JobSeekerPreference>,
        private val newList: List<JobSeekerPreference>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows match by id only, so a preference with the same id at a new position is reported as
         * a move.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            val old = oldList[oldPos]
            val new = newList[newPos]

            return old.id == new.id
        }

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val old = oldList[oldPos]
            val new = newList[newPos]

            return old == new
        }
    }

    inner class PreferenceViewHolder(
        binding: RecyclerHeaderBinding
    ) : BaseViewHolder<JobSeekerPreference, RecyclerHeaderBinding>(binding) {

        /**
         * Created once per holder, the first time setupRecyclerView runs, and kept across rebinds.
         * setupRecyclerView sets the bound preference's fieldKey on every bind.
         */
        private val chipsAdapter: JobRoleSkillsAdapter by lazy {

            JobRoleSkillsAdapter(
                analyticsEventsTracker,
                source,
                variant,
                viewModel,
                isEditFlow,
                preference?.fieldKey,
                false,
                JobProfileStep.PREFERENCE_SELECTION,
                binding.root.context
            )
        }

        /**
         * Set on every bind, including null; the chip adapter and setupRecyclerView read it.
         */
        var preference: JobSeekerPreference? = null
            private set

        /**
         * With null data only preference is cleared, and the title and chips keep what the
         * previous bind showed.
         */
        override fun onBind(data: JobSeekerPreference?, lifecycleOwner: LifecycleOwner) {
            preference = data
            if (data != null) {
                binding.textListHeader.text = data.title
                setupRecyclerView()
            }
        }

        /**
         * Runs on every non-null bind, so it replaces the layout manager with a new one-row
         * ChipsLayoutManager each time.
         */
        private fun setupRecyclerView() = with(binding.recyclerView) {

            layoutManager = ChipsLayoutManager.newBuilder(context)
                .setMaxRowCount(1)
                .build()

            // itemDecorationCount is read once and index 0 is removed that many times. This clears
            // every decoration, so rebinds do not stack spacing.
            repeat(itemDecorationCount) { removeItemDecorationAt(0) }

            addItemDecoration(EdgeSpacingDecoration(
                context.resources.getDimensionPixelOffset(DimenRes.chipSpacingHorizontal),
                context.resources.getDimensionPixelOffset(DimenRes.chipSpacingVertical)
            ))

            chipsAdapter.fieldKey = preference?.fieldKey
            adapter = chipsAdapter
            // A preference with null options gets an empty chip list instead of keeping the
            // previous row's chips.
            chipsAdapter.submitItems(preference?.options ?: emptyList())


            val horizontal = binding.header.context.resources.getDimensionPixelOffset(DimenRes.preferencePaddingHorizontal)
            val vertical = binding.header.context.resources.getDimensionPixelOffset(DimenRes.preferencePaddingVertical)

            // Horizontal padding goes on both sides and vertical padding on top and bottom, both
            // taken from dimension resources.
            binding.recyclerView.setPadding(horizontal, vertical, horizontal, vertical)
        }
    }
}
