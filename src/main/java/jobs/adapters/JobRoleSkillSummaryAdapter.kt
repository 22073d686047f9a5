/*
 * Lists job roles as a title plus a second line. That line either says skills are not required or
 * names the skills the seeker picked. Lists go through an AsyncListDiffer, and binding rewrites
 * each role's skills list in place. So the model objects held in the differ's list change whenever
 * a row is bound.
 */
package jobs.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.TwoTextBinding
import skills.SkillOptionFactory.createNoneOption
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import jobres.StringRes

class JobRoleSkillSummaryAdapter(private val appContext: Context) : RecyclerView.Adapter<JobRoleSkillSummaryAdapter.JobRoleViewHolder>() {
    private val jobRoleDiffer = AsyncListDiffer(this, JobRoleDiffCallback())

    inner class JobRoleViewHolder(binding: TwoTextBinding) :
        BaseViewHolder<JobSeekerRole, TwoTextBinding>(binding) {
        override fun bindItem(data: JobSeekerRole, lifecycleOwner: LifecycleOwner) {
            binding.firstText.text = data.title
            // A null isSkillRequired counts as not required, because only an explicit true takes
            // the skills branch.
            if (data.isSkillRequired != true) {
                binding.secondText.text = appContext.getString(StringRes.NOT_REQUIRED)
            } else {
                data.skills?.let {
                    // Keeps only the selected skills and stores the result back on the role. For
                    // example, with skills A (selected) and B (not), skills becomes [A] and the
                    // row reads "A".
                    val selectedSkills = it.filter { skill -> skill.isSelected }
                    data.skills = selectedSkills
                }

                // When no skill is selected, one option built by createNoneOption is appended, so the
                // row shows that option's title rather than the SELECT_OPTIONS text. A null skills
                // list skips this step and falls through to SELECT_OPTIONS.
                if (data.skills?.isEmpty() == true) {
                    data.skills = data.skills?.toMutableList()
                        ?.apply { add(createNoneOption(binding.root.context)) }
                }

                if (data.skills.isNullOrEmpty()) {
                    binding.secondText.text = appContext.getString(StringRes.SELECT_OPTIONS)
                } else {
                    binding.secondText.text =
                        data.skills?.joinToString(separator = ", ") { it.title!! }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: JobRoleViewHolder, position: Int) {
        val jobRole = jobRoleDiffer.currentList[position]
        holder.bind(jobRole)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobRoleViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobRoleViewHolder(binding)
    }

    fun submitList(data: List<JobSeekerRole>) {
        jobRoleDiffer.submitList(data)
    }

    override fun getItemCount(): Int {
        return jobRoleDiffer.currentList.size
    }

    class JobRoleDiffCallback : DiffUtil.ItemCallback<JobSeekerRole>() {
        override fun areItemsTheSame(oldItem: JobSeekerRole, newItem: JobSeekerRole): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: JobSeekerRole, newItem: JobSeekerRole): Boolean {
            return oldItem == newItem
        }
    }
}
