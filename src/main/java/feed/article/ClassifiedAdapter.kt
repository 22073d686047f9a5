/*
 * Shows classified ads in the feed as single image banners. The delegate adapter asks
 * isForViewType which items this delegate owns, createViewHolder inflates the banner, and onBind
 * passes each Classified to the holder. The holder keeps the last bound Classified so that a click
 * can report it to the shared listener.
 */
package feed.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import app.binding3.ImageBannerBinding
import app.feed.events.ClassifiedDetailListener
import app.media.ImageLoader
import app.models.FeedItem
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.classifieds.Classified

class ClassifiedAdapter(
    private val context: Context,
    private val listener: ClassifiedDetailListener
) : BaseDelegateAdapter<Classified, FeedItem, ClassifiedAdapter.ClassifiedViewHolder>() {

    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean {
        // Claims only Classified items that carry this one type code and leaves every other feed
        // item to other delegates.
        return item is Classified && item.type == 1040
    }

    override fun onBind(item: Classified, holder: ClassifiedViewHolder, payloads: MutableList<Any>) {
        // Binds only on a full update; a rebind with payloads leaves the views as they are.
        if(payloads.isEmpty())
        holder.bind(item)
    }

    override fun createViewHolder(parent: ViewGroup): ClassifiedViewHolder {
        val binding: ImageBannerBinding =
            ImageBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ClassifiedViewHolder(
            context,
            binding,
            listener
        )
    }

    class ClassifiedViewHolder(context: Context, private val binding: ImageBannerBinding, private val listener: ClassifiedDetailListener) : BaseViewHolder<Classified>(context,binding.root) {

        private var classified: Classified? = null

        /**
         * Runs on every bind, so onClassifiedViewed fires again each time a holder is rebound.
         */
        override fun bind(addData: Classified?) {
            classified = addData

            if (!addData?.creatives.isNullOrEmpty()) {
                // Only the first creative's image is shown, and a null or empty URL skips loading.
                val url = classified?.creatives?.get(0)?.imageUrl
                if (!url.isNullOrEmpty()) {
                    ImageLoader.loadCenterCroppedImage(context, url, binding.image, R.drawable.placeholder_image_posts)
                }
            }

            binding.container.setOnClickListener(this)
            listener.onClassifiedViewed(addData)
        }

        override fun onViewClick(v: View?) {
            when (v?.id) {
                // Only a view with id rootView is handled; classified is null if bind received
                // null.
                R.id.rootView -> {
                    listener.onClassifiedSaved(classified)
                }
            }
        }
    }
}
