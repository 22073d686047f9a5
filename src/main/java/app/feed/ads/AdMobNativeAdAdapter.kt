/*
 * Shows a custom-format native ad in a feed list, either as one static image or as a horizontally
 * swiping carousel. The outer adapter claims matching feed items, inflates the view holder and
 * passes each bind to it. The holder reads up to eight numbered image, CTA and URL assets into
 * reused lists and hands them to a NativeAdAdapter. It keeps the title text and click target in
 * step with the page reported by PageScrollListener. Impressions, page changes and clicks go to
 * the AdListener.
 */
package app.feed.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.ignoreAdLoaded
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import holders.BaseViewHolder
import app.binding3.ItemHorizontalSwipeAdBinding
import app.feed.assets.AdAssets
import app.feed.events.AdListener
import app.media.ImageLoader
import app.models.FeedItem
import app.posts.adapter.NativeAdAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import ui.decoration.TypedSpacingDecoration
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import widget.PageScrollListener

class AdMobNativeAdAdapter(
    private val context: Context,
    private val listener: AdListener
) : com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<AdMobNativeAd, FeedItem, AdMobNativeAdAdapter.AdMobNativeAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): AdMobNativeAdViewHolder {
        val binding = ItemHorizontalSwipeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdMobNativeAdViewHolder(context, binding, listener)
    }

    override fun onBindViewHolder(item: AdMobNativeAd, holder: AdMobNativeAdViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean {
        // Claims only AdMobNativeAd items whose type is 992; every other item is rejected here.
        return item is AdMobNativeAd && item.type == 992
    }

    class AdMobNativeAdViewHolder(
        context: Context,
        private val binding: ItemHorizontalSwipeAdBinding,
        private val listener: AdListener
    ) : BaseViewHolder<AdMobNativeAd>(context, binding.root), PageScrollListener.PageCallback {

        /**
         * One-based number of the shown page, passed to the listener; it stays 0 until a page is
         * selected, so the first bind reports 0.
         */
        private var displayIndex = 0
        private var imageIndex = 0
        private var multiImage = false
        /**
         * Kept so the page and click callbacks, which receive no item, can reach the bound ad.
         */
        private var currentAd: AdMobNativeAd? = null
        private var layoutManager: LinearLayoutManager? = null

        private val snapHelper: PagerSnapHelper = PagerSnapHelper()
        private var adapter: NativeAdAdapter? = null
        /**
         * These lists are reused across binds and cleared by loadAssets, which bind always calls,
         * so they hold the assets of the ad bound last.
         */
        private val images: MutableList<NativeAd.Image> = ArrayList()
        private val ctaTexts: MutableList<String> = ArrayList()
        private val clickUrls: MutableList<String> = ArrayList()

        init {
            adapter = NativeAdAdapter(AdAssets(), context, listener)
            binding.rvAdMultiImage.adapter = adapter
            binding.rvAdMultiImage.layoutManager = getLayoutManager()
            // The snap and spacing setup runs only while the list holds at most two item
            // decorations.
            if (binding.rvAdMultiImage.itemDecorationCount <= 2) {
                snapHelper.attachToRecyclerView(binding.rvAdMultiImage)
                binding.rvAdMultiImage.k(TypedSpacingDecoration(context, R.dimen.dp_4))
            }
            binding.rvAdMultiImage.o(PageScrollListener(this))
        }

        override fun bind(item: AdMobNativeAd?) {
            if (item == null) return
            currentAd = item
            // isHeaderVisible marks the item once its impression is recorded, so binding the same
            // item again after scrolling records no second impression.
            if (!item.isHeaderVisible) {
                item.customAd.recordImpression()
                item.isHeaderVisible = true
            }

            val ad = item.customAd

            loadAssets(ad)

            // With image_1 and image_2 present the size is 2 and the carousel is shown; with one
            // image the static views show images[0] instead.
            if (images.size > 1) {
                multiImage = true
                bindAssets(item.customAd, AdAssets(images, ctaTexts, clickUrls))

                binding.imageHolder.adImageView.visibility = View.GONE
                binding.rvAdMultiImage.visibility = View.VISIBLE
                binding.tvAdOfferTitle.text = ctaTexts[0]
            } else {
                multiImage = false
                imageIndex = 0
                displayIndex = 0
                binding.rvAdMultiImage.visibility = View.GONE
                binding.imageHolder.adImageView.visibility = View.VISIBLE

                ImageLoader.loadBitmapWithTransform(getContext(), images[0].drawable?.toBitmap(), binding.imageHolder.transformedImage, R.drawable.placeholder_image)
                ImageLoader.setBitmapOrPlaceholder(getContext(), images[0].drawable?.toBitmap(), binding.imageHolder.adImage, R.drawable.placeholder_image)

                binding.tvAdOfferTitle.text = ctaTexts[0]
            }

            setClickListener()

            listener.onAdCustomFormatLoaded(displayIndex, item.customAd)

            item.ignoreAdLoaded()

            listener.onNativeAdReady(item)
        }

        /**
         * Reads slots 1 to 8 and packs each list without gaps: if only image_1 and image_3 exist,
         * images holds two entries and the second is image_3. Clearing first matters because the
         * holder is reused for other ads.
         */
        private fun loadAssets(ad: NativeCustomFormatAd) {
            images.clear()
            ctaTexts.clear()
            clickUrls.clear()

            // The custom format numbers its assets from 1 to 8
            for (i in 1 until 9) {
                val image = ad.getImage("image_$i")
                val ctaText = ad.getText("cta_$i")
                val clickUrl = ad.getText("url_$i")

                if (image != null) images.add(image)
                if (ctaText != null) ctaTexts.add(ctaText as String)
                // The literal %%click_url_unesc%% token is removed and the rest of the text is
                // kept.
                if (clickUrl != null) clickUrls.add(clickUrl.toString().replace("%%click_url_unesc%%", ""))
            }

            bindAssets(ad, AdAssets(images, ctaTexts, clickUrls))
        }

        private fun bindAssets(ad: NativeCustomFormatAd, assets: AdAssets) {
            adapter?.updateAd(ad, assets)
            binding.rvAdMultiImage.adapter = adapter
            // Caching as many views as there are images keeps every carousel page built while
            // swiping.
            binding.rvAdMultiImage.setItemViewCacheSize(images.size)
        }

        private fun setClickListener() {
            binding.tvAdOfferTitle.setOnClickListener(this)
        }

        fun getLayoutManager(): LinearLayoutManager {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
            }
            return layoutManager as LinearLayoutManager
        }

        /**
         * Position is zero-based: position 2 gives imageIndex 2, displayIndex 3, and the third CTA
         * text as the title.
         */
        override fun onPageSelected(position: Int) {
            imageIndex = position
            displayIndex = imageIndex + 1
            listener.onAdCustomFormatLoaded(displayIndex, currentAd?.customAd)
            binding.tvAdOfferTitle.text = ctaTexts.getOrNull(position) ?: ""
        }

        override fun onViewClicked(v: View?) {
            if (v != null && v.id == R.id.tvAdOfferTitle) {
                // A single-image ad always uses the first URL; the size check skips the click when
                // the page has no URL.
                val index = if (multiImage) imageIndex else 0
                if (index < clickUrls.size) {
                    listener.onAdCustomFormatClicked(
                        if (multiImage) displayIndex else 1, imageIndex,
                        currentAd?.customAd,
                        clickUrls[index]
                    )
                    // Asset names are one-based, so index 0 clicks cta_1.
                    currentAd?.customAd?.performClick("cta_${index+1}")
                }
            }
        }
    }
}
