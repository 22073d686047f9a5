/*
 * Turns AdMobNativeAd feed items into native ad cards: the i override selects those items, d
 * builds a holder that is never recycled, and k fills it with the ad only on full binds. The
 * holder takes the NativeAd from the item and fills the headline, media, advertiser line and call
 * to action. It then either compacts the layout or shows the body text. Finally it hands the ad to
 * the NativeAdView, after the asset views have been registered with it. Whether a holder uses the
 * compact layout is decided once, from the network state at the time the holder is built.
 */
package app.ads.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.NativeAdBinding
import app.helpers.ColorResources
import app.helpers.StringResources
import app.feed.events.AdListener2
import app.media.DebugLog
import app.media.ImageLoader
import app.media.NetworkStateUtils
import app.models.FeedItem
import holders.BaseViewHolder
import ads.AdMediaConfig
import com.google.android.gms.ads.nativead.NativeAd
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.utils.ViewUtils

/**
 * The AdMobNativeAdDelegate class, as a delegate adapter, shows the AdMob Native Ad
 * in the feed.
 *
 * @param context  [Context]
 * @param listener [AdListener2] listener for ad events
 */
class AdMobNativeAdDelegate(private val context: Context, private var listener: AdListener2?) :
    com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<AdMobNativeAd, FeedItem, AdMobNativeAdDelegate.AdMobNativeAdViewHolder>() {

    /**
     * ViewHolder for ads
     *
     * @param context [Context]
     * @param binding [NativeAdBinding]
     * @param listener [AdListener2] listener for ad events
     */
    inner class AdMobNativeAdViewHolder(
        private val context: Context,
        private var binding: NativeAdBinding,
        private val listener: AdListener2?
    ) : BaseViewHolder<AdMobNativeAd>(context, binding.root) {

        private var nativeAd: NativeAd? = null
        /**
         * Read once at construction, so a holder keeps the layout chosen for the connectivity it
         * saw then, even if the network changes later.
         */
        private val useMediaLayout = NetworkStateUtils.isConnected(context)


        init {
            if (useMediaLayout) {
                // When online, the icon image and the media view both get the small height from
                // AdMediaConfig.
                val height = AdMediaConfig.getInstance().getSmallHeightDp()
                ViewUtils.setViewsHeight(height, binding.iconImage, binding.mediaView)
            }
        }

        override fun initView(v: View) {

        }

        override fun setDataOnView(item: AdMobNativeAd?) {
            DebugLog.logDebug(
                TAG,
                "setDataOnView : $item"
            )
            // A null item leaves nativeAd null. Each bind step then skips or falls back to
            // defaults, and setNativeAd is never called.
            nativeAd = item?.nativeAd
            // set headline
            bindHeadline()
            bindMedia()
            bindAdvertiser()
            // The compact layout hides the description and grey line and tightens the margins;
            // otherwise the body text is shown when present and the grey line is made visible.
            if (useMediaLayout) applyCompactLayout() else bindBody()
            // The ad is given to the NativeAdView last, after the headline, media and
            // call-to-action views have been registered on it.
            nativeAd?.let {
                binding.nativeAdView.setNativeAd(it)
            }
        }

        private fun applyCompactLayout() {
            binding.bodyText.visibility = View.GONE
            binding.dividerView.visibility = View.GONE

            // The casts require headlineText and bodyLayout to sit inside a LinearLayout; the 12
            // dp and 4 dp margins are converted to pixels for the current screen density.
            val headlineParams = binding.headlineText.layoutParams as LinearLayout.LayoutParams
            headlineParams.marginStart = ViewUtils.dpToPx(context, 12f).toInt()
            headlineParams.marginEnd = ViewUtils.dpToPx(context, 12f).toInt()
            binding.headlineText.layoutParams = headlineParams

            val bodyParams = binding.bodyLayout.layoutParams as LinearLayout.LayoutParams
            bodyParams.topMargin = ViewUtils.dpToPx(context, 4f).toInt()
            binding.bodyLayout.layoutParams = bodyParams
        }

        private fun bindBody() {
            if (nativeAd?.body?.isNotEmpty() == true) {
                binding.bodyText.visibility = View.VISIBLE
                binding.bodyText.text = nativeAd?.body
            } else {
                binding.bodyText.visibility = View.GONE
            }
            binding.dividerView.visibility = View.VISIBLE
        }

        private fun bindMedia() {
            if (nativeAd?.mediaContent != null) {
                val mainImage = nativeAd?.mediaContent?.mainImage
                // A bitmap main image is drawn directly into iconImage. Otherwise the first entry
                // of the ad's images list is loaded blurred from its URI, and nothing is loaded
                // when that list is null or empty.
                if (mainImage is BitmapDrawable) {
                    ImageLoader.loadBitmapWithTransform(
                        context,
                        mainImage.bitmap,
                        binding.iconImage,
                        ColorResources.adImagePlaceholder
                    )
                } else {
                    val images = nativeAd?.images
                    if (!images.isNullOrEmpty()) {
                        val image = images.firstOrNull()
                        if (image != null) {
                            ImageLoader.loadBlurredImage(context, image.uri?.toString(),
                                binding.iconImage, ColorResources.adImagePlaceholder)
                        }
                    }
                }
                // mediaView is registered with the ad view only when the ad has media content, so
                // an ad without media leaves it unregistered.
                binding.nativeAdView.mediaView = binding.mediaView
                binding.mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                binding.mediaView.setMediaContent(nativeAd?.mediaContent)
            }
        }

        private fun bindAdvertiser() {
            // A null advertiser and an empty one both fall back to the default label; only a
            // non-empty name is put into the adByAdvertiser format string.
            if (nativeAd?.advertiser != null) {
                if (nativeAd?.advertiser?.isNotEmpty() == true) {
                    binding.advertiserText.visibility = View.VISIBLE
                    binding.advertiserText.text = String.format(
                        context.resources.getString(StringResources.adByAdvertiser),
                        nativeAd?.advertiser
                    )
                } else {
                    binding.advertiserText.visibility = View.VISIBLE
                    binding.advertiserText.text = context.resources.getString(StringResources.adDefaultLabel)
                }
            } else {
                binding.advertiserText.visibility = View.VISIBLE
                binding.advertiserText.text = context.resources.getString(StringResources.adDefaultLabel)
            }
            // The call-to-action button is shown and registered with the ad view only when it has
            // text; otherwise it is hidden.
            if (nativeAd?.callToAction?.isNotEmpty() == true) {
                binding.callToAction.visibility = View.VISIBLE
                binding.callToAction.text = nativeAd?.callToAction
                binding.nativeAdView.callToActionView = binding.callToAction
            } else {
                binding.callToAction.visibility = View.GONE
            }
        }

        private fun bindHeadline() {
            // With no ad, the headline's visibility is left as it was. With an ad but no headline
            // text, it is hidden and not registered.
            if (nativeAd != null) {
                if (nativeAd?.headline?.isNotEmpty() == true) {
                    binding.headlineText.visibility = View.VISIBLE
                    binding.headlineText.text = nativeAd?.headline
                    binding.nativeAdView.headlineView = binding.headlineText
                } else {
                    binding.headlineText.visibility = View.GONE
                }
            }
        }
    }

    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        // Returns true only for AdMobNativeAd items whose type field equals 995.
        return (item is AdMobNativeAd) && (item.type == 995)
    }

    override fun onBindViewHolder(
        item: AdMobNativeAd,
        holder: AdMobNativeAdViewHolder,
        payloads: List<Any>
    ) {
        DebugLog.logDebug(
            TAG,
            "onBindViewHolder: "
        )
        // A non-empty payload list leaves the view untouched, so only full binds refresh the ad.
        if (payloads.isEmpty()) {
            holder.setDataOnView(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): AdMobNativeAdViewHolder {
        DebugLog.logDebug(
            TAG,
            "onCreateViewHolder: "
        )
        return AdMobNativeAdViewHolder(
            parent.context,
            NativeAdBinding.inflate(LayoutInflater.from(parent.context)), listener
        ).apply {
            // Marking the holder non-recyclable keeps it, and the ad views it holds, from being
            // reused for another position.
            setIsRecyclable(false)
        }
    }

    companion object {
        private val TAG = "debug_lokal : " + AdMobNativeAdDelegate::class.java.simpleName
    }

}
