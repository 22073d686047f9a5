/*
 * Shows job seeker roles as tappable rows, and a tap calls updateJobSeekerRole on
 * JobRoleV3ViewModel with isRemove set to false. Lists go through AsyncListDiffer, which diffs off
 * the main thread and then swaps its current list. Item count and binding therefore always read
 * differ.currentList rather than a list held here.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.views.LinearLayoutTitleBinding as RoleItemBinding
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel

class RoleAdapter(
    val viewModel: JobRoleV3ViewModel,
) : RecyclerView.Adapter<RoleAdapter.RoleViewHolder>() {

    private val differ = AsyncListDiffer(this, RoleDiffCallback())

    /**
     * Takes effect once the background diff finishes; until then the previous list stays shown.
     */
    fun submitRoles(newList: List<JobSeekerRole>) {
        differ.submitList(newList)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
        holder.bindRole(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
        val binding = RoleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return RoleViewHolder(binding)
    }

    inner class RoleViewHolder(
        private val binding: RoleItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null role returns early and leaves the recycled row's old title and click listener in
         * place.
         */
        fun bindRole(role: JobSeekerRole?) {
            role ?: return
            with(binding) {
                titleText.text = role.title

                // The listener captures the role bound here, so a tap sends the row's role as of
                // its last bind, through a DebouncedClickListener.
                container.setOnClickListener(
                    DebouncedClickListener {
                        viewModel.updateJobSeekerDataInList(
                            role,
                            isSelected = true
                        )
                    }
                )
            }
        }

    }

    class RoleDiffCallback : DiffUtil.ItemCallback<JobSeekerRole>() {

        override fun areItemsTheSame(
            oldItem: JobSeekerRole,
            newItem: JobSeekerRole
        ): Boolean {
            // Rows match by id, so the same role at a new position is moved rather than removed
            // and re-added.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: JobSeekerRole,
            newItem: JobSeekerRole
        ): Boolean {
            return oldItem == newItem
        }
    }

}
