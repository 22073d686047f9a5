/*
 * Renders a list footer row that shows one of three panels: a loading shimmer, an error panel with
 * retry, or an end-of-content panel with explore. A full bind wires the buttons and shows the
 * state held in the post's subtype. A partial bind with Int payloads only switches the state. A
 * tap switches the row to loading at once and queues an event with the adapter position on the
 * shared single-click view model, so the screen can respond and later push a new state payload.
 */
package jobs.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.FeedFooterBinding
import delegates.BaseDelegateAdapter
import app.feed.events.PostEvent
import app.models.FeedItem
import holders.BaseViewHolder
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.viewmodel.SingleClickViewModel

class PostStateDelegate(
    private val context: Context,
    private val singleClickViewModel: SingleClickViewModel
) : BaseDelegateAdapter<Post, FeedItem, PostStateDelegate.PostViewHolder>() {

    /**
     * Non-Post items, and Posts with any other type value, are left to other delegates.
     */
    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean {
        // Post type of the list state row
        return item is Post && item.type == -11
    }

    override fun bindViewHolder(
        item: Post,
        holder: PostViewHolder,
        payloads: MutableList<Any?>
    ) {
        // Each Int payload is applied in order, so the payloads [1, 3] leave the end panel
        // showing. Non-Int payloads are ignored, and the post is not rebound on a partial update.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Int)
                    holder.showState(payload)
            }
        } else {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): PostViewHolder {
        return PostViewHolder(
            context,
            singleClickViewModel,
            FeedFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }


    class PostViewHolder(
        context: Context,
        private val singleClickViewModel: SingleClickViewModel,
        private val binding: FeedFooterBinding
    ) : BaseViewHolder<Post>(context, binding.root) {

        /**
         * Switching to loading first gives instant feedback and hides the panel that holds the
         * tapped button, so it cannot be tapped again while the event is pending.
         */
        override fun onViewClicked(v: View) {
            when (v.id) {
                R.id.btnExplore -> {
                    showState(ListState.LOADING.value)
                    val exploreClickEvent = PostEvent.ExploreClickEvent(bindingAdapterPosition)
                    singleClickViewModel.lokalEvent.value = exploreClickEvent
                }

                R.id.btnRetry -> {
                    showState(ListState.LOADING.value)
                    val retryClickEvent = PostEvent.RetryClickEvent(bindingAdapterPosition)
                    singleClickViewModel.lokalEvent.value = retryClickEvent
                }

            }

        }

        override fun bind(post: Post) {
            binding.emptyContainer.btnRetry.setOnClickListener(this)
            binding.endPage.btnExplore.setOnClickListener(this)

            // A subtype outside 1..3 matches no branch and leaves a recycled holder's panels as
            // they were.
            showState(post.subtype)
        }

        /**
         * After any known code, each branch hides the other two panels and shows its own, so
         * exactly one panel is visible. Leaving the loading state also hides the shimmer effect.
         */
        fun showState(i: Int) {
            if (i == ListState.LOADING.value) {

                if (binding.emptyContainer.root.visibility == View.VISIBLE) {
                    binding.emptyContainer.root.visibility = View.GONE
                }
                if (binding.endPage.root.visibility == View.VISIBLE) {
                    binding.endPage.root.visibility = View.GONE
                }

                binding.shimmerViewContainer.visibility = View.VISIBLE
                binding.shimmerViewContainer.startShimmer()
                binding.shimmerViewContainer.showShimmer(true)
            } else if (i == ListState.ERROR.value) {

                if (binding.shimmerViewContainer.visibility == View.VISIBLE) {
                    binding.shimmerViewContainer.hideShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                }
                if (binding.endPage.root.visibility == View.VISIBLE) {
                    binding.endPage.root.visibility = View.GONE
                }

                binding.emptyContainer.root.visibility = View.VISIBLE
            } else if (i == ListState.NO_CONTENT.value) {

                if (binding.shimmerViewContainer.visibility == View.VISIBLE) {
                    binding.shimmerViewContainer.hideShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                }
                if (binding.emptyContainer.root.visibility == View.VISIBLE) {
                    binding.emptyContainer.root.visibility = View.GONE
                }

                binding.endPage.root.visibility = View.VISIBLE
            }
        }


    }

}
