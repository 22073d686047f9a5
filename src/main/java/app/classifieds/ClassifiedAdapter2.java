/*
 * Renders classified ads inside an adapter-delegate feed. The delegate claims FeedItems that are
 * Classified with type 1009 and inflates card_classified into a ClassifiedViewHolder. It then
 * either binds the whole card or applies partial payloads. The holder keeps the last bound
 * Classified, which onClick, onUpdate and showBoostedBadge read and change, so bind must run
 * before those. Clicks go to a ClassifiedActionListener, and the PositionProvider's count decides
 * which callbacks fire, what positions they get and whether the banner image shows.
 */
package app.classifieds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.feed.events.ClassifiedActionListener;
import app.feed.events.PositionProvider;

import java.util.List;

import adapters.ClassifiedImageAdapter;

import app.ads.loading.ApplyObject;
import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateWithPosition;

import app.media.NetworkStateUtils;
import app.media.DateFormatter;
import app.media.ImageLoader;

import app.models.FeedItem;
import app.models.ItemWithComments;

import app.binding4.CardHeaderBinding2;

import app.res.DrawableRes;
import app.res.LayoutIds;
import app.res.StringRes;
import app.res.ViewIds;

import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.comment.CommentsData;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager;
import lokal.libraries.common.utils.PrefUtils;

import holders.BaseViewHolder;

/**
 * Every holder created by this delegate gets the same actionListener and positionSource, so all
 * cards report clicks to one listener and read one position provider.
 */
public class ClassifiedAdapter2 extends com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<Classified, FeedItem, ClassifiedAdapter2.ClassifiedViewHolder> {
    Context context;
    ClassifiedActionListener actionListener;
    PositionProvider positionSource;
    public ClassifiedAdapter2(Context context,ClassifiedActionListener classifiedActionListener, PositionProvider positionSource) {
        this.context=context;
        actionListener=classifiedActionListener;
        this.positionSource=positionSource;
    }

    @Override
    protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
        // Both checks are needed. A Classified with any type other than 1009 is left for another
        // delegate, and a non-Classified item with type 1009 is not claimed.
        return item instanceof Classified && item.getType() == 1009;
    }

    @Override
    protected void onBindViewHolder(Classified classified, ClassifiedViewHolder holder, List<Object> payloads) {
        // An empty payload list means a full rebind. A non-empty one comes from a partial change
        // notification and updates only what each payload names, so the rest of the card keeps its
        // earlier state.
        if (!payloads.isEmpty()) {
            // Payloads are applied in list order, and a payload of any type not tested below is
            // ignored.
            for (Object payload : payloads) {
                if (payload instanceof Like) {
                    holder.onLike((Like) payload);
                } else if (payload instanceof SubPositionStateWithPosition) {
                    // A position-state payload rewrites one of the two share counters through
                    // onUpdate.
                    holder.onUpdate((SubPositionStateWithPosition) payload);
                } else if (payload instanceof CommentsData && holder instanceof ItemWithComments) {
                    ((ItemWithComments) holder).bindComments((CommentsData) payload);
                } else if (payload instanceof ApplyObject) {
                    ApplyObject applyObject = (ApplyObject) payload;
                    // A false flag hides nothing already shown. A true flag shows the badge only
                    // if showBoostedBadge's own checks on the bound classified also pass.
                    holder.showBoostedBadge(applyObject.isApplied());
                }
            }
        } else {
            holder.bind(classified);
        }
    }

    @Override
    protected ClassifiedViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent's context is used for both the holder and the inflater. attachToRoot is false
        // because RecyclerView attaches the item view itself.
        return new ClassifiedViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_classified,parent,false),actionListener,positionSource);
    }

    /**
     * Holds one card's binding and the Classified last passed to bind. The holder is itself the
     * click listener for every view that bind registers.
     */
    static class ClassifiedViewHolder extends BaseViewHolder<Classified> {
        private final CardHeaderBinding2 binding;
        private final Context context;
        /**
         * Null until the first bind, and null again if bind receives null. onUpdate dereferences
         * it, so a share-count payload must only arrive after a non-null bind.
         */
        private Classified classified;
        private final ClassifiedActionListener listener;
        private final PositionProvider positionSource;
        public ClassifiedViewHolder(Context context, View itemView, ClassifiedActionListener classifiedClickListener, PositionProvider source) {
            super(context, itemView);
            this.context = context;
            this.listener = classifiedClickListener;
            this.positionSource = source;
            binding= CardHeaderBinding2.bind(itemView);
        }

        /**
         * The parsed value is not kept. Any Throwable from the lookup or the parse is caught, so
         * bind continues either way.
         */
        private void checkNumericId(Classified staticClassified) {
            try {
                Integer.parseInt(staticClassified.getPrimaryDetails().getId());
            } catch (Throwable e) {
                /* Do nothing, its to protective crashing from some unexpected error in parsing */
            }
        }

        /**
         * Runs from the delayed post in onClick. It re-enables the button on whatever item the
         * holder shows by then, even if it was rebound meanwhile.
         */
        private void enableShareButton() {
            binding.content.actionButton.setEnabled(true);
        }

        private void bindImages(Classified classified) {
            // A null or empty tag list hides the strip instead of attaching an empty adapter.
            if (classified.getJobTags() != null && !classified.getJobTags().isEmpty()) {
                // 0 = horizontal orientation
                NpaLinearLayoutManager layout = new NpaLinearLayoutManager(context, NpaLinearLayoutManager.HORIZONTAL, false);
                // A new layout manager and adapter are built on every bind, so a recycled holder
                // never shows the previous item's images.
                ClassifiedImageAdapter adapter = new ClassifiedImageAdapter(classified.getJobTags());
                binding.content.imagesRecyclerView.setLayoutManager(layout);
                binding.content.imagesRecyclerView.setAdapter(adapter);
                binding.content.imagesRecyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.content.imagesRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. An id not listed below does nothing.
            int id = v.getId();
            if (id == ViewIds.share_button) {
                // Both share buttons call onClassifiedImageClicked with the same arguments except
                // the last flag: false for share_button and true for fb_share_button.
                listener.onClassifiedImageClicked(getAdapterPosition(), positionSource.getCount(), classified, 1, false);
            } else if (id == ViewIds.fb_share_button) {
                listener.onClassifiedImageClicked(getAdapterPosition(), positionSource.getCount(), classified, 1, true);
            } else if (id == ViewIds.card_root) {
                // With a provider count of 3 and adapter position 5, the listener gets (3, 5).
                // With a count of -1 it gets (5, -1). The card root passes true and 1, and the
                // details layout below passes false and 2.
                listener.onClassifiedReplied(
                        positionSource.getCount() != -1? positionSource.getCount() : getAdapterPosition(),
                        positionSource.getCount() != -1? getAdapterPosition() : -1,
                        binding.cardRoot, classified, true, 1);
            } else if (id == ViewIds.details_layout) {
                listener.onClassifiedReplied(positionSource.getCount() != -1? positionSource.getCount() : getAdapterPosition(),
                        positionSource.getCount() != -1? getAdapterPosition() : -1,
                        binding.cardRoot,
                        classified,
                        false,
                        2);
            } else if (id == ViewIds.action_button) {
                binding.content.actionButton.setEnabled(false);
                // Re-enable the button after a short delay to debounce repeated clicks
                new Handler(Looper.getMainLooper()).postDelayed(this::enableShareButton, 1000);
                // A count of -1 calls onClassifiedClicked with the adapter position only. Any
                // other count calls onClassifiedChatClicked with the count first and the adapter
                // position second.
                if (positionSource.getCount() == -1) {
                    listener.onClassifiedClicked(getAdapterPosition(), classified);
                } else {
                    listener.onClassifiedChatClicked(positionSource.getCount(), getAdapterPosition(), classified);
                }
            } else if (id == ViewIds.more_button) {
                listener.onClassifiedViewClicked(getAdapterPosition(), classified, binding.content.shareBar.moreButton);
            }
        }

        @Override
        public void onLike(Like like) {

        }

        @Override
        public void onUpdate(SubPositionState state) {
            // The cast relies on onBindViewHolder passing only SubPositionStateWithPosition here.
            // Any other SubPositionState would throw ClassCastException.
            SubPositionStateWithPosition withPosition = (SubPositionStateWithPosition) state;
            // isApplied picks the counter: true overwrites the share count and false the fb share
            // count. The model is updated along with the text, so a later bind of the same object
            // shows the same number.
            if (state.isApplied()) {
                classified.setShares(withPosition.getSubPosition());
                binding.content.shareBar.shareCount.setText(String.valueOf(classified.getShares()));
            } else {
                classified.setFbShares(withPosition.getSubPosition());
                binding.content.shareBar.fbShareCount.setText(String.valueOf(classified.getFbShares()));
            }
        }

        @Override
        public void bind(Classified classified) {
            // Stored before the null check. A null bind therefore clears the item but leaves the
            // views showing the previous item's content.
            this.classified = classified;
            if (classified == null) {
                return;
            }
            // Holders are recycled across items, so each visibility is set explicitly here rather
            // than left from the previous classified.
            binding.content.premiumBadge.getRoot().setVisibility(this.classified.isPremium() ? View.VISIBLE : View.GONE);
            binding.content.shareBar.likeLayout.setVisibility(View.GONE);
            binding.content.shareBar.commentLayout.setVisibility(View.GONE);
            // All six views share this holder as their listener, and onClick tells them apart by
            // view id.
            binding.content.detailsLayout.setOnClickListener(this);
            binding.cardRoot.setOnClickListener(this);
            binding.content.shareBar.shareButton.setOnClickListener(this);
            binding.content.shareBar.fbShareButton.setOnClickListener(this);
            binding.content.actionButton.setOnClickListener(this);
            binding.content.shareBar.moreButton.setOnClickListener(this);
            bindImages(this.classified);

            // A provider count other than -1 hides the banner. With -1, the first creative's
            // thumbnail is loaded with the placeholder drawable, and an empty string is passed
            // when there are no creatives.
            if (positionSource.getCount() != -1) {
                binding.bannerImage.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(context, this.classified.getCreatives().isEmpty() ? "" : this.classified.getCreatives().get(0).getThumbUrl(), binding.bannerImage, DrawableRes.placeholder);
                binding.bannerImage.setVisibility(View.VISIBLE);
            }
            binding.content.title.setText(this.classified.getTitle());
            binding.content.date.setText(DateFormatter.getTimeAgoFromString(getContext(), this.classified.getPublishedAt()));
            binding.content.viewsCount.setText(String.format(getContext().getResources().getString(StringRes.views_format), this.classified.getViews()));
            binding.content.shareBar.shareCount.setText(String.valueOf(this.classified.getShares()));
            binding.content.shareBar.fbShareCount.setText(String.valueOf(this.classified.getFbShares()));
            // The preference defaults to false, so when no value is stored the plain share icon
            // and label are shown.
            boolean isGeneralActive = PrefUtils.getBoolean(getContext(), "is_general_share_active", false);

            binding.content.shareBar.shareIcon.setImageDrawable(getContext().getResources().getDrawable(isGeneralActive ? DrawableRes.ic_general_share : DrawableRes.ic_share));
            binding.content.shareBar.shareLabel.setText(getContext().getResources().getString(isGeneralActive ? StringRes.general_share : StringRes.share));

            // The action button appears only while a connection is reported. Its text falls back
            // to default_action when buttonText is null or empty.
            if (NetworkStateUtils.isConnected(context)) {
                binding.content.actionButton.setText(TextUtils.isEmpty(this.classified.getButtonText()) ? getContext().getResources().getString(StringRes.default_action) : this.classified.getButtonText());
                binding.content.actionButton.setVisibility(View.VISIBLE);
            } else {
                binding.content.actionButton.setVisibility(View.GONE);
            }

            // Without primary details all four detail views are hidden. With them, all four are
            // shown and filled from the details object.
            if (this.classified.getPrimaryDetails() == null) {
                binding.content.detailTitle.setVisibility(View.GONE);
                binding.content.detailSubtitle.setVisibility(View.GONE);
                binding.content.detailDescription.setVisibility(View.GONE);
                binding.content.detailLabel.setVisibility(View.GONE);
            } else {
                TextUtils.isEmpty(this.classified.getPrimaryDetails().getIconUrl());
                checkNumericId(this.classified);
                binding.content.detailTitle.setVisibility(View.VISIBLE);
                binding.content.detailSubtitle.setVisibility(View.VISIBLE);
                binding.content.detailDescription.setVisibility(View.VISIBLE);
                binding.content.detailLabel.setVisibility(View.VISIBLE);

                binding.content.detailTitle.setText(this.classified.getPrimaryDetails().getTitle());
                binding.content.detailSubtitle.setText(this.classified.getPrimaryDetails().getSubtitle());
                binding.content.detailDescription.setText(this.classified.getPrimaryDetails().getDescription());
                binding.content.detailLabel.setText(this.classified.getPrimaryDetails().getLabel());
            }
            // The badge is reset to hidden on every bind, and only showBoostedBadge can turn it
            // back on.
            binding.content.appliedBadge.setVisibility(View.GONE);
            showBoostedBadge(this.classified.isApplied());
        }

        /**
         * Acts only when an item is bound, applied is true, the item is lead based and its
         * question banks are null or empty. A lead-based item with two question banks never gets
         * the badge here. On success the model is also marked applied, so a later bind of the same
         * object shows the badge again.
         */
        void showBoostedBadge(boolean applied) {
            if (classified != null && applied && classified.isLeadBased() && (classified.getQuestionBanks() == null || classified.getQuestionBanks().isEmpty())) {
                classified.setApplied(true);
                binding.content.appliedBadge.setVisibility(View.VISIBLE);
                binding.content.actionButton.setVisibility(View.GONE);
            }
        }
    }
}
