/*
 * Shows a strip of service nudges inside a parent feed card, choosing the item layout and
 * container size from parentAdapterType. Items are read directly from servicesNudgeList by
 * getItemCount and onBindViewHolder, while the diff callback is handed to the ListAdapter
 * superclass. Each bind sets the title and icon. For types 1, 2 and 4, the ad item's type then
 * decides between an animated style with an optional coloured tag and a plain thumbnail with a
 * post-count badge. Clicks forward the parent card position, the nudge, the ad item and the item
 * position to ServiceNudgeListener.
 */
package ui.servicenudge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.events.ServiceNudgeListener
import app.media.ImageLoader
import app.models.FeedItem
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.hdodenhof.circleimageview.CircleImageView
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.posts.ServiceNudge

/**
 * Binds a list of service nudges to item views whose layout depends on the parent adapter type.
 * */
class ServiceNudgeAdapter constructor(
    val context: Context,
    var servicesNudgeList: kotlin.collections.List<ServiceNudge>,
    val parentCardPosition: Int,
    val adListable: FeedItem?,
    val listener: ServiceNudgeListener,
    val parentAdapterType: Int
) : ListAdapter<ServiceNudge, ServiceNudgeAdapter.ServiceNudgeViewHolder>(diffCallback) {

    /**
     * The count comes from servicesNudgeList, the same list that onBindViewHolder indexes, so
     * positions passed in always fall inside it.
     */
    override fun getItemCount(): Int {
        return servicesNudgeList.size
    }

    /**
     * Every position returns the parent's type, so all items in one adapter share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return parentAdapterType
    }

    override fun onBindViewHolder(holder: ServiceNudgeViewHolder, position: Int) {
        holder.bind(servicesNudgeList[position])
    }

    /**
     * The layout is chosen from parentAdapterType, which equals viewType here. Types 1 and 2 and
     * any unknown value use the vertical sublist layout, 3 uses the horizontal one and 4 the fixed
     * one. attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceNudgeViewHolder {
        val view: View
        when (parentAdapterType) {
            1, 2 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_service_nudge_sublist, parent, false)
            }
            3 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_service_nudge_sublist_horizontal, parent, false)
            }
            4 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_service_nudge_sublist_fixed, parent, false)
            }
            else -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_service_nudge_sublist, parent, false)
            }
        }
        return ServiceNudgeViewHolder(view)
    }

    inner class ServiceNudgeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Views are looked up once per holder, so every layout above must contain these ids; a
         * missing one yields null and the non-null property throws when the holder is created.
         */
        private val container: ConstraintLayout = itemView.findViewById(R.id.container)
        private val titleView: TextView = itemView.findViewById(com.facebook.R.id.title)
        private val thumbnail: CircleImageView = itemView.findViewById(R.id.thumbnail)
        private val badgeCountView: TextView = itemView.findViewById(R.id.tvBadgeCount)
        private val animationView: LottieAnimationView = itemView.findViewById(R.id.interactiveThumbnail)
        private val tagView: TextView = itemView.findViewById(R.id.tv_tag)

        /**
         * Holds the nudge from the last bind so that bindThumbnail, bindStyle and onClick can read
         * it; it is null until the first bind.
         */
        private var currentNudge: ServiceNudge? = null

        /**
         * Sizing happens once per holder because the type is fixed per adapter. Type 2 takes the
         * dp_80 width and fills the height, types 1 and 4 fill the width and wrap the height, and
         * type 3 keeps the layout's own params. Reassigning layoutParams makes the container
         * request a new layout.
         */
        init {
            val layoutParams: ViewGroup.LayoutParams = container.layoutParams
            when (parentAdapterType) {
                1 -> {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                2 -> {
                    layoutParams.width = context.resources.getDimensionPixelOffset(
                        R.dimen.dp_80
                    )
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                4 -> {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            container.layoutParams = layoutParams
        }

        /**
         * For example, postCount 3 shows "3", 12 shows "9+", and 0 or a negative count clears the
         * text and removes the badge from layout.
         */
        private fun bindBadgeCount(nudge: ServiceNudge) {
            badgeCountView.text =
                if (nudge.postCount > 0)
                    if (nudge.postCount > 9) "9+" else nudge.postCount.toString()
                else ""
            badgeCountView.visibility = if (nudge.postCount > 0) View.VISIBLE else View.GONE
        }

        /**
         * The icon is loaded here for every type. Type 3 stops after this, so its badge, tag and
         * animation views keep whatever the layout defines.
         */
        fun bind(serviceNudge: ServiceNudge) {
            currentNudge = serviceNudge
            titleView.text = serviceNudge.title
            ImageLoader.loadSvgImage(
                context,
                serviceNudge.iconUrl,
                thumbnail,
                R.drawable.placeholder_image_transparent
            )
            when (parentAdapterType) {
                1, 2, 4 -> {
                    // the ad type decides between the animated style and the plain thumbnail
                    if (adListable?.type == 21) {
                        bindStyle()
                    } else {
                        bindThumbnail()
                    }
                }
            }

            // The holder is its own click listener and is registered again on every bind.
            itemView.setOnClickListener(this)
        }

        fun bindThumbnail() {
            animationView.visibility = View.GONE
            tagView.visibility = View.GONE
            thumbnail.visibility = View.VISIBLE
            ImageLoader.loadSvgImage(
                context,
                currentNudge?.iconUrl,
                thumbnail,
                R.drawable.placeholder_image_transparent
            )
            currentNudge?.let { bindBadgeCount(it) }
        }

        /**
         * The first item of a type-4 list gets a filled background and the LoginButtonText style,
         * and every other item gets the ripple background. setTextAppearance can replace the
         * typeface, so the one captured beforehand is put back.
         */
        fun bindStyle() {
            val preservedTypeface = titleView.typeface
            if (bindingAdapterPosition == 0
                && parentAdapterType == 4
            ) {
                container.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.rr_bg_f2f2f2_f_8,
                    null
                )
                TextViewCompat.setTextAppearance(titleView, R.style.LoginButtonText)
            } else {
                container.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.background_ripple_location,
                    null
                )
                TextViewCompat.setTextAppearance(titleView, R.style.ServiceNudgeTitleText)
            }
            titleView.typeface = preservedTypeface

            // With an animated URL the thumbnail becomes INVISIBLE rather than GONE, so it still
            // reserves its space. Animation load failures are recorded to Crashlytics instead of
            // being thrown.
            val animatedString = currentNudge?.animatedIconUrl
            if (animatedString != null) {
                animationView.visibility = View.VISIBLE
                thumbnail.visibility = View.INVISIBLE
                animationView.setFailureListener {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
                animationView.setAnimationFromUrl(currentNudge?.animatedIconUrl)
                animationView.animate()
                animationView.playAnimation()
            } else {
                animationView.visibility = View.GONE
                thumbnail.visibility = View.VISIBLE
            }

            // A tag needs both text and a colour string. When it is shown, the badge is hidden, so
            // the two are never visible together.
            val text = currentNudge?.interactiveText
            val color = currentNudge?.interactiveTextBackground
            if (text != null && color != null) {
                tagView.visibility = View.VISIBLE
                badgeCountView.visibility = View.GONE
                tagView.text = text
                // The background is wrapped so it can be tinted. If Color.parseColor throws on a
                // bad string, the tag keeps its untinted background but stays visible.
                val tagDrawable: Drawable = DrawableCompat.wrap(tagView.background)
                try {
                    tagDrawable.setTint(Color.parseColor(color))
                    tagView.background = tagDrawable
                } catch (e: Exception) { // ignore exception for invalid color string
                }
            } else {
                // Without a complete tag, the post-count badge is shown in its place.
                tagView.visibility = View.GONE
                currentNudge?.let { bindBadgeCount(it) }
            }
        }

        /**
         * A report is sent only when the clicked view's id is the container.
         * bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the item has been removed
         * from the adapter.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.container -> {
                    listener.onServiceNudgeClicked(
                        parentCardPosition,
                        currentNudge,
                        adListable,
                        bindingAdapterPosition
                    )
                }
            }
        }
    }


    companion object {
        /**
         * Nudges count as the same item when their titles match and as unchanged when their ids
         * match. So a nudge with the same title but a new id is rebound in place rather than
         * moved.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ServiceNudge>() {
            override fun areItemsTheSame(oldItem: ServiceNudge, newItem: ServiceNudge): Boolean {
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: ServiceNudge, newItem: ServiceNudge): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
