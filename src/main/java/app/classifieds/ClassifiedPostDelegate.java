/*
 * Binds Classified feed items of type 1010 into a media card and routes taps on it to a
 * ClassifiedActionListener. The card has an image or video area, a download progress display,
 * detail rows and an action bar. The delegate accepts matching items and creates holders from the
 * inflated layout. It runs a full bindItem when no payloads are present, and otherwise applies
 * each payload as a partial update. The holder keeps the bound Classified in its item field, which
 * later payload updates and click handlers read and modify, so bindItem must run before them. The
 * PositionProvider count decides how positions are reported to the listener and whether the media
 * area is shown.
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
import app.ads.loading.SizedSubPositionState;
import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateBuilder;
import app.ads.loading.SubPositionStateWithPosition;
import app.binding4.CardMediaBinding;
import app.feed.events.ClassifiedActionListener;
import app.feed.events.PositionProvider;
import app.media.ConnectivityUtils;
import app.media.DateFormatter;
import app.media.ImageFileSaver;
import app.media.ImageLoader;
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
 * Handles one feed row type for Classified items, typed on the item class, the list's common
 * FeedItem class and the holder class defined below.
 */
public class ClassifiedPostDelegate extends com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<Classified, FeedItem, ClassifiedPostDelegate.ClassifiedPostViewHolder> {

    Context context;
    ClassifiedActionListener listener;
    /**
     * Shared with every holder it creates. A count of -1 selects the single-position path in click
     * handling and shows the media area in bindItem; any other value is passed on as the group
     * position.
     */
    private final PositionProvider positionTracker;

    public ClassifiedPostDelegate(Context context, ClassifiedActionListener listener, PositionProvider positionTracker) {
        this.context = context;
        this.listener = listener;
        this.positionTracker = positionTracker;
    }

    @Override
    protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
        // Returns false for a Classified of any other type, for example 1008, which
        // AdsBannerDelegate accepts.
        return item instanceof Classified && item.getType() == 1010;
    }

    @Override
    protected void onBindViewHolder(Classified item, ClassifiedPostViewHolder holder, List<Object> payloads) {
        // A non-empty payload list means a partial rebind: each payload is applied on its own and
        // bindItem is skipped, so views no payload touches keep their current state. An empty list
        // triggers the full bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                // Checked before SubPositionStateWithPosition, so an object matching both types
                // takes the progress path. Payload types not listed here are ignored.
                if (payload instanceof SizedSubPositionState) {
                    holder.updateProgressState((SizedSubPositionState) payload);
                } else if (payload instanceof Like) {
                    holder.onLike((Like) payload);
                } else if (payload instanceof SubPositionStateWithPosition) {
                    holder.onFieldUpdate((SubPositionStateWithPosition) payload);
                } else if (payload instanceof CommentsData && holder instanceof ItemWithComments) {
                    ((ItemWithComments) holder).onCommentsUpdated((CommentsData) payload);
                } else if (payload instanceof ApplyObject) {
                    // Only forwards the flag; showPromotionState does nothing if no item has been
                    // bound yet.
                    holder.showPromotionState(((ApplyObject) payload).isApplied());
                }
            }
        } else {
            holder.bindItem(item);
        }
    }

    @Override
    protected ClassifiedPostViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false, so the parent supplies layout params without the view
        // being added to it. The holder receives the parent's context, not the context stored in
        // this delegate.
        return new ClassifiedPostViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(LayoutIds.classifiedMediaCard, parent, false), listener,positionTracker);
    }

    static class ClassifiedPostViewHolder extends BaseViewHolder<Classified> {

        private final CardMediaBinding binding;
        private final Context context;
        private final ClassifiedActionListener listener;
        private final PositionProvider positionTracker;
        /**
         * Set by bindItem and read by the payload and click handlers. onFieldUpdate dereferences
         * it without a null check, so a field update must not reach a holder before its first
         * bind.
         */
        private Classified item;

        public ClassifiedPostViewHolder(Context context, View view, ClassifiedActionListener listener, PositionProvider positionTracker) {
            super(context, view);
            this.context = context;
            this.listener = listener;
            this.positionTracker = positionTracker;
            this.binding = CardMediaBinding.bind(view);
        }

        // The parsed value is not used; parse failures are ignored.
        private void checkNumericId(Classified item) {
            // Catching Throwable also swallows a NullPointerException from a null number text, so
            // this call never fails the bind.
            try
            {
                Integer.parseInt(item.getPrimaryDetails().getId());

            }
            catch (Throwable ignored)
            {}
        }

        private void resetButtonState() {
            // Runs from the delayed post in onViewClicked to end the tap lockout on the post
            // button.
            binding.includedC.actionButton.setEnabled(true);
        }

        private void bindPhotoList(Classified classified) {
            // A null or empty tag list skips the setup and clears the recycler view's adapter.
            if(classified.getJobTags() != null && !classified.getJobTags().isEmpty()){
                // A fresh horizontal layout manager and a new adapter over the job tags are
                // created on every bind that has tags.
                NpaLinearLayoutManager photoListLayoutManager = new NpaLinearLayoutManager(context, NpaLinearLayoutManager.HORIZONTAL, false);
                ClassifiedImageAdapter classifiedImageAdapter = new ClassifiedImageAdapter(classified.getJobTags());
                binding.includedC.imagesRecyclerView.setLayoutManager(photoListLayoutManager);
                binding.includedC.imagesRecyclerView.setAdapter(classifiedImageAdapter);
            } else {
                binding.includedC.imagesRecyclerView.setAdapter(null);
            }
        }

        private void setUploadProgress(int progress) {
            binding.includedB.uploadState.uploadProgress.setProgress(progress);
        }

        private void showPromotionState(boolean isApplied) {
            // Guards against an ApplyObject payload arriving before bindItem has stored an item.
            if(item != null) {
                // All three must hold: the flag is set, the item is lead based, and its custom
                // link is null or empty. Otherwise nothing changes, and this method never hides
                // the applied view or shows the button again.
                if (isApplied && item.isLeadBased() && (item.getCustomLink() == null || item.getCustomLink().isEmpty())) {
                    // Writes the flag back into the model, so a later full bind, which passes
                    // item.isApplied(), reaches the same state.
                    item.setApplied(true);
                    binding.includedC.appliedBadge.setVisibility(View.VISIBLE);
                    binding.includedC.actionButton.setVisibility(View.GONE);
                }
            }

        }

        private void updateProgressState(SizedSubPositionState state) {
            // The column count chooses the display. 6 clears and hides the bar and the play
            // indicator; 5 and 4 do the same but leave the play indicator alone; 3 shows
            // determinate progress; 2 shows an indeterminate bar. Any other value changes nothing.
            switch (state.getColumnCount()) {
                case 6:
                    binding.includedB.uploadState.uploadIcon.setImageDrawable(getContext().getDrawable(DrawableRes.downloadIcon));
                    binding.includedB.uploadState.uploadProgress.setIndeterminate(false);
                    binding.includedB.uploadState.uploadProgress.setProgress(0);
                    binding.includedB.uploadState.uploadProgress.setVisibility(View.GONE);
                    binding.includedB.playIndicator.setVisibility(View.GONE);
                    break;
                case 5:
                case 4:
                    binding.includedB.uploadState.uploadIcon.setImageDrawable(getContext().getDrawable(DrawableRes.downloadIcon));
                    binding.includedB.uploadState.uploadProgress.setIndeterminate(false);
                    binding.includedB.uploadState.uploadProgress.setProgress(0);
                    binding.includedB.uploadState.uploadProgress.setVisibility(View.GONE);
                    break;
                case 3:
                    binding.includedB.uploadState.uploadIcon.setImageDrawable(getContext().getDrawable(DrawableRes.downloadingIcon));
                    binding.includedB.uploadState.uploadProgress.setVisibility(View.VISIBLE);
                    binding.includedB.uploadState.uploadProgress.setIndeterminate(false);
                    // Uses the sub position as the progress value; for example, column count 3
                    // with sub position 40 shows the downloading icon and the bar at 40.
                    setUploadProgress(state.getSubPosition());
                    break;
                case 2:
                    binding.includedB.uploadState.uploadIcon.setImageDrawable(getContext().getDrawable(DrawableRes.downloadingIcon));
                    binding.includedB.uploadState.uploadProgress.setVisibility(View.VISIBLE);
                    binding.includedB.uploadState.uploadProgress.setIndeterminate(true);
                    break;
            }
        }

        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == ViewIds.imageView) {
                // Both image taps pass the tracker count as given, including -1. The final false
                // or true separates a tap on the image from a tap on the expand control.
                listener.onClassifiedImageClicked(getAdapterPosition(),positionTracker.getCount(),item, 2,false);
            } else if (id == ViewIds.expandImageView) {
                listener.onClassifiedImageClicked(getAdapterPosition(),positionTracker.getCount(),item, 2,true);
            } else if (id == ViewIds.statusButton) {
                // With a tracked count, for example count 3 and adapter position 5, the listener
                // gets group 3 and child 5. With a count of -1 it gets group 5 and child -1.
                int groupPosition = positionTracker.getCount() != -1 ? positionTracker.getCount() : getAdapterPosition();
                int childPosition = positionTracker.getCount() != -1 ? getAdapterPosition() : -1;
                listener.onClassifiedStatusChanged(groupPosition, childPosition, item, false, false, 2);
            } else if (id == ViewIds.deleteButton || id == ViewIds.deleteIcon) {
                listener.onClassifiedDeleted(getAdapterPosition(), item);
            } else if (id == ViewIds.yesButton) {
                int groupPosition = positionTracker.getCount() != -1 ? positionTracker.getCount() : getAdapterPosition();
                int childPosition = positionTracker.getCount() != -1 ? getAdapterPosition() : -1;
                // Same group and child calculation as for the status button; yes and no differ
                // only in the booleans and the last argument passed.
                listener.onClassifiedStatusChanged(groupPosition, childPosition, item, true, true, 1);
            } else if (id == ViewIds.noButton) {
                int groupPosition = positionTracker.getCount() != -1 ? positionTracker.getCount() : getAdapterPosition();
                int childPosition = positionTracker.getCount() != -1 ? getAdapterPosition() : -1;
                listener.onClassifiedStatusChanged(groupPosition, childPosition, item, true, false, 2);
            } else if (id == app.res.ViewIds.action_button) {
                // Disable the button briefly to ignore repeated taps.
                binding.includedC.actionButton.setEnabled(false);
                // The re-enable is posted to the main looper 1000 ms later, so further taps within
                // that second hit a disabled post button.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::resetButtonState, 1000);
                // A count of -1 reports a plain click with the adapter position. Any other count
                // reports a chat click with the count first and the adapter position second.
                if(positionTracker.getCount() == -1)
                listener.onClassifiedClicked(getAdapterPosition(), item);
                else listener.onClassifiedChatClicked(positionTracker.getCount(),getAdapterPosition(),item);
            } else if (id == app.res.ViewIds.more_button) {
                // Passes the more button itself along with the position and item.
                listener.onClassifiedViewClicked(getAdapterPosition(),item,binding.includedC.shareBar.moreButton);
            } else if (id == app.res.ViewIds.share_button) {
                // Shares the job to other apps, with the same group and child positions as the
                // status button, as the feed's other job cards share theirs.
                int groupPosition = positionTracker.getCount() != -1 ? positionTracker.getCount() : getAdapterPosition();
                int childPosition = positionTracker.getCount() != -1 ? getAdapterPosition() : -1;
                listener.onClassifiedReplied(groupPosition, childPosition, binding.card2, item, false, 2);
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
            // The cast holds for payloads from the delegate, which only forwards
            // SubPositionStateWithPosition here. Any other SubPositionState would throw
            // ClassCastException.
            SubPositionStateWithPosition subPositionStateWithPosition = (SubPositionStateWithPosition) state;
            // The applied flag picks which counter the sub position replaces. True updates shares
            // and the like count text; false updates fbShares and the share count text. For
            // example, applied with sub position 12 sets shares to 12 and shows "12".
            if(state.isApplied()){
                item.setShares(subPositionStateWithPosition.getSubPosition());
                binding.includedC.shareBar.shareCount.setText(String.valueOf(item.getShares()));
            }else {
                item.setFbShares(subPositionStateWithPosition.getSubPosition());
                binding.includedC.shareBar.fbShareCount.setText(String.valueOf(item.getFbShares()));
            }
        }

        @Override
        public void bindItem(Classified item) {
            // Stored first because every later step, and all later payloads and clicks, read this
            // field.
            this.item = item;

            binding.includedC.premiumBadge.getRoot().setVisibility(this.item.isPremium() ? View.VISIBLE : View.GONE);
            binding.includedC.shareBar.likeLayout.setVisibility(View.GONE);
            binding.includedC.shareBar.commentLayout.setVisibility(View.GONE);
            binding.includedC.premiumBadge.getRoot().setVisibility(this.item.isPremium() ? View.VISIBLE : View.GONE);
            binding.includedC.shareBar.likeLayout.setVisibility(View.GONE);
            binding.includedC.shareBar.commentLayout.setVisibility(View.GONE);
            // The holder registers itself as click listener for these five views, and taps on them
            // are handled in onViewClicked.
            binding.includedC.detailsLayout.setOnClickListener(this);
            binding.card2.setOnClickListener(this);
            binding.includedC.actionButton.setOnClickListener(this);
            binding.includedC.shareBar.moreButton.setOnClickListener(this);
            binding.includedC.shareBar.shareButton.setOnClickListener(this);
            bindPhotoList(this.item);
            binding.includedC.title.setText(this.item.getTitle());
            binding.includedC.date.setText(DateFormatter.getTimeAgoFromString(getContext(), this.item.getPublishedAt()));
            // The view count is formatted into the pattern held by the string resource.
            binding.includedC.viewsCount.setText(String.format(getContext().getResources().getString(StringRes.viewsCountFormat), this.item.getViews()));
            binding.includedC.shareBar.shareCount.setText(String.valueOf(this.item.getShares()));
            binding.includedC.shareBar.fbShareCount.setText(String.valueOf(this.item.getFbShares()));
            // Reads a stored preference, false when unset, to choose between the general and
            // default share icon and label.
            boolean isScreenshotShare = PrefUtils.getBooleanOrDefault(getContext(), "is_general_share_active", false);
            binding.includedC.shareBar.shareIcon.setImageDrawable(getContext().getResources().getDrawable(isScreenshotShare ? DrawableRes.generalShareIcon : DrawableRes.defaultShareIcon));
            binding.includedC.shareBar.shareLabel.setText(getContext().getResources().getString(isScreenshotShare ? StringRes.generalShareLabel : StringRes.defaultShareLabel));
            // Size and duration are set here only for items with at least one video; the
            // download state and detail rows further below are bound only for such items.
            if(!this.item.getVideos().isEmpty()) {
                // Size and duration come from the first video only.
                binding.includedB.sizeText.setText(this.item.getVideos().get(0).getSize());
                binding.includedA.label.setText(this.item.getVideos().get(0).getDuration());
            }
            // The post button shows only when this check passes. It is labelled with the item's
            // button text, or with a default string when that text is null or empty.
            if (ConnectivityUtils.isVisibleOnFeed(context)) {
                binding.includedC.actionButton.setText(TextUtils.isEmpty(this.item.getButtonText()) ? getContext().getResources().getString(StringRes.defaultButtonText) : this.item.getButtonText());
                binding.includedC.actionButton.setVisibility(View.VISIBLE);
            } else {
                binding.includedC.actionButton.setVisibility(View.GONE);
            }
            binding.includedC.appliedBadge.setVisibility(View.GONE);
            // Applied after the button is made visible, so an applied lead item with no custom
            // link ends with the button hidden.
            showPromotionState(this.item.isApplied());
            // A tracked count hides the frame, size text and play indicator and loads no images.
            // With -1 they are shown and the first creative's image is loaded.
            if (positionTracker.getCount() != -1) {
                binding.frame.setVisibility(View.GONE);
                binding.includedB.sizeText.setVisibility(View.GONE);
                binding.includedB.playIndicator.setVisibility(View.GONE);
            } else {
                binding.frame.setVisibility(View.VISIBLE);
                binding.includedB.sizeText.setVisibility(View.VISIBLE);
                binding.includedB.playIndicator.setVisibility(View.VISIBLE);
                // With no creatives, an empty string is passed to both loaders.
                String image = this.item.getCreatives().isEmpty() ? "" : this.item.getCreatives().get(0).getImageUrl();
                ImageLoader.loadImage(context, image, binding.image2, DrawableRes.imagePlaceholder);
                // The blurred copy is loaded with the application context, the sharp one with the
                // holder's context.
                ImageLoader.loadBlurredImage(getContext().getApplicationContext(), image, binding.image, DrawableRes.blurredPlaceholder);
            }
            if(this.item.getVideos().isEmpty()) return;
            binding.includedB.sizeText.setText(this.item.getVideos().get(0).getSize());
            binding.includedA.label.setText(this.item.getVideos().get(0).getDuration());
            // Whether the first video's URL is already saved decides the state. Downloaded gives
            // column count 6, which hides the bar and the play indicator; otherwise 4, which hides
            // the bar but leaves the play indicator to the next line.
            boolean isDownloaded = ImageFileSaver.isFileDownloaded(context, this.item.getVideos().get(0).getUrl());
            updateProgressState(new SubPositionStateBuilder().withColumnCount(isDownloaded ? 6 : 4).build());
            // Needed for the not-downloaded case, because state 4 does not touch the play
            // indicator. It also overrides the visibility set by the count check above.
            binding.includedB.playIndicator.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
            // With no primary details all four rows are hidden; otherwise each row receives its
            // text from the primary details.
            if(this.item.getPrimaryDetails() == null){
                binding.includedC.detailTitle.setVisibility(View.GONE);
                binding.includedC.detailSubtitle.setVisibility(View.GONE);
                binding.includedC.detailDescription.setVisibility(View.GONE);
                binding.includedC.detailLabel.setVisibility(View.GONE);
            }else{
                TextUtils.isEmpty(this.item.getPrimaryDetails().getIconUrl());
                checkNumericId(this.item);
                binding.includedC.detailTitle.setText(this.item.getPrimaryDetails().getTitle());
                binding.includedC.detailSubtitle.setText(this.item.getPrimaryDetails().getSubtitle());
                binding.includedC.detailDescription.setText(this.item.getPrimaryDetails().getDescription());
                binding.includedC.detailLabel.setText(this.item.getPrimaryDetails().getLabel());
            }
            // Repeats the promotion check with the item's current flag once the detail rows are
            // set.
            showPromotionState(this.item.isApplied());
        }
    }
}
