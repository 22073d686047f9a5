/*
 * Shows the documents-and-assets card of the job profile. The delegate accepts
 * JobProfileDocsAndAssets entries with itemType 9, inflates ProfileInfoBinding and redraws only on
 * payload-free updates. The holder reuses the profile-info layout's fields: addressText carries
 * the call-to-action, phoneText the document list and nameText the asset list. The avatar image
 * switches between an add-document picture and a documents picture, and taps on it go to the
 * ManagerListener's onFilterApplied.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding4.ProfileInfoBinding
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import uiresources.R

class DocsAndAssetsAdapterDelegate(
    private val listener: ManagerListener
) :
    com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<JobProfileSectionData.JobProfileDocsAndAssets, JobProfileSectionData, DocsAndAssetsAdapterDelegate.DocsAndAssetsViewHolder>() {

    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        return item is JobProfileSectionData.JobProfileDocsAndAssets && item.itemType == 9
    }

    override fun onCreateViewHolder(parent: ViewGroup): DocsAndAssetsViewHolder {
        val binding = ProfileInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocsAndAssetsViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        item: JobProfileSectionData.JobProfileDocsAndAssets,
        holder: DocsAndAssetsViewHolder,
        payloads: MutableList<Any>
    ) {
        // A non-empty payloads list leaves the row untouched; only a full bind redraws it.
        if (payloads.isEmpty())
            holder.bind(item)
    }

    inner class DocsAndAssetsViewHolder(
        private val binding: ProfileInfoBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<JobProfileSectionData.JobProfileDocsAndAssets?>(
        binding.root.context,
        binding.root
    ) {

        override fun bind(docsAndAssets: JobProfileSectionData.JobProfileDocsAndAssets?) {
            // A null item yields null lists here, which count as empty and lead to the
            // call-to-action branch.
            val documents = docsAndAssets?.documents
            val assets = docsAndAssets?.assets

            // Show the call-to-action when there are neither documents nor assets
            val shouldShowCTA = documents.isNullOrEmpty() && assets.isNullOrEmpty()

            if (shouldShowCTA) {
                binding.nameText.visibility = View.GONE
                binding.phoneText.visibility = View.GONE
                binding.addressText.visibility = View.VISIBLE
                binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_document_image))
            } else {
                // Hide CTA text and show the main avatar
                binding.addressText.visibility = View.GONE
                binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_document_assets))

                // Show document info if available
                if (!documents.isNullOrEmpty()) {
                    binding.phoneText.visibility = View.VISIBLE
                    // joinToString uses its default ", " separator, so documents titled A and B
                    // pass "A, B" into the format string.
                    val documentTitles = documents.joinToString { it.title }
                    binding.phoneText.text = context.getString(R.string.document_list_format, documentTitles)
                } else {
                    binding.phoneText.visibility = View.GONE
                }

                // Show asset info if available
                if (!assets.isNullOrEmpty()) {
                    binding.nameText.visibility = View.VISIBLE
                    // Joined the same way as documents; a single asset X gives just "X".
                    val assetTitles = assets.joinToString { it.title }
                    binding.nameText.text = context.getString(R.string.assets_list_format, assetTitles)
                } else {
                    binding.nameText.visibility = View.GONE
                }
            }

            // Set after either branch, so the call-to-action card and the filled card both trigger
            // the same onFilterApplied call.
            binding.avatarImage.setOnClickListener(DebouncedClickListener {
                listener.onFilterApplied()
            })
        }

        /**
         * Empty: the only click handling in this row is the debounced avatar listener set in bind.
         */
        override fun onViewClick(view: View?) {
        }
    }
}
