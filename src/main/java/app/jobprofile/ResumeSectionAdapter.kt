/*
 * Renders the resume section of a job profile list and reports upload, update and delete taps to a
 * ManagerListener. The adapter accepts JobSeekerResume items whose itemType is 10 and builds each
 * ResumeViewHolder from a BarrierLayoutBinding. A bind without payloads goes through bind, which
 * stores the item in resumeItem and draws it through bindResume. A bind with payloads instead
 * passes each ResumeUiState to onOperationResult, which edits the stored item in place and redraws
 * it. Because onOperationResult reads resumeItem, a full bind must run on a holder before any
 * payload reaches it.
 */
package app.jobprofile

import resume.ResumeAction
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding4.BarrierLayoutBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerResume
import lokal.feature.jobs.datamodels.jobSeeker.Resume
import documents.DocumentUploadObject
import resources.R
import profile.screenshot.ResumeUiState
import holders.BaseViewHolder

class ResumeSectionAdapter(
    private val listener: ManagerListener
) : AbsListItemAdapterDelegate<JobSeekerResume, JobProfileSectionData, ResumeSectionAdapter.ResumeViewHolder>() {
    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean {
        // The type and itemType 10 must both match, so a JobSeekerResume with any other itemType
        // returns false.
        return item is JobSeekerResume && item.itemType == 10
    }

    override fun onBindViewHolder(
        item: JobSeekerResume,
        holder: ResumeViewHolder,
        payloads: List<Any?>
    ) {
        // A non-empty payload list skips the full rebind. Payloads that are not ResumeUiState are
        // ignored, so a list holding only other payloads changes nothing on screen.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if (payload is ResumeUiState) {
                    holder.onOperationResult(payload)
                }
            }
        } else {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ResumeViewHolder {
        return ResumeViewHolder(
            binding = BarrierLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = listener
        )
    }

    inner class ResumeViewHolder(
        private val binding: BarrierLayoutBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<JobProfileSectionData.JobSeekerResume>(binding.root.context, binding.root) {
        /**
         * Holds the item so onOperationResult and showError can read and change it. It stays null
         * until bind runs, and in that case both methods treat the section as having no resume.
         */
        private var resumeItem: JobProfileSectionData.JobSeekerResume? = null
        override fun onViewAttached(view: View) {}
        override fun bind(jobProfileResume: JobProfileSectionData.JobSeekerResume) {
            resumeItem = jobProfileResume
            // Both listeners are replaced on every bind and capture that bind's item, so a
            // recycled holder reports clicks for its current item.
            binding.actionButton.setOnClickListener(DebouncedClickListener { v: View? ->
                onUploadOrEditClicked(
                    jobProfileResume,
                    this,
                    v
                )
            })
            binding.logo.setOnClickListener(DebouncedClickListener { v: View? ->
                onDeleteClicked(
                    this,
                    jobProfileResume,
                    v
                )
            })
            bindResume(jobProfileResume.resume)
        }

        private fun bindResume(resume: Resume?) {
            // A resume counts as uploaded only when its id is non-null, so a Resume object with a
            // null id still shows the upload state. Both branches hide tvResumeError, which means
            // any redraw clears a message that showError put up.
            if (resume?.id == null) {
                binding.footerText.visibility = View.GONE
                binding.leftPanel.visibility = View.VISIBLE
                binding.rightPanel.visibility = View.GONE
                binding.leftPanel.setBackgroundResource(R.drawable.resume_file_background)
                // Restores the accent tint and text colour, which showError may have switched to
                // the error colour.
                binding.actionButton.iconTint = ColorStateList.valueOf(context.getColor(R.color.accent))
                binding.actionButton.setTextColor(ColorStateList.valueOf(context.getColor(R.color.accent)))
            } else {
                binding.footerText.visibility = View.GONE
                binding.leftPanel.visibility = View.GONE
                binding.rightPanel.visibility = View.VISIBLE
                // orEmpty shows a blank label when title is null.
                binding.linkText.text = resume?.title.orEmpty()
            }
        }

        fun showError(errorMessage: String) {
            // Without an uploaded resume the upload container is highlighted as well
            if (resumeItem?.resume?.id == null) {
                binding.leftPanel.visibility = View.VISIBLE
                binding.leftPanel.setBackgroundResource(R.drawable.upload_background)
                binding.rightPanel.visibility = View.GONE
                binding.actionButton.iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.error)
                )
                binding.actionButton.setTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.error)
                    )
                )
            }
            // The message is shown whether or not a resume exists; only the highlighting above
            // depends on the resume id.
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text = errorMessage
        }

        private fun onUploadOrEditClicked(
            jobProfileResume: JobProfileSectionData.JobSeekerResume,
            holder: ResumeViewHolder,
            v: View?
        ) {
            // With no id, the listener gets UPLOAD with -1; otherwise it gets UPDATE with the id.
            // jobProfileResume is the same object as resumeItem, and onOperationResult changes it
            // in place. So after ResumeUploadedState sets an id of 42, the next tap sends UPDATE
            // with 42 without a new bind.
            if (jobProfileResume.resume?.id == null) {
                holder.listener.onItemSelected(ResumeAction.UPLOAD, -1)
            } else {
                holder.listener
                    .onItemSelected(ResumeAction.UPDATE, jobProfileResume.resume?.id ?: -1)
            }
        }

        private fun onDeleteClicked(
            holder: ResumeViewHolder,
            jobProfileResume: JobProfileSectionData.JobSeekerResume,
            v: View?
        ) {
            // DELETE is sent even when no resume exists, and -1 stands in for the id in that case.
            holder.listener.onItemSelected(ResumeAction.DELETE, jobProfileResume.resume?.id ?: -1)
        }

        fun onOperationResult(resumeOperationResponse: ResumeUiState) {
            // The casts expect data to be a String for the message states and a
            // DocumentUploadObject for ResumeUploadedState. Any other type throws
            // ClassCastException.
            when (resumeOperationResponse) {
                is ResumeUiState.InvalidFileState,
                is ResumeUiState.UploadErrorState  -> {
                    showError(resumeOperationResponse.data as String)
                }
                is ResumeUiState.DeleteSuccessState -> {
                    showError(resumeOperationResponse.data as String)
                }
                is ResumeUiState.ResumeUploadedState -> {
                    val resumeDetails = resumeOperationResponse.data as DocumentUploadObject
                    // A Resume is created when none exists so the uploaded id, file name and
                    // presigned URL have somewhere to go. The write goes onto the object bind
                    // received, which is the same object the click handlers read.
                    if (resumeItem?.resume == null) {
                        resumeItem?.resume = Resume()
                    }
                    resumeItem?.resume?.id = resumeDetails.id
                    resumeItem?.resume?.title = resumeDetails.fileName
                    resumeItem?.resume?.resumeUrl = resumeDetails.preSignedUrl
                    bindResume(resumeItem?.resume)
                }
                is ResumeUiState.ResumeDeletedState -> {
                    // Clearing resume makes bindResume fall back to the upload state. After that,
                    // the click handlers send UPLOAD and DELETE with -1.
                    resumeItem?.resume = null
                    bindResume(resumeItem?.resume)
                }
            }
        }
    }
}
