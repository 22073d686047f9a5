/*
 * Shows the job seeker's name and profile picture with two edit buttons, for
 * JobSeekerUserProfileData items whose itemType is ITEM_TYPE_USER_PROFILE. A full bind stores the
 * model, resolves the name and loads the picture. Partial updates arrive as SubPositionState
 * payloads: subPosition 1 refreshes only the name and subPosition 2 only the picture. The edit
 * buttons show only when the "is_auth" preference is set and the stored profile is marked created,
 * so that rule reads state left behind by bind.
 */
package app.jobprofile

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import holders.BaseViewHolder
import app.binding4.ButtonAvatarItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.media.ImageLoader
import app.feed.events.BaseListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerUserProfileData
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.utils.ViewUtils
import app.ads.loading.SubPositionState
import resources.DrawableRes
import resources.StringRes
import resources.ViewIds

class UserProfileSectionAdapter constructor(private val listener: BaseListener) :
    AbsListItemAdapterDelegate<JobSeekerUserProfileData, JobProfileSectionData, UserProfileSectionAdapter.UserProfileViewHolder>() {
    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean =
        item is JobSeekerUserProfileData && item.itemType == ITEM_TYPE_USER_PROFILE

    override fun onCreateViewHolder(parent: ViewGroup): UserProfileViewHolder =
        UserProfileViewHolder(
            ButtonAvatarItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), listener
        )

    override fun onBindViewHolder(
        item: JobSeekerUserProfileData,
        holder: UserProfileViewHolder,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { model ->
                if (model is SubPositionState) {
                    // Each payload is checked on its own, so one list can refresh both the name
                    // and the picture. Other payload types and subPositions are ignored. A null
                    // data gives null: the name then stays unchanged, and the picture falls back
                    // to the default avatar.
                    if (model.subPosition == 1) holder.setNameText(model.data?.toString())
                    if (model.subPosition == 2) holder.loadProfilePic(model.data?.toString())
                }
            }
        } else {
            holder.bind(item)
        }
    }

    inner class UserProfileViewHolder(
        private val binding: ButtonAvatarItemBinding,
        private val listener: BaseListener
    ) : BaseViewHolder<JobSeekerUserProfileData>(binding.root.context, binding.root) {

        /**
         * Holds the last profile passed to bind, which payload updates reuse for the edit-button
         * rule. Before any bind this is null, so the buttons stay hidden.
         */
        private var currentProfile: JobSeekerUserProfileData? = null

        private fun updateEditButtons() {
            val showEdit = if (PrefUtils.getBoolean(context, "is_auth")) {
                currentProfile?.isProfileCreated == true
            } else false
            binding.iconView.visibility = if (showEdit) View.VISIBLE else View.GONE
            binding.imageView.visibility = if (showEdit) View.VISIBLE else View.GONE
        }

        /**
         * Only the NAME_SAVE and CLEAR ids reach the listener, and NAME_SAVE sends the title's
         * current text. Any other id, or a null view, is ignored.
         */
        override fun onViewClicked(v: View?) {
            when (v?.id) {
                ViewIds.NAME_SAVE -> listener.onQueryChanged(binding.titleView.text.toString())
                ViewIds.CLEAR -> listener.onClear()
            }
        }

        override fun bind(model: JobSeekerUserProfileData) {
            currentProfile = model
            binding.imageView.setOnClickListener(this)
            binding.iconView.setOnClickListener(this)

            // Signed-out users see the fallback name, and no picture load is made.
            if (!PrefUtils.getBoolean(context, "is_auth")) {
                binding.titleView.text = context.getString(StringRes.NAME_NOT_ADDED)
            } else {
                // Example: an empty userName falls through to the saved "name" preference. If that
                // is also null or empty, NAME_NOT_ADDED is shown.
                val name = model.userName?.takeIf { it.isNotEmpty() }
                    ?: PrefUtils.getString(context, "name")?.takeIf { it.isNotEmpty() }
                    ?: context.getString(StringRes.NAME_NOT_ADDED)
                binding.titleView.text = name

                loadProfilePic(model.profilePic)
            }

            updateEditButtons()
        }

        fun setNameText(name: String?) {
            name?.let { binding.titleView.text = it }
            updateEditButtons()
        }

        fun loadProfilePic(uri: String?) {
            // A non-null uri clears the padding and loads through ImageLoader, with the default
            // avatar as fallback.
            uri?.let {
                binding.avatarView.setPadding(0, 0, 0, 0)
                ImageLoader.loadUriImage(
                    context,
                    Uri.parse(it),
                    DrawableRes.DEFAULT_AVATAR,
                    binding.avatarView
                )
            }
            // A null or empty uri shows the default avatar inset by 8 dp on every side. An empty
            // string runs both blocks, and this one is applied second.
            if (uri.isNullOrEmpty()) {
                binding.avatarView.setImageResource(DrawableRes.DEFAULT_AVATAR)
                val paddingPx = ViewUtils.dpToPx(context, 8f).toInt()
                binding.avatarView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            }
        }
    }

    companion object {
        const val ITEM_TYPE_USER_PROFILE = 0
    }
}
