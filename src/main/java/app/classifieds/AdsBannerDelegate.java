/*
 * Binds Classified feed items of type 1008 into a banner card with a header, detail rows and an
 * action bar, and routes taps on it to a ClassifiedActionListener. The delegate accepts matching
 * items and inflates the banner layout for each holder. It runs a full bindItem when there are no
 * payloads, and otherwise applies like, field-count, comment and apply payloads one by one. The
 * holder keeps the bound Classified in its item field for later payloads and clicks, so bindItem
 * must run first. The PositionProvider count decides whether the listener receives a group and
 * child position or a single adapter position.
 */
package app.classifieds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.loading.ApplyObject;
import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateWithPosition;
import app.binding4.CardItemBinding3;
import app.feed.events.ClassifiedActionListener;
import app.feed.events.PositionProvider;
import app.media.ConnectivityUtils;
import app.media.DateFormatter;
import app.media.DebugLog;
import app.models.FeedItem;
import app.models.ItemWithComments;

import adapters.ClassifiedImageAdapter;

import holders.BaseViewHolder;

import resources.DrawableRes;
import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

import java.util.List;

import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.comment.CommentsData;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager;
import lokal.libraries.common.utils.PrefUtils;

/**
 * Handles the banner row type for Classified items, typed on the item class, the common FeedItem
 * class and its own holder class.
 */
public class AdsBannerDelegate extends com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<Classified, FeedItem, AdsBannerDelegate.AdsBannerViewHolder> {

    Context context;
    ClassifiedActionListener listener;
    /**
     * A count of -1 makes click handlers report the adapter position alone; any other value is
     * sent as the group position.
     */
    PositionProvider positionTracker;

    public AdsBannerDelegate(Context context, ClassifiedActionListener listener, PositionProvider positionTracker) {
        this.context = context;
        this.listener = listener;
        this.positionTracker = positionTracker;
    }

    @Override
    protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
        // Returns false for a Classified of any other type, for example 1010, which
        // ClassifiedPostDelegate accepts.
        return  item instanceof Classified && item.getType() == 1008;
    }

    @Override
    protected void onBindViewHolder(Classified item, AdsBannerViewHolder holder, List<Object> payloads) {
        // A non-empty payload list updates only what each payload touches and skips bindItem; an
        // empty list rebinds the whole card. Unlisted payload types, including progress states,
        // are ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Like) {
                    holder.onLike((Like) payload);
                } else if (payload instanceof SubPositionStateWithPosition) {
                    holder.onFieldUpdate((SubPositionStateWithPosition) payload);
                } else if (payload instanceof CommentsData && holder instanceof ItemWithComments) {
                    ((ItemWithComments) holder).onCommentsUpdated((CommentsData) payload);
                } else if (payload instanceof ApplyObject) {
                    // Only forwards the flag; nothing changes if no item has been bound yet.
                    holder.showPromotionState(((ApplyObject) payload).isApplied());
                }
            }
        } else {
            holder.bindItem(item);
        }
    }

    @Override
    protected AdsBannerViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates the banner layout without attaching it, and gives the holder the parent's
        // context.
        return new AdsBannerViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(LayoutIds.classifiedBannerCard, parent, false), listener,positionTracker);
    }

    static class AdsBannerViewHolder extends BaseViewHolder<Classified> {

        private final CardItemBinding3 binding;
        private final Context context;
        private final ClassifiedActionListener listener;
        private final PositionProvider positionTracker;
        /**
         * Set by bindItem; onFieldUpdate and the click handlers use it, and onFieldUpdate has no
         * null check.
         */
        private Classified item;

        public AdsBannerViewHolder(Context context, View view, ClassifiedActionListener listener, PositionProvider positionTracker) {
            super(context, view);
            this.context = context;
            this.listener = listener;
            this.positionTracker = positionTracker;
            this.binding = CardItemBinding3.bind(view);
        }

        // The parsed value is not used; parse failures are ignored.
        private void checkNumericId(Classified item) {
            try
            {
                // Catching Throwable also swallows a NullPointerException from a null number text,
                // so the bind continues.
                Integer.parseInt(item.getPrimaryDetails().getId());

            }
            catch (Throwable ignored)
            {}
        }

        private void resetButtonState() {
            // Runs from the delayed post in onViewClicked to end the one-second tap lockout.
            binding.header.actionButton.setEnabled(true);
        }

        private void bindPhotoList(Classified classified) {
            // Null or empty tags skip the setup and clear the recycler view's adapter.
            if(classified.getJobTags() != null && !classified.getJobTags().isEmpty()){
                NpaLinearLayoutManager photoListLayoutManager = new NpaLinearLayoutManager(context, NpaLinearLayoutManager.HORIZONTAL, false);
                ClassifiedImageAdapter classifiedImageAdapter = new ClassifiedImageAdapter(classified.getJobTags());
                binding.header.imagesRecyclerView.setLayoutManager(photoListLayoutManager);
                binding.header.imagesRecyclerView.setAdapter(classifiedImageAdapter);
            } else {
                binding.header.imagesRecyclerView.setAdapter(null);
            }
        }

        private void showPromotionState(boolean isApplied) {
            if(item != null) {
                // Acts only when the flag is set, the item is lead based and its custom link is
                // null or empty. This method only shows the applied view; bindItem hides it first.
                if (isApplied && item.isLeadBased() && (item.getCustomLink() == null || item.getCustomLink().isEmpty())) {
                    // Writes the flag back so a later full bind keeps the applied state.
                    item.setApplied(true);
                    binding.header.appliedBadge.setVisibility(View.VISIBLE);
                    binding.header.actionButton.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == ViewIds.imageView) {
                // The image and expand taps pass the tracker count as given and differ only in the
                // final boolean.
                listener.onClassifiedImageClicked(getAdapterPosition(),positionTracker.getCount(),item, 0,false);
            } else if (id == ViewIds.expandImageView) {
                listener.onClassifiedImageClicked(getAdapterPosition(),positionTracker.getCount(),item, 0,true);
            } else if (id == ViewIds.yesButton) {
                // For example, count 2 and adapter position 7 give group 2 and child 7; count -1
                // gives group 7 and child -1.
                int groupPosition = positionTracker.getCount() != -1 ? positionTracker.getCount() : getAdapterPosition();
                int childPosition = positionTracker.getCount() != -1 ? getAdapterPosition() : -1;
                // Yes and no both report a reply and pass the card view; they differ in the
                // boolean and the last argument.
                listener.onClassifiedReplied(groupPosition, childPosition, binding.card, item, true,1);
            } else if (id == ViewIds.noButton) {
                int groupPosition = positionTracker.getCount() != -1 ? positionTracker.getCount() : getAdapterPosition();
                int childPosition = positionTracker.getCount() != -1 ? getAdapterPosition() : -1;
                listener.onClassifiedReplied(groupPosition, childPosition, binding.card, item, false, 2);
            } else if (id == ViewIds.actionButton) {
                // Disable the button briefly to ignore repeated taps.
                binding.header.actionButton.setEnabled(false);
                // The re-enable is posted 1000 ms later on the main looper, so repeat taps in that
                // window reach a disabled button.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::resetButtonState, 1000);
                // Count -1 reports a plain click; any other count reports a chat click with the
                // count and adapter position.
                if(positionTracker.getCount() == -1)
                listener.onClassifiedClicked(getAdapterPosition(), item);
                else listener.onClassifiedChatClicked(positionTracker.getCount(),getAdapterPosition(),item);
            }  else if (id == ViewIds.viewButton) {
                listener.onClassifiedViewClicked(getAdapterPosition(),item,binding.header.shareBar.moreButton);
            }
        }

        /**
         * Like payloads are accepted but change nothing in this card.
         */
        @Override
        public void onLike(Like like) {

        }

        @Override
        public void onFieldUpdate(SubPositionState state) {
            // Safe only for SubPositionStateWithPosition, the one type the delegate forwards here;
            // any other state would throw ClassCastException.
            SubPositionStateWithPosition subPositionStateWithPosition = (SubPositionStateWithPosition) state;
            // True replaces shares and the like count text; false replaces fbShares and the share
            // count text. For example, not applied with sub position 4 shows "4" as the share
            // count.
            if(state.isApplied()){
                item.setShares(subPositionStateWithPosition.getSubPosition());
                binding.header.shareBar.shareCount.setText(String.valueOf(item.getShares()));
            }else {
                item.setFbShares(subPositionStateWithPosition.getSubPosition());
                binding.header.shareBar.fbShareCount.setText(String.valueOf(item.getFbShares()));
            }
        }

        @Override
        public void bindItem(Classified item) {
            // Stored first because the later steps, payloads and clicks read this field.
            this.item = item;
            DebugLog.logDebug("debug_example : AdsBannerPostDelegate","setDataOnView : "+item);
            binding.header.premiumBadge.getRoot().setVisibility(this.item.isPremium() ? View.VISIBLE : View.GONE);
            binding.header.shareBar.likeLayout.setVisibility(View.GONE);
            binding.header.shareBar.commentLayout.setVisibility(View.GONE);
            binding.header.premiumBadge.getRoot().setVisibility(this.item.isPremium() ? View.VISIBLE : View.GONE);
            binding.header.shareBar.likeLayout.setVisibility(View.GONE);
            binding.header.shareBar.commentLayout.setVisibility(View.GONE);
            bindPhotoList(this.item);
            binding.header.title.setText(this.item.getTitle());
            binding.header.date.setText(DateFormatter.getTimeAgoFromString(getContext(), this.item.getPublishedAt()));
            binding.header.viewsCount.setText(String.format(getContext().getResources().getString(StringRes.viewsCountFormat), this.item.getViews()));
            binding.header.shareBar.shareCount.setText(String.valueOf(this.item.getShares()));
            binding.header.shareBar.fbShareCount.setText(String.valueOf(this.item.getFbShares()));
            // Reads a stored preference, false when unset, to pick the general or default share
            // icon and label.
            boolean isScreenshotShare = PrefUtils.getBooleanOrDefault(getContext(), "is_general_share_active", false);
            binding.header.shareBar.shareIcon.setImageDrawable(getContext().getResources().getDrawable(isScreenshotShare ? DrawableRes.generalShareIcon : DrawableRes.defaultShareIcon));
            binding.header.shareBar.shareLabel.setText(getContext().getResources().getString(isScreenshotShare ? StringRes.generalShareLabel : StringRes.defaultShareLabel));
            // When this check passes, the post button shows the item's button text, or a default
            // string if that text is null or empty. Otherwise the button is hidden.
            if (ConnectivityUtils.isVisibleOnFeed(context)) {
                binding.header.actionButton.setText(TextUtils.isEmpty(this.item.getButtonText()) ? getContext().getResources().getString(StringRes.defaultButtonText) : this.item.getButtonText());
                binding.header.actionButton.setVisibility(View.VISIBLE);
            } else {
                binding.header.actionButton.setVisibility(View.GONE);
            }
            // Called after the button is made visible, so an applied lead item with no custom link
            // ends with the button hidden.
            binding.header.appliedBadge.setVisibility(View.GONE);
            showPromotionState(this.item.isApplied());
            TextUtils.isEmpty(this.item.getCompanyName());
            // With no primary details all four rows are hidden; otherwise each row receives its
            // text from the primary details.
            if(this.item.getPrimaryDetails() == null){
                binding.header.detailTitle.setVisibility(View.GONE);
                binding.header.detailSubtitle.setVisibility(View.GONE);
                binding.header.detailDescription.setVisibility(View.GONE);
                binding.header.detailLabel.setVisibility(View.GONE);
            }else{
                TextUtils.isEmpty(this.item.getPrimaryDetails().getIconUrl());
                checkNumericId(this.item);
                binding.header.detailTitle.setVisibility(View.VISIBLE);
                binding.header.detailSubtitle.setVisibility(View.VISIBLE);
                binding.header.detailDescription.setVisibility(View.VISIBLE);
                binding.header.detailLabel.setVisibility(View.VISIBLE);
                binding.header.detailTitle.setText(this.item.getPrimaryDetails().getTitle());
                binding.header.detailSubtitle.setText(this.item.getPrimaryDetails().getSubtitle());
                binding.header.detailDescription.setText(this.item.getPrimaryDetails().getDescription());
                binding.header.detailLabel.setText(this.item.getPrimaryDetails().getLabel());
            }
        }
    }
}
