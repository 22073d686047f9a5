/*
 * Binds full-screen article posts inside a feed adapter. The delegate accepts items that are a
 * Post with type 2, inflates one swipe-article layout per holder, and either fully binds a post or
 * applies partial updates from payloads. The holder keeps the current Post in a field that every
 * helper reads, so bind must run before payload updates, clicks or description setup. User actions
 * never change the feed directly: each is wrapped in a PostAction and posted to the
 * SingleClickViewModel's event. Incoming Like, share-count and comment payloads update both the
 * Post and its counters, and the description stays collapsed until the expandable text view's
 * listener reports an expansion.
 */
package feed.article;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import delegates.BaseDelegateAdapter;
import holders.BaseViewHolder;
import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateWithPosition;
import app.binding.ImageTextRowBinding;
import app.feed4.MediaHeightConfig;
import app.events.UserTouchEvent;
import app.feed.PostImageAdapter;
import app.feed.events.ImageClickListener;
import app.feed.events.PostAction;
import app.feed.events.VoteEvent;
import app.helpers.DeviceMetadata;
import app.media.DateFormatter;
import app.media.DeviceInfoUtils;
import app.media.ImageLoader;
import app.media.NetworkStateUtils;
import app.media.ShareTextBuilder;
import app.media.ViewAnimationUtils;
import app.models.FeedItem;
import app.models.ItemWithComments;
import app.navigation.ActionButtonsUtils;
import app.navigation.Logger;
import app.navigation.ProfileVersionResolver;
import app.binding3.BlurredContentBinding;
import ui.decoration.UniformSpacingDecoration;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import get.lokal.localjobs.R;
import get.lokal.localnews.views.ArticleLinkTransformationMethod;
import get.lokal.localnews.views.TextViewFixTouchConsume;
import get.lokal.localnews.views.VariableLengthExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.comment.CommentsData;
import lokal.libraries.common.api.datamodels.posts.Badge;
import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.Reporter;
import lokal.libraries.common.ui.widgets.MyNestedScrollView;
import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;
import lokal.libraries.common.viewmodel.SingleClickViewModel;
import org.greenrobot.eventbus.EventBus;

/**
 * Adapter delegate for articles when they are item type of the parent adapter
 */

public class ArticlePostDelegate extends BaseDelegateAdapter<Post, FeedItem, ArticlePostDelegate.ArticleViewHolder> {

    private final Context context;
    private final SingleClickViewModel viewModel;
    /**
     * Static, so every delegate instance shares it. Each holder receives the value it has when the
     * holder is created, which is null for holders created before the first hint animation starts.
     */
    public static ObjectAnimator ftueAnimator;
    //Counts FTUE animations so it runs only once, on one of the first two articles
    private int ftueShownCount = 0;
    /**
     * Main-looper handler passed to every holder; setupDescription uses it to apply link handling
     * to the description 500 ms later on the UI thread.
     */
    private Handler mainHandler;
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    public ArticlePostDelegate(Context context, SingleClickViewModel singleClickViewModel) {
        this.context = context;
        this.viewModel = singleClickViewModel;
        mainHandler   = new Handler(Looper.getMainLooper());
    }

    @Override
    protected boolean isForViewType(FeedItem items, List<FeedItem> items2, int position) {
        // Both checks are needed: the item must be a Post and its getType() must equal 2. Any
        // other FeedItem is left to other delegates.
        return items instanceof Post && items.getType() == 2;
    }

    @Override
    protected void bindViewHolder(final Post item, final ArticleViewHolder holder, List<Object> payloads) {
        // The swipe hint plays at most once per delegate instance: only for a holder at adapter
        // position 0 or 1, only while ftueShownCount is 0, and only while the is_swipe_ftue
        // preference is true, which it is when unset. Nothing here writes that preference, so a
        // new delegate instance can play the hint again.
        if (((holder.getAbsoluteAdapterPosition() == 0) || (holder.getAbsoluteAdapterPosition() == 1)) && ftueShownCount == 0 && PrefUtils.getBooleanOrDefault(context, "is_swipe_ftue", true)) {
            ftueAnimator = ViewAnimationUtils.animateSwipeHint(holder.itemView, -100.0f, 1000, true);
            ftueShownCount++;
        }

        // An empty payload list means a full rebind. Otherwise each payload updates only its own
        // part of the view, so counts can change without resetting the images or the description.
        if (payloads.isEmpty()) {
            holder.bind(item);
        } else {
            for (Object payload : payloads) {
                if (payload instanceof Like) {
                    holder.onLikeUpdated((Like) payload);
                } else if (payload instanceof SubPositionStateWithPosition) {
                    holder.onSubPositionUpdated((SubPositionStateWithPosition) payload);
                } else if (payload instanceof CommentsData) {
                    holder.showComments((CommentsData) payload);
                } else if (payload instanceof Integer) {
                    // Any Integer payload, whatever its value, rebuilds and re-collapses the
                    // description.
                    holder.setupDescription();
                }
            }

        }

    }

    @Override
    protected ArticleViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_swipe_article_fullscreen, parent, false);

        // Uses the five-argument constructor because setupDescription needs handler and the click
        // paths need viewModel; the two-argument constructor leaves both null.
        return new ArticleViewHolder(context, view, ftueAnimator, viewModel, mainHandler);
    }

    /**
     * Holds the views of one article page and the Post last bound to it. It is the click listener
     * for its buttons, the image adapter's click callback and the description's expand listener.
     */
    static class ArticleViewHolder extends BaseViewHolder<Post> implements ItemWithComments, ImageClickListener, VariableLengthExpandableTextView.TextViewListener {

        //region Member
        private final Context context;
        ImageTextRowBinding badgeBinding;
        private PostImageAdapter imagesAdapter;
        private Handler handler;
        private ObjectAnimator ftueAnimator;
        private SingleClickViewModel viewModel;
        private Post post;
        /**
         * Each stub is inflated at most once. A ViewStub loses its parent when it is inflated, and
         * that is what the getParent() != null checks test before inflating.
         */
        ViewStub brandingStub, playStoreFooterStub, nameDateFooterStub, sensitiveStub, actionButtonsStub, locationCuesStub;
        /**
         * Stays null until the first sensitive post is bound to this holder, so every use checks
         * it first.
         */
        BlurredContentBinding sensitiveContent = null;
        private View nameDateFooterView;


        TextView title;

        TextView author;

        RecyclerViewEmptySupport imageList;

        ImageView emptyView;

        CircleImageView profilePhoto;

        ChipGroup chipGroup;

        View commentButton;

        ConstraintLayout fullscreenLayout;

        ImageView backButton;

        MyNestedScrollView scrollView;

        VariableLengthExpandableTextView description;

        View shareButton;

        TextView shareCount;

        TextView shareWhatsappTitle;

        TextView likeCount;

        TextView likeText;

        View shareFacebookButton;

        TextView shareFacebookTitle;

        TextView shareFacebookCount;

        View likeButton;

        View dislikeButton;

        View feedbackContainer;

        TextView timestamp;

        TextView viewCount;

        TextView commentCount;

        TextView commentText;

        TextView dislikeCount;

        ImageView brandingLogo;

        ImageView brandingLogo2;

        ImageView likeIcon;

        ImageView dislikeIcon;

        ProgressBar loadProgress;

        TextView translateText;

        ConstraintLayout descContainer;


        //endregion
        ArticleViewHolder(Context context, View view, ObjectAnimator ftueAnimator, SingleClickViewModel singleClickViewModel, Handler mainHandler) {
            this(context, view);
            this.ftueAnimator = ftueAnimator;
            this.viewModel = singleClickViewModel;
            this.handler = mainHandler;
        }

        /**
         * Looks up every view and sets up the image list; handler and viewModel stay null when
         * this constructor runs alone.
         */
        ArticleViewHolder(Context context, View view) {

            super(context, view);
            this.context = context;
            brandingStub = view.findViewById(R.id.layoutLokalBrandingForSS);
            playStoreFooterStub = view.findViewById(R.id.layoutBottomFooterPlayStore);
            nameDateFooterStub = view.findViewById(R.id.layoutBottomFooterNameDateSS);

            sensitiveStub = view.findViewById(R.id.layout_sensitive_content);
            actionButtonsStub = view.findViewById(R.id.action_buttons_stub);
            locationCuesStub = view.findViewById(R.id.layoutLocationCues);


            ActionButtonsUtils.showActionButtons(context, view, false);

            title = view.findViewById(com.facebook.R.id.title);
            descContainer = view.findViewById(R.id.containerDesc);
            author = view.findViewById(R.id.author);
            imageList = view.findViewById(R.id.image_list);
            emptyView = view.findViewById(R.id.list_empty);
            profilePhoto = view.findViewById(R.id.profile_photo);
            chipGroup = view.findViewById(R.id.chip_group);
            commentButton = view.findViewById(R.id.comment);
            fullscreenLayout = view.findViewById(R.id.fullscreen_main_layout);
            backButton = view.findViewById(R.id.backBtn);
            scrollView = view.findViewById(com.facebook.R.id.scrollView);
            description = view.findViewById(R.id.description);
            shareButton = view.findViewById(R.id.share);
            shareCount = view.findViewById(R.id.share_count);
            shareWhatsappTitle = view.findViewById(R.id.share_whatsapp_title);
            likeCount = view.findViewById(R.id.like_count);
            likeText = view.findViewById(R.id.likeText);

            likeIcon = view.findViewById(R.id.like_icon);

            shareFacebookButton = view.findViewById(R.id.share_facebook);
            shareFacebookTitle = view.findViewById(R.id.share_facebook_title);
            shareFacebookCount = view.findViewById(R.id.share_facebook_count);
            likeButton = view.findViewById(R.id.like);
            dislikeButton = view.findViewById(R.id.dislike);
            feedbackContainer = view.findViewById(R.id.feedback_container);
            timestamp = view.findViewById(R.id.timestamp);
            viewCount = view.findViewById(R.id.view_count);
            commentCount = view.findViewById(R.id.comment_count);
            commentText = view.findViewById(R.id.commentText);
            dislikeCount = view.findViewById(R.id.dislike_count);
            dislikeIcon = view.findViewById(R.id.dislike_icon);
            brandingLogo = view.findViewById(R.id.lokalBranding);
            brandingLogo2 = view.findViewById(R.id.lokalBranding2);
            loadProgress = view.findViewById(R.id.loadProgressBar);
            translateText =  view.findViewById(R.id.tvGoogleTranslate);
            // Must follow the translateText lookup, since it writes to that view.
            setTranslateText();

            // The image list and its empty placeholder share the configured media height, so the
            // page keeps the same height with or without images.
            ViewUtils.setViewsHeight(MediaHeightConfig.getInstance().getHeight(), imageList, emptyView);

            // The logo handed to the image adapter is chosen once, from the network state when the
            // holder is created, and is not revisited on later binds.
            ImageView branding = NetworkStateUtils.isNetworkAvailable(context) ? brandingLogo2 : brandingLogo;
            imagesAdapter = new PostImageAdapter(view.getContext(), new ArrayList<>(), this, branding, loadProgress);
            emptyView.setImageResource(R.drawable.placeholder_lokal_media_swipe);
            imageList.setEmptyView(emptyView);
            imageList.setHasFixedSize(true);
            imageList.setAdapter(imagesAdapter);
            LinearLayoutManager articleImageLayoutManager = new LinearLayoutManager(view.getContext());
            articleImageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageList.setLayoutManager(articleImageLayoutManager);

            // The guard keeps the PagerSnapHelper instance and the spacing decoration from being attached
            // twice to the same list.
            if(imageList.getItemDecorationCount()==0) {
                new PagerSnapHelper().attachToRecyclerView(imageList);
                UniformSpacingDecoration itemSpacingDeco = new UniformSpacingDecoration(view.getContext(), R.dimen.small_margin);
                imageList.addItemDecoration(itemSpacingDeco);
            }
        }

        private void addTagChips() {
            // Old chips are removed first so repeated expansions of a recycled holder don't pile
            // up chips from this post or earlier ones.
            if (chipGroup.getChildCount() != 0)
                chipGroup.removeAllViews();

            for (int index = 0; index < post.getTags().size(); index++) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_view_chip, null, false);
                Chip currentChip = v.findViewById(R.id.chip);
                currentChip.setText(post.getTags().get(index).getTitle());
                // The chip id is its index in the tag list, and the listener captures the same
                // index in tagPosition so the event names the tapped tag.
                currentChip.setId(index);

                //Setting the click listener
                final int tagPosition = index;
                // The adapter position is read when the chip is tapped, not at bind time, so the
                // event carries the holder's current position.
                currentChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Entity holds the details of the data
                        PostAction.OnClickTag tagEntity = new PostAction.OnClickTag(getAdapterPosition(), tagPosition, post);

                        //Pushing the post action to the view model's event
                        viewModel.getLokalEvent().setValue(tagEntity);
                    }
                });

                chipGroup.addView(currentChip);
            }
        }

        private void inflateFooterStubs() {

            // Footers are inflated hidden, and only once. The play store badge is filled in only at
            // inflation; the author and date text are filled in from the bound post on every share.
            if (brandingStub.getParent() != null) {
                View view = brandingStub.inflate();
                view.setVisibility(View.GONE);
            }

            if (playStoreFooterStub.getParent() != null) {
                View view = playStoreFooterStub.inflate();
                view.setVisibility(View.GONE);
                ImageView imageView = view.findViewById(R.id.ivPlayBadge);
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), DeviceMetadata.getLanguageIconRes(getContext())));
            }

            if (nameDateFooterStub.getParent() != null) {
                nameDateFooterView = nameDateFooterStub.inflate();
                nameDateFooterView.setVisibility(View.GONE);
            }
            if (nameDateFooterView != null) {
                // For example, author "Reporter" gives the HTML text "By Reporter".
                String author_str = "By " + post.getAuthor();
                TextView tvReporter = nameDateFooterView.findViewById(R.id.tvAuthorName);
                ShareTextBuilder.setHtmlText(tvReporter, author_str);
                TextView tvDate = nameDateFooterView.findViewById(R.id.tvPostDate);
                tvDate.setText(DateFormatter.formatIsoDateShort(post.getCreatedOn()));
            }

        }

        private void updateActionStates() {
            // getIsLiked is expected to be 1, -1 or 0, and the icon that matches the current
            // choice is disabled. For example, 1 disables likeIcon and leaves dislikeIcon enabled.
            // Any other value leaves both states as they were.
            switch (post.getIsLiked()) {
                case 1:
                    likeIcon.setEnabled(false);
                    dislikeIcon.setEnabled(true);
                    break;
                case -1:
                    likeIcon.setEnabled(true);
                    dislikeIcon.setEnabled(false);
                    break;
                case 0:
                    likeIcon.setEnabled(true);
                    dislikeIcon.setEnabled(true);
                    break;
            }
        }

        //region Sensitive Content
        private void inflateSensitiveContent() {
            // Creates the binding only on the first inflation; later calls keep the existing
            // sensitiveContent.
            if (sensitiveStub.getParent() != null) {
                View view = sensitiveStub.inflate();
                sensitiveContent = BlurredContentBinding.bind(view);
            }
        }
        //endregion

        private void inflateBadgeStub() {
            final Badge badge = post.getBadge();

            // For the first badge on this holder, the binding is created in the inflate listener,
            // which then binds the badge. After that the stub is gone and bindBadge reuses the
            // stored binding. A null badge hides any earlier badge view.
            if (locationCuesStub.getParent() != null && badge != null) {
                locationCuesStub.setOnInflateListener((stub, inflated) -> onBadgeInflated(badge, stub, inflated));
                locationCuesStub.inflate();
            } else if (badge != null) {
                bindBadge(badge);
            } else if (badgeBinding != null) {
                badgeBinding.getRoot().setVisibility(View.GONE);
            }
        }

        private void bindCommentClick() {
            commentButton.setOnClickListener(this);
        }

        private void bindImages(List<Image> items) {
            loadProgress.setVisibility(View.GONE);
            // Null and empty image lists both become a new empty list, so the adapter never
            // receives null.
            imagesAdapter.setImages(items == null || items.isEmpty() ? new ArrayList<Image>() : items);
            imageList.checkEmpty();
            // Returning false lets the list keep handling the touch. On ACTION_UP the listener
            // only passes a UserTouchEvent(true) to EventBus.getDefault().post.
            imageList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        EventBus.getDefault().post(new UserTouchEvent(true));
                    return false;
                }
            });
        }

        private void onBadgeInflated(final Badge badge, ViewStub stub, View inflated) {
            badgeBinding = ImageTextRowBinding.bind(inflated);
            bindBadge(badge);
        }

        private void onCommentClicked(int position, Post post) {
            // Marks the comments as hidden before asking for the comment screen with 1001;
            // showComments sets the flag back to true when comments arrive.
            post.setCommentVisible(false);
            PostAction.OnClickOpenComments commentEntity = new PostAction.OnClickOpenComments(position, post, 1001);
            viewModel.getLokalEvent().setValue(commentEntity);
        }

        private void updateFeedbackVisibility() {
            // When the next-card preview is active, all four action labels are hidden, and
            // otherwise all four are shown. The Facebook line writes the same condition inverted.
            boolean hideLabels = ProfileVersionResolver.isNextCardPreviewActive(context);
            likeText.setVisibility(hideLabels ? View.GONE : View.VISIBLE);
            commentText.setVisibility(hideLabels ? View.GONE : View.VISIBLE);
            shareWhatsappTitle.setVisibility(hideLabels ? View.GONE : View.VISIBLE);
            shareFacebookTitle.setVisibility(!hideLabels ? View.VISIBLE : View.GONE);
        }

        private void setTranslateText() {
            // The visibility check uses getLanguage(context, false), while the text names the
            // language from getLanguage(context, true). The hint shows only when the first value
            // is exactly "en".
            if(!FontUtils.getSelectedLanguage(context, false).equals("en"))
                translateText.setVisibility(View.GONE);
            else {
                translateText.setText(String.format(context.getResources().getString(R.string.google_translate_text) ,DeviceMetadata.getLanguageName(context, FontUtils.getSelectedLanguage(context, true))));
                translateText.setVisibility(View.VISIBLE);
            }
        }
        private void bindBadge(Badge badge) {
            ImageTextRowBinding binding = this.badgeBinding;
            // Does nothing until onBadgeInflated has created the binding.
            if (binding == null) {
                return;
            }
            binding.getRoot().setVisibility(View.VISIBLE);

            ImageLoader.loadImage(context, badge.getIcon(), binding.icon, R.drawable.ic_district_logo);
            String district = badge.getName();
            // A null or empty badge name falls back to the device's English location name.
            String name = (district == null || district.isEmpty()) ? DeviceInfoUtils.getLocationNameEnglish(context) : district;
            binding.label.setText(name);
            String color = badge.getTextColor();

            // Only a non-null color is parsed, and Color.parseColor throws
            // IllegalArgumentException for a string it cannot read.
            if (color != null) {
                binding.label.setTextColor(Color.parseColor(color));
            }
        }

        private void setupSensitiveContent() {
            String url = "";
            // The first image's thumbnail is both the overlay image and a condition for showing
            // the overlay, so a post without images never shows it.
            if (post.getImages() != null && !post.getImages().isEmpty()) {
                url = post.getImages().get(0).getThumbUrl();
            }
            // The overlay is hidden when the post is not sensitive, the see-content button was
            // already tapped (isWarningDismissed), or there is no thumbnail URL. Otherwise it is
            // inflated if needed, bound, and given the same height as the image list.
            if (!post.isSensitiveContent() || post.isWarningDismissed || TextUtils.isEmpty(url)) {
                if (sensitiveContent != null)
                    sensitiveContent.getRoot().setVisibility(View.GONE);
            } else {
                inflateSensitiveContent();
                Logger.bindSensitiveContent(sensitiveContent, false, url, this);
                ViewUtils.setViewsHeight(MediaHeightConfig.getInstance().getHeight(), sensitiveContent.getRoot());
            }
        }

        private void bindReporter(Post post) {
            Reporter reporter = post.getReporter();
            if (reporter != null) {
                // The verified icon is drawn at the end of the author text only for verified
                // reporters. A resource of 0 clears it, so a recycled holder drops the icon of a
                // previous verified reporter.
                author.setCompoundDrawablesWithIntrinsicBounds(0, 0, reporter.getVerified() ? R.drawable.ic_profile_verifed_grey : 0, 0);
                author.setContentDescription(reporter.getId() != -1 ? "user_clickable" : "user_not_clickable");
                ImageLoader.loadImage(getContext().getApplicationContext(), reporter.getThumbUrl(), profilePhoto, R.drawable.ic_profile_placeholder);
            } else {
                author.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                author.setContentDescription("user_not_clickable");
                profilePhoto.setImageResource(R.drawable.ic_profile_placeholder);
            }
            if (!TextUtils.isEmpty(post.getAuthor())) {
                String author_str = post.getAuthor();
                // The author is underlined only when a reporter with an id other than -1 exists,
                // which matches the user_clickable content description. For example, author
                // "Reporter" becomes "<u>Reporter</u>".
                if (reporter != null && reporter.getId() != -1) {
                    author_str = "<u>" + post.getAuthor() + "</u>";
                }
                ShareTextBuilder.setHtmlText(author, author_str);
            } else {
                // An empty author falls back to the app title string.
                author.setText(getContext().getResources().getString(R.string.title_lokal));
            }
        }

        @Override
        public void setShowMore(boolean visibility) {
            // Does nothing while no post is bound; otherwise stores the read-more flag on the
            // Post.
            if (post != null)
                post.setReadMoreVisible(visibility);
        }

        //region Actions
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            // The position is read once per click and reused by the comment, share, like, dislike,
            // feedback and user events. The see-content branch uses getBindingAdapterPosition instead.
            int position = getAdapterPosition();
            if (viewId == R.id.backBtn) {
                PostAction.OnClickBack backAction = new PostAction.OnClickBack(post);
                viewModel.getLokalEvent().setValue(backAction);
            } else if (viewId == R.id.btnSeeContent) {
                // Setting isWarningDismissed on the Post keeps the overlay hidden on later rebinds
                // of the same Post, because setupSensitiveContent checks it.
                post.isWarningDismissed = true;
                if (sensitiveContent != null)
                    sensitiveContent.getRoot().setVisibility(View.GONE);
                //Notifies listeners that the state of the post has changed.
                PostAction.OnSensitiveContentSeeButtonClick onSensitiveContentSeeButtonClick = new PostAction.OnSensitiveContentSeeButtonClick(getBindingAdapterPosition(), post);
                viewModel.getLokalEvent().setValue(onSensitiveContentSeeButtonClick);
            } else if (viewId == R.id.comment) {
                onCommentClicked(position, post);
            } else if (viewId == R.id.share) {
                // Both share paths inflate the hidden footers before posting and send
                // fullscreenLayout with the event. The share button passes true and 1; the
                // Facebook button passes false and 2.
                inflateFooterStubs();
                PostAction.OnClickShare shareAction = new PostAction.OnClickShare(position, fullscreenLayout, post, true, 1);
                viewModel.getLokalEvent().setValue(shareAction);
            } else if (viewId == R.id.share_facebook) {
                inflateFooterStubs();
                PostAction.OnClickShare shareAction = new PostAction.OnClickShare(position, fullscreenLayout, post, false, 2);
                viewModel.getLokalEvent().setValue(shareAction);
            } else if (viewId == R.id.like) {
                viewModel.getLokalEvent().setValue(VoteEvent.OnClickLikeVote.create(position, post, true));
            } else if (viewId == R.id.dislike) {
                viewModel.getLokalEvent().setValue(VoteEvent.OnClickDisLikeVote.create(position, post));
            } else if (viewId == R.id.feedback_container) {
                PostAction.OnClickFeedback feedback = new PostAction.OnClickFeedback(position, post, v);
                viewModel.getLokalEvent().setValue(feedback);
            } else if ((viewId == R.id.author || viewId == R.id.profile_photo)
                    && post.getReporter() != null && post.getReporter().getId() != -1) {
                // Only a clickable reporter, as bindReporter marks it, is reported.
                viewModel.getLokalEvent().setValue(PostAction.OnClickUser.create(position, post));
            }
        }
        //endregion

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            // On reattach the description is reset and collapsed only when the scroll view is not
            // moving and the text view reports hidden lines. A fully visible description is left
            // alone.
            if (!scrollView.isScrolling()) {
                if (description.hasHiddenLines())
                    setupDescription();
            }
        }

        @Override
        public void onLikeUpdated(Like like) {
            // The Post is updated before the counters, so a later full bind shows the same
            // numbers.
            post.setLikes(like.getLikes());
            post.setDislikes(like.getDislikes());
            post.setIsLiked(like.getLiked());

            likeCount.setText(String.valueOf(post.getLikes()));
            dislikeCount.setText(String.valueOf(post.getDislikes()));
            updateActionStates();

        }

        @Override
        public void onSubPositionUpdated(SubPositionState state) {
            // The cast holds because bindViewHolder forwards only SubPositionStateWithPosition
            // payloads here. isApplied selects the counter: true updates shares and shareCount,
            // false updates fbShares and shareFacebookCount. For example, sub-position 12 with
            // isApplied false sets fbShares to 12.
            SubPositionStateWithPosition stateWithPosition = (SubPositionStateWithPosition) state;
            if (state.isApplied()) {
                post.setShares(stateWithPosition.getSubPosition());
                shareCount.setText(String.valueOf(post.getShares()));
            } else {
                post.setFbShares(stateWithPosition.getSubPosition());
                shareFacebookCount.setText(String.valueOf(post.getFbShares()));
            }
        }

        @Override
        public void onImageListClicked(List<Image> item, int absolutePosition) {
            // Image taps are ignored while the sensitive overlay is on screen.
            if(sensitiveContent != null && sensitiveContent.getRoot().getVisibility()==View.VISIBLE)
                return;

            PostAction.OnClickArticleThumbImage click = new PostAction.OnClickArticleThumbImage(item, absolutePosition, post);
            viewModel.getLokalEvent().setValue(click);
        }


        public void collapseDescription(){
            ConstraintLayout.LayoutParams descLayoutParams = (ConstraintLayout.LayoutParams) description.getLayoutParams();
            // Height 0 in a ConstraintLayout means the size comes from its constraints, which the
            // ConstraintSet below rewrites on descContainer. The tag chips are hidden while the
            // description is collapsed.
            descLayoutParams.height = 0;
            description.setLayoutParams(descLayoutParams);

            //set constraints update to description textView
            ConstraintSet set = new ConstraintSet();
            set.clone(descContainer);
            set.connect(description.getId(), 4, descContainer.getId(), 4, 0);
            set.applyTo(descContainer);
            chipGroup.setVisibility(View.GONE);
        }

        @Override
        public void onExpanded(boolean isClicked) {
            // Reverses collapseDescription: the text takes its wrapped height, page scrolling is
            // enabled, a read-more event is posted with the absolute position, and the tag chips
            // are built.
            ConstraintLayout.LayoutParams descLayoutParams = (ConstraintLayout.LayoutParams) description.getLayoutParams();
            descLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            description.setLayoutParams(descLayoutParams);

            //set constraints update to description textView
            ConstraintSet set = new ConstraintSet();
            set.clone(descContainer);
            set.clear(description.getId(), 4);
            set.applyTo(descContainer);

            scrollView.setScrollEnabled(true);

            PostAction.ReadMoreClicked click = new PostAction.ReadMoreClicked(getAbsoluteAdapterPosition(), post);
            viewModel.getLokalEvent().setValue(click);
            addTagChips();

        }

        @Override
        public void bind(final Post element) {
            // Stored first because every helper below reads this.post rather than the argument.
            post = element;
            backButton.setVisibility(View.GONE);
            // The badge is inflated or refreshed only while the network is available; offline
            // binds leave any earlier badge view as it was.
            if (NetworkStateUtils.isNetworkAvailable(context)) {
                inflateBadgeStub();
            }

            setupSensitiveContent();
            feedbackContainer.setVisibility(View.VISIBLE);
            // A null or empty title becomes an empty string, so a recycled holder does not keep
            // the previous title.
            title.setText(!TextUtils.isEmpty(post.getTitle()) ? post.getTitle() : "");

            setupDescription();

            bindImages(post.getImages());
            bindReporter(post);
            timestamp.setText(DateFormatter.getTimeAgoFromString(getContext(), post.getCreatedOn()));
            viewCount.setText(String.format(getContext().getResources().getString(R.string.view), post.getViews()));
            shareCount.setText(String.valueOf(post.getShares()));
            shareFacebookCount.setText(String.valueOf(post.getFbShares()));
            likeCount.setText(String.valueOf(post.getLikes()));
            dislikeCount.setText(String.valueOf(post.getDislikes()));
            updateActionStates();

            // Listeners are set again on every bind, and all of them point to this holder.
            shareButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            dislikeButton.setOnClickListener(this);
            author.setOnClickListener(this);
            profilePhoto.setOnClickListener(this);
            feedbackContainer.setOnClickListener(this);
            shareFacebookButton.setOnClickListener(this);
            bindCommentClick();
            updateFeedbackVisibility();
        }

        public void setupDescription() {
            // The scroll is reset and the text collapsed before the new content is set, so every
            // call starts at the top with a collapsed description.
            scrollView.resetScroll();
            collapseDescription();
            String value = !TextUtils.isEmpty(post.getContent()) ? post.getContent() : "";
            description.setText(value);
            description.setTextViewListener(this);
            // Link styling and link touch handling are applied 500 ms later on the main thread,
            // and each call posts a new runnable.
            handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        description.setTransformationMethod(new ArticleLinkTransformationMethod(context, null, viewModel));
                                        description.setMovementMethod(TextViewFixTouchConsume.LinkTouchMovementMethod.getInstance());
                                    }
                                }
                    , 500);

        }

        @Override
        public void showComments(CommentsData comments) {
            // Only the Post's comment fields change here; no view of this holder is updated.
            Logger.logDebug("ArticlePostDelegate", "showComments: ");
            post.setRecentComments(comments.getComments());
            post.setCommentVisible(true);

        }
    }


}
