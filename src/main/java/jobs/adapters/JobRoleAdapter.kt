/*
 * Shows job roles as rows, each with its title and either a no-skill message or a nested chip list
 * of skills. setItems gives each list to an AsyncListDiffer, and getItemCount and onBindViewHolder
 * read its currentList. Every holder owns one nested JobOptionAdapter. On each bind the holder
 * resets the chip list's layout manager and spacing, then writes a filtered skill list back onto
 * the role and submits it.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.RecyclerTextsBinding
import ui.decoration.EdgeSpacingDecoration
import common.res.DimenRes
import skills.SkillOptionFactory
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager

class JobRoleAdapter : RecyclerView.Adapter<JobRoleAdapter.JobRoleViewHolder>() {

    private val differ = AsyncListDiffer(this, JobRoleDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobRoleViewHolder {
        return JobRoleViewHolder(
            RecyclerTextsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: JobRoleViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    fun setItems(data: List<JobSeekerRole>) {
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    inner class JobRoleViewHolder(binding: RecyclerTextsBinding) :
        BaseViewHolder<JobSeekerRole, RecyclerTextsBinding>(binding) {

        /**
         * Created on first use and kept for the holder's lifetime, so a recycled row reuses the
         * same nested adapter.
         */
        private val skillsAdapter: JobOptionAdapter by lazy { JobOptionAdapter() }

        override fun onBind(data: JobSeekerRole, lifecycleOwner: LifecycleOwner) {
            binding.topTextTv.text = data.title

            // A null isSkillRequired is treated like false and shows the no-skill message.
            if (data.isSkillRequired != true) {
                binding.secondTextTv.visibility = View.VISIBLE
                binding.bulletsRecyclerView.visibility = View.GONE
            } else {
                binding.secondTextTv.visibility = View.GONE
                binding.bulletsRecyclerView.visibility = View.VISIBLE

                binding.bulletsRecyclerView.apply {
                    // A new layout manager is set on every bind, replacing the one set by an
                    // earlier bind of this recycled row.
                    layoutManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
                    val deco = itemDecorationCount
                    // All decorations are removed before one is added, so repeated binds do not
                    // stack spacing. Index 0 is removed each time because the rest shift down; a
                    // count of 2 means two removals at index 0.
                    for (i in 0 until deco) {
                        removeItemDecorationAt(0)
                    }

                    addItemDecoration(
                        EdgeSpacingDecoration(
                            context.resources.getDimensionPixelOffset(DimenRes.chipHorizontalSpacing),
                            context.resources.getDimensionPixelOffset(DimenRes.chipVerticalSpacing)
                        )
                    )
                    adapter = skillsAdapter
                }
                // Keeps only skills whose isSelected is true and stores the result on the role
                // itself. For example, [A true, B false, C null] becomes [A]. A null skill list
                // stays null.
                data.skills = data.skills?.filter { it.isSelected == true }

                // If no skill is selected, show the default skill option instead
                if(data.skills?.isEmpty() == true){
                    // Copies the empty list into a mutable one and adds the default option built
                    // from the row's context.
                    data.skills = data.skills?.toMutableList().apply {
                        this?.add(SkillOptionFactory.createNoneOption(binding.root.context))
                    }
                }

                // Nothing is submitted when skills is null.
                data.skills?.let {
                    skillsAdapter.submitList(it)
                }

                val px = binding.bulletsRecyclerView.context.resources.getDimensionPixelOffset(DimenRes.skillsHorizontalPadding)
                val py = binding.bulletsRecyclerView.context.resources.getDimensionPixelOffset(DimenRes.skillsVerticalPadding)
                // The same horizontal and vertical padding is applied on both opposite sides of
                // the chip list.
                binding.bulletsRecyclerView.setPadding(px, py, px, py)

            }
        }
    }

    private class JobRoleDiffCallback : DiffUtil.ItemCallback<JobSeekerRole>() {
        override fun areItemsTheSame(
            oldItem: JobSeekerRole,
            newItem: JobSeekerRole
        ): Boolean {
            // Roles are matched by id, so a renamed role updates in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: JobSeekerRole,
            newItem: JobSeekerRole
        ): Boolean {
            // Compares the whole role through its equals, including the skills list that onBind
            // writes back.
            return oldItem == newItem
        }
    }
}
