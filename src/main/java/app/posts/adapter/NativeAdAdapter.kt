/*
 * Shows each image of one custom-format native ad as a card in a RecyclerView, with one row per
 * entry in the ad object's images. updateAd stores the ad and its image data and redraws those
 * rows. It must run before any row is bound, because onBindViewHolder reads the lateinit ad. Each
 * view holder sizes its card to the screen and loads the row's image. On a click, it records the
 * click on the ad and reports it to the AdListener2 with the row's caption.
 */
package app.posts.adapter

import admodels.NativeAdObject
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import app.binding3.FeedSingleAdBinding
import app.feed.events.AdListener2
import get.lokal.localjobs.R
import kotlin.math.roundToInt
import app.media.ImageLoader
import utils.ScreenUtils

class NativeAdAdapter(
    customAdNativeObject: NativeAdObject,
    val context: Context,
    val listener: AdListener2
) : RecyclerView.Adapter<NativeAdAdapter.NativeAdViewHolder>() {

    /**
     * Replaced only through updateAd. The item count and each row's image and caption are read
     * from it.
     */
    var nativeAdObject: NativeAdObject = customAdNativeObject
        private set

    private lateinit var ad: NativeCustomFormatAd

    override fun onBindViewHolder(holder: NativeAdViewHolder, position: Int) {
        holder.bindAd(ad,position)
    }

    override fun getItemCount(): Int {
        return nativeAdObject.images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        val binding = FeedSingleAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NativeAdViewHolder(binding,context)
    }

    fun updateAd(ad: NativeCustomFormatAd, customAdNativeObject: NativeAdObject) {
        this.ad = ad
        nativeAdObject = customAdNativeObject
        // The image count may differ from the last ad's, so every row is redrawn.
        notifyDataSetChanged()
    }

    inner class NativeAdViewHolder(
        private val binding: FeedSingleAdBinding, context: Context
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {


        private var ad: NativeCustomFormatAd? = null
        private var position: Int = 0

        init {
            applyScreenWidth(context)
        }

        /**
         * Sets the card to 80% of the screen width, rounded, so a 1080-pixel screen gives 864.
         * Nothing changes unless the context is an Activity and the reported width is non-zero.
         */
        private fun applyScreenWidth(context: Context) {
            context?.let {
                if (it is Activity) {
                    val screenWidth = ScreenUtils.screenWidth(it)
                    if (screenWidth != 0) {
                        val layoutParam = binding.cardView.layoutParams as RecyclerView.LayoutParams
                        layoutParam.width = (0.80 * screenWidth).roundToInt()
                        binding.cardView.layoutParams = layoutParam
                    }
                }
            }
        }


        fun bindAd(ad: NativeCustomFormatAd,position : Int) {
            this.ad = ad
            this.position = position

            // A drawable already held as a BitmapDrawable is drawn directly into both the blurred
            // background and the foreground image. In any other case, both images are loaded from
            // the image's URI string, which may be null.
            val image = nativeAdObject.images[position].drawable
            if (image != null && image is BitmapDrawable) {
                val bitmap = image.bitmap


                ImageLoader.loadBitmapWithTransform(
                    context,
                    bitmap,
                    binding.blurredAdImage,
                    R.drawable.placeholder_image_posts
                )
                ImageLoader.setBitmapOrPlaceholder(context, bitmap, binding.adImage, R.drawable.placeholder_image)
            } else {
                val imageURL : String? = nativeAdObject.images[position].uri?.toString()

                ImageLoader.loadBlurredImage(
                    context,
                    imageURL,
                    binding.blurredAdImage,
                    R.drawable.placeholder_image
                )
                ImageLoader.loadImage(context, imageURL, binding.adImage, R.drawable.placeholder_image)
            }
            // The holder itself handles the card's click, and the listener is set again on every
            // bind.
            binding.cardView.setOnClickListener(this)

        }

        override fun onClick(view: View?) {

            when (view?.id) {

                R.id.adImageView -> {
                    // The click is dropped when this row has no usable caption: the captions list
                    // is missing, too short for the row, or holds a null or empty entry at it.
                    if (nativeAdObject?.captions == null || bindingAdapterPosition >= nativeAdObject?.captions!!.size) {
                        return
                    }
                    if (nativeAdObject?.captions?.get(bindingAdapterPosition).isNullOrEmpty())
                            return

                    // Asset names are 1-based, so the row at adapter position 0 reports image_1.
                    ad?.performClick("image_${bindingAdapterPosition + 1}")
                    nativeAdObject?.apply {
                        listener.onAdCustomFormatClicked(position ,bindingAdapterPosition, ad,captions?.get(bindingAdapterPosition) as String)
                    }

                }
            }
        }

    }
}
