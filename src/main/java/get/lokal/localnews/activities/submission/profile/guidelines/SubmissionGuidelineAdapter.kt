/*
 * Renders each SubmissionGuidelineItem as an expandable card with a title, an icon and an HTML
 * body in a WebView. Every view holder enables JavaScript and exposes a bridge named "Android".
 * Its action and URI callbacks wrap the value in an ActionEvent and post it to the view model's
 * click stream, and its share callback hands the text to the share helper. Expansion state lives
 * on the item's isSelected flag, so a rebound card keeps its state; tapping the expand icon
 * toggles that flag and logs a tap event.
 */
package get.lokal.localnews.activities.submission.profile.guidelines

import app.ads.loading.ActionEvent
import app.analytics2.AnalyticsEventBuilder
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemSubmissionGuidelinesBinding
import get.lokal.localjobs.R
import get.lokal.localnews.datamodels.submissions.SubmissionGuidelineItem
import get.lokal.localnews.viewmodels.SubmissionGuidelineViewModel
import app.media.ImageLoader
import app.navigation.ShareHelper
import analytics.AnalyticsEventsTracker
import app.webbridge.ActionJsInterface

/**
 * Adapter created for listing the [SubmissionGuidelineItem] objects.
 */
class SubmissionGuidelineAdapter(
    val activity: Activity,
    val viewModel: SubmissionGuidelineViewModel,
    private var guidelineList: List<SubmissionGuidelineItem>
) : RecyclerView.Adapter<SubmissionGuidelineAdapter.SubmissionGuidelineViewHolder>() {

    /**
     * context is the parent view's context and is used for the icon, drawables and toast; sharing
     * uses the adapter's activity instead.
     */
    inner class SubmissionGuidelineViewHolder(
        var context: Context,
        private val binding: ItemSubmissionGuidelinesBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The bridge is installed once per holder in init rather than on each bind, so a recycled
         * holder keeps a single interface.
         */
        init {
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.addJavascriptInterface(object : ActionJsInterface {
                // WebView calls bridge methods on a background thread, which is why the events
                // below use postValue instead of setValue.
                @JavascriptInterface
                override fun clickRegister() {
                    Toast.makeText(context, "Test action", Toast.LENGTH_LONG).show()
                }

                @JavascriptInterface
                override fun clickShare(title: String, text: String) {
                    // Both title and text must be non-empty, or the share is dropped.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                        ShareHelper.shareText(activity, title, text)
                    }
                }

                @JavascriptInterface
                override fun executeAction(action: String) {
                    if (!TextUtils.isEmpty(action)) {
                        // The action names match the ones handleClickAction in the activity
                        // dispatches on, "execute_action" here and "execute_uri" below.
                        val clickAction = ActionEvent(-1, "execute_action", action)
                        viewModel.clickActionEventStream.postValue(clickAction)
                    }
                }

                @JavascriptInterface
                override fun executeURI(uri: String) {
                    if (!TextUtils.isEmpty(uri)) {
                        val clickAction = ActionEvent(-1, "execute_uri", uri)
                        viewModel.clickActionEventStream.postValue(clickAction)
                    }
                }
            }, "Android")
        }

        /**
         * Set by bind before any toggle; collapseCard and expandCard write the expansion state
         * through it onto the item.
         */
        lateinit var submissionGuidelineItem: SubmissionGuidelineItem

        fun bind(guidelineItem: SubmissionGuidelineItem?) {
            // A null item leaves the holder showing whatever it was last bound to.
            if (guidelineItem != null) {
                submissionGuidelineItem = guidelineItem
                binding.tvTitle.text = guidelineItem.title ?: ""
                ImageLoader.loadImage(context, guidelineItem.icon, binding.ivIcon, R.drawable.image_placeholder)
                // The stored flag is reapplied on every bind, so a card that scrolls back into
                // view keeps its earlier expanded or collapsed state.
                if (submissionGuidelineItem.isSelected) {
                    expandCard()
                } else {
                    collapseCard()
                }
                // Null content loads an empty page rather than skipping the load.
                binding.webView.loadDataWithBaseURL(null, guidelineItem.content ?: "", "text/html", "UTF-8", "")
                // The listener is set again on each bind, so it always refers to the item now
                // shown in this holder.
                binding.expand.setOnClickListener {
                    onExpandClick(guidelineItem, it)
                }
            }
        }

        private fun onExpandClick(guidelineItem: SubmissionGuidelineItem, view: View) {
            // The toggle reads the item's current flag, so repeated taps alternate between
            // expanding and collapsing.
            if (submissionGuidelineItem.isSelected) {
                collapseCard()
            } else {
                expandCard()
            }
            AnalyticsEventsTracker.getInstance().logTapEvent("tap_card", "ugc_guidelines_screen",
                AnalyticsEventBuilder().setState("collapsed").setTitle(guidelineItem.title).bundle
            )
        }

        private fun collapseCard() {
            // Writing the flag onto the item is what lets a later bind restore the collapsed
            // state.
            submissionGuidelineItem.isSelected = false
            binding.webViewContainer.visibility = View.GONE
            binding.expand.setImageDrawable(context.resources.getDrawable(R.drawable.baseline_expand_more_black_24))
        }

        private fun expandCard() {
            submissionGuidelineItem.isSelected = true
            binding.webViewContainer.visibility = View.VISIBLE
            binding.expand.setImageDrawable(context.resources.getDrawable(R.drawable.baseline_expand_less_black_24))
        }
    }

    override fun onBindViewHolder(holder: SubmissionGuidelineViewHolder, position: Int) {
        // position indexes guidelineList directly.
        holder.bind(guidelineList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmissionGuidelineViewHolder {
        val binding = ItemSubmissionGuidelinesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubmissionGuidelineViewHolder(parent.context, binding)
    }

    override fun getItemCount(): Int {
        return guidelineList.size
    }
}
