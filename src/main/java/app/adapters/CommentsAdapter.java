/*
 * Backs a RecyclerView that shows a flat list of comments in which direct comments, their replies
 * and spam entries sit side by side, each drawn by one of three holders. The adapter owns the
 * comment list and a per-comment map of reply counters, which it uses to compute insert positions
 * and how many replies are still hidden. Callers grow the list with appendComments, addTopComment,
 * addReply and showReplies. Status and like changes arrive either as a full rebind or as payloads
 * handled by the three-argument onBindViewHolder. Holders hand user actions back to the outside
 * through the shared CommentListener.
 */
package app.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import app.binding3.CommentItemBinding;
import app.binding3.ItemCommentBinding;
import app.binding3.ProfileReasonBinding;

import get.lokal.localjobs.R;
import get.lokal.localnews.datamodels.comments.LoadStatus;
import get.lokal.localnews.datamodels.comments.RepliesMetadata;

import app.feed.events.CommentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.utils.LoginUtils;
import lokal.libraries.common.utils.PrefUtils;

import app.navigation.Logger;

import app.media.ShareTextBuilder;
import app.media.ImageLoader;
import app.media.DateFormatter;

/**
 * Keeps replies directly below their direct comment in the same list, so every index-based
 * operation must account for replies already inserted above a position.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * NON_SPAM_REPLY and REPLY_COMMENT_TYPE both inflate the reply layout.
     */
    private static final int DIRECT_COMMENT_TYPE = 0x01;
    private static final int REPLY_COMMENT_TYPE = 0x02;
    private static final int SPAM_COMMENT_TYPE = 0x03;
    private static final int NON_SPAM_REPLY = 0x04;

    private final CommentListener listener;
    private final Context context;
    /**
     * When true, rows are drawn in the compact form with reply, report and time controls hidden,
     * and collapsed text uses the main-page line limit.
     */
    private final boolean isMainPage;
    /**
     * Read once at construction, so a login that changes the stored id afterwards is not seen by
     * like resolution in bind.
     */
    private final String currentUserId;
    /**
     * Keyed by direct comment id; created lazily by getRepliesMetadataMap and emptied by
     * clearRepliesMetadata.
     */
    private HashMap<String, RepliesMetadata> repliesMetadata;
    /**
     * The list passed to the constructor is held by reference, so every insert or removal here
     * also changes the caller's list.
     */
    private List<Comment> comments;

    /**
     * Holders created later read context, isMainPage and listener from this adapter instance.
     */
    public CommentsAdapter(Context context, List<Comment> comments, boolean isMainPage, CommentListener listener) {
        this.context = context;
        this.comments = comments;
        this.isMainPage = isMainPage;
        this.listener = listener;
        currentUserId = PrefUtils.getStringOrDefault(context, "lokal_id", "");
    }

    /**
     * Lazily creates an empty list so item counting and inserts work even when the constructor was
     * given null.
     */
    private List<Comment> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    /**
     * Total reply count minus replies already shown; a comment with no stored metadata counts zero
     * visible, so all its replies are remaining.
     */
    private int getRemainingReplies(Comment comment) {
        return comment.getNumOfReplies() - getRepliesMetadata(comment.getId()).getNumVisibleReplies();
    }

    /**
     * Returns a fresh zero metadata object when the id is unknown; that object is not stored, so
     * callers that change it must put it back in the map, as addReply and showReplies do.
     */
    private RepliesMetadata getRepliesMetadata(String id) {
        if (getRepliesMetadataMap().containsKey(id)) {
            return getRepliesMetadataMap().get(id);
        }
        return new RepliesMetadata(0, null);
    }

    private HashMap<String, RepliesMetadata> getRepliesMetadataMap() {
        if (repliesMetadata == null) {
            repliesMetadata = new HashMap<>();
        }
        return repliesMetadata;
    }

    /**
     * Used only to choose how long the like spinner stays visible after a tap.
     */
    private boolean isUserLoggedIn() {
        return LoginUtils.INSTANCE.isFirebaseAuthDone(context);
    }

    @Override
    public int getItemCount() {
        return getComments().size();
    }

    /**
     * Spam is checked inside each branch, so a spam reply maps to NON_SPAM_REPLY and is still
     * drawn by ReplyViewHolder, which applies the spam styling from isSpam itself.
     */
    @Override
    public int getItemViewType(int position) {
        Comment comment = getComments().get(position);
        if (comment.isDirectComment()) {
            return comment.isSpam() ? SPAM_COMMENT_TYPE : DIRECT_COMMENT_TYPE;
        } else {
            return comment.isSpam() ? NON_SPAM_REPLY : REPLY_COMMENT_TYPE;
        }
    }

    /**
     * Null or empty input is ignored; otherwise the new items go to the end and only that range is
     * announced, so existing rows are not rebound.
     */
    public void appendComments(List<Comment> comments) {
        if (comments == null || comments.isEmpty()) return;
        int startPos = getComments().size();
        getComments().addAll(comments);
        notifyItemRangeInserted(startPos, comments.size());
    }

    /**
     * Inserting at index 0 shifts every stored adapter index by one, including any
     * directCommentIndex a caller is still holding.
     */
    public void addTopComment(Comment comment) {
        getComments().add(0, comment);
        notifyItemInserted(0);
    }

    /**
     * Places a new reply after the direct comment's visible and newly added replies and returns
     * its index so the caller can scroll to it.
     */
    public int addReply(Comment reply, Comment nextDirectComment, int replyCommentPos) {
        RepliesMetadata repliesMetadata = getRepliesMetadata(nextDirectComment.getId());
        // Example: direct comment at 3 with 2 visible replies and 1 new reply already added gives
        // 3 + 2 + 1 + 1 = 7, right after the last reply.
        int pos = replyCommentPos + repliesMetadata.getNumVisibleReplies() + repliesMetadata.getNumNewRepliesAdded() + 1;
        getComments().add(pos, reply);
        notifyItemInserted(pos);
        // The row above must rebind because ReplyViewHolder decides its connector line from
        // whether the following row is a reply.
        notifyItemChanged(pos - 1);
        repliesMetadata.setNumNewRepliesAdded(repliesMetadata.getNumNewRepliesAdded() + 1);
        // Storing back is needed because getRepliesMetadata may have returned an unstored fresh
        // object, which would lose the incremented count.
        getRepliesMetadataMap().put(nextDirectComment.getId(), repliesMetadata);
        return pos;
    }

    /**
     * Linear scan by id; returns -1 when no comment in the list has that id.
     */
    public int getPositionForComment(Comment comment) {
        Logger.logDebug("debug_app : CommentsAdapter", "getPositionForComment: " + comment);
        String commentId = comment.getId();
        for (int i = 0; i < getComments().size(); i++) {
            Comment existingComment = getComments().get(i);
            if (existingComment.getId().equals(commentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A holder is matched by its own class, and each bind reads the comment at the given position
     * from the shared list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.bind(getComments().get(position));
        }

        // SpamCommentViewHolder and ReplyViewHolder are separate classes from CommentViewHolder,
        // so at most one of the two blocks binds a given holder.
        if (holder instanceof SpamCommentViewHolder) {
            SpamCommentViewHolder spamCommentViewHolder = (SpamCommentViewHolder) holder;
            spamCommentViewHolder.bind(getComments().get(position));
        } else if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            replyViewHolder.bind(getComments().get(position));
        }
    }

    /**
     * The inflated layout must match the binding class each holder builds in its constructor, or
     * the bind call there fails.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case DIRECT_COMMENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_comment, parent, false);
                return new CommentViewHolder(context, view, isMainPage, listener);
            case REPLY_COMMENT_TYPE:
            case NON_SPAM_REPLY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_reply, parent, false);
                return new ReplyViewHolder(context, view, listener);
            case SPAM_COMMENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_spam_comment, parent, false);
                return new SpamCommentViewHolder(context, view, listener);
            // Reached only if getItemViewType returns a code missing from this switch.
            default:
                throw new IllegalArgumentException("unsupported view type = " + viewType);
        }
    }

    /**
     * Null or empty input leaves the current comments in place; otherwise the whole list is
     * swapped and every row rebinds, while reply metadata is left as is.
     */
    public void replaceComments(List<Comment> comments) {
        if (comments == null || comments.isEmpty()) return;
        getComments().clear();
        getComments().addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored; reply metadata for the removed comment is not touched.
     */
    public void removeComment(int position) {
        if (position < 0 || position >= getComments().size()) return;
        getComments().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * After clearing, every comment reads zero visible replies and no stored lastVisibleDoc until
     * showReplies or addReply stores new metadata.
     */
    public void clearRepliesMetadata() {
        getRepliesMetadataMap().clear();
    }

    /**
     * Inserts a page of replies right after the direct comment, updates its reply counters and
     * rebinds the direct comment so its remaining-replies label refreshes.
     */
    public void showReplies(Comment directComment, List<Comment> replies, int directCommentIndex, boolean isShowMore, DocumentSnapshot lastVisibleDoc) {
        Logger.logDebug("debug_app : CommentsAdapter", "showReplies: " );
        if (replies == null || replies.isEmpty()) return;
        RepliesMetadata metadata = getRepliesMetadata(directComment.getId());
        // A normal page counts every reply as visible and keeps lastVisibleDoc, which loadReplies
        // later sends back to the listener to fetch the next page.
        if (!isShowMore) {
            metadata.setNumVisibleReplies(metadata.getNumVisibleReplies() + replies.size());
            metadata.setLastVisibleDoc(lastVisibleDoc);
        } else { // only a single admin response is counted here
            // Example: a show-more result of one admin-response reply raises the visible count by
            // 1; any other show-more result is inserted but not counted.
            if (replies.size() == 1 && replies.get(0) != null && replies.get(0).isReplyAdminResponse()) {
                metadata.setNumVisibleReplies(metadata.getNumVisibleReplies() + replies.size());
            }
        }
        // The given index may be stale when rows were inserted or removed since the load began, so
        // the direct comment is found again by scanning the list by id.
        if (directCommentIndex >= getComments().size() || !getComments().get(directCommentIndex).getId().equalsIgnoreCase(directComment.getId())) {
            int i = 0;
            for (; i < getComments().size(); i++) {
                if (getComments().get(i).getId().equalsIgnoreCase(directComment.getId())) {
                    break;
                }
            }
            if (i == getComments().size()) return;
            directCommentIndex = i;
        }
        // Example: given index 4 but the direct comment now sits at 6, the scan stops at 6 and the
        // replies go in from 7.
        getComments().addAll(directCommentIndex + 1, replies);
        notifyItemRangeInserted(directCommentIndex + 1, replies.size());
        getRepliesMetadataMap().put(directComment.getId(), metadata);
        // Runs after the metadata is stored so the rebind reads the new visible count when
        // computing remaining replies.
        notifyItemChanged(directCommentIndex);
    }

    /**
     * Sets the status on the stored comment and requests a full rebind without a payload, so the
     * holder redraws from bind rather than updateItem.
     */
    public void updateCommentStatus(int commentIndex, LoadStatus loadSuccess) {
        Comment comment = getComments().get(commentIndex);
        comment.setStatus(loadSuccess.getStatus());
        getComments().set(commentIndex, comment);
        notifyItemChanged(commentIndex);
    }

    /**
     * Payloads let a caller refresh only upload state or like state without reloading images or
     * text; each payload is matched by both its class and the holder class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // payloads carry partial updates (load status or like state)
            Logger.logDebug("debug_app : CommentsAdapter", "payload is not empty");
            for (Object payload : payloads) {
                if (payload instanceof LoadStatus && holder instanceof ReplyViewHolder) {
                    ((ReplyViewHolder) holder).updateItem((LoadStatus) payload);
                } else if (payload instanceof LoadStatus && holder instanceof CommentViewHolder) {
                    ((CommentViewHolder) holder).updateItem((LoadStatus) payload);
                } else if (payload instanceof Like && holder instanceof ReplyViewHolder) {
                    ((ReplyViewHolder) holder).updateLikeState((Like) payload);
                } else if (payload instanceof Like && holder instanceof CommentViewHolder) {
                    ((CommentViewHolder) holder).updateLikeState((Like) payload);
                }
            }
        } else {
            // With no payload the base implementation delegates to the two-argument
            // onBindViewHolder, so a full bind runs.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Draws a direct comment and receives its clicks; it also passes itself as the listener to
     * ShareTextBuilder so its own callbacks can be used for expanding text.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CommentListener {

        Comment comment;
        private final ItemCommentBinding binding;
        Context context;
        CommentListener listener;
        boolean isMainPage;

        public CommentViewHolder(Context context, View itemView, boolean isMainPage, CommentListener listener) {
            super(itemView);
            binding = ItemCommentBinding.bind(itemView);
            this.context = context;
            this.listener = listener;
            this.isMainPage = isMainPage;
        }

        private void resetIconLikeButton() {
            binding.ivLike.setVisibility(View.VISIBLE);
            binding.ivLikeProgress.setVisibility(View.GONE);
        }

        private void resetTvLikeButton() {
            binding.tvLike.setVisibility(View.VISIBLE);
            binding.tvLikeProgress.setVisibility(View.GONE);
        }

        /**
         * Example: 5 replies with 2 visible shows the previous-replies label with 3 and enables
         * it; exactly 0 hides the label.
         */
        private void setNumRemainingReplies(TextView tvNumReplies) {
            int numLoadedReplies = getRepliesMetadata(comment.getId()).getNumVisibleReplies();
            int remainingNumReplies = comment.getNumOfReplies() - numLoadedReplies;
            Logger.logDebug("debug_app : CommentsAdapter", "setNumRemainingReplies: " + remainingNumReplies);
            if (remainingNumReplies == 0) {
                Logger.logDebug("debug_app : CommentsAdapter", "setNumRemainingReplies: no replies");
                tvNumReplies.setText(context.getString(R.string.no_more_replies));
                tvNumReplies.setEnabled(false);
                tvNumReplies.setVisibility(View.GONE);
            } else {
                Logger.logDebug("debug_app : CommentsAdapter", "setNumRemainingReplies: more replies");
                tvNumReplies.setText(context.getString(R.string.view_previous_replies, remainingNumReplies));
                tvNumReplies.setEnabled(true);
                tvNumReplies.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Re-reads the comment at the current adapter position and passes its stored
         * lastVisibleDoc, which is null before any page has been stored.
         */
        private void loadReplies(boolean isViewMore) {
            int commentIndex = getAdapterPosition();
            Comment nextDirectComment = getComments().get(commentIndex);
            listener.onCommentsLoaded(commentIndex, nextDirectComment,
                    getRepliesMetadata(nextDirectComment.getId()).getLastVisibleDoc(), isViewMore, false);
        }

        /**
         * State 1 shows all lines, 0 shows the limit from resources, and -1 is first reset to 0 in
         * the comment before rendering collapsed; any other value leaves the body as bind set it.
         */
        private void showViewMoreOrLess(int isExpanded) {
            Logger.logDebug("debug_app : CommentsAdapter", "showViewMoreOrLess : isExpanded: " + isExpanded);
            switch (isExpanded) {
                case 1:
                    ShareTextBuilder.setCommentWithViewMore(context, comment, getAdapterPosition(),
                            binding.body, this, Integer.MAX_VALUE, false);
                    break;
                // Persisting 0 means a later rebind sees a normal collapsed state instead of -1
                // again.
                case -1:
                    comment.setExpandState(0);
                    // falls through to the collapsed state
                case 0:
                    ShareTextBuilder.setCommentWithViewMore(context, comment, getAdapterPosition(),
                            binding.body, this,
                            context.getResources().getInteger(isMainPage ? R.integer.main_page_max_comment_lines :
                                    R.integer.max_comment_lines), false);
                    break;
            }
        }

        /**
         * Writes the status into the list as well as the view, so a later full rebind shows the
         * same state.
         */
        private void updateItem(LoadStatus uploadState) {
            Logger.logDebug("debug_app : CommentsAdapter", "comment: updateItem: ");
            getComments().get(getAdapterPosition()).setStatus(uploadState.getStatus());
            updateUploadState(uploadState.getStatus());
        }

        /**
         * Rebuilds every view from the comment, since a recycled holder may still show a previous
         * comment's state.
         */
        public void bind(final Comment comment) {
            // A like status of 0 is treated as unresolved and resolved once: 2 if currentUserId is
            // a key in the liked-users map, otherwise 1, so later binds skip the lookup.
            if (comment.getLikeStatus() == 0) {
                boolean isLiked = comment.getUsersLiked() != null && !comment.getUsersLiked().isEmpty() && comment.getUsersLiked().containsKey(currentUserId);
                comment.setLikeStatus(isLiked ? 2 : 1);
            }
            this.comment = comment;
            binding.addComment.setOnClickListener(this);
            binding.numReplies.setOnClickListener(this);
            binding.report.setOnClickListener(this);
            binding.retryUpload.setOnClickListener(this);
            binding.profilePhoto.setOnClickListener(this);

            binding.viewMore.setOnClickListener(this);
            binding.viewLess.setOnClickListener(this);

            binding.tvLike.setOnClickListener(this);
            binding.ivLike.setOnClickListener(this);

            // A missing user passes a blank path so the loader falls back to the placeholder.
            ImageLoader.loadImage(context, comment.getUser() == null ? " " : comment.getUser().getProfilePic(),
                    binding.profilePhoto, R.drawable.ic_profile_placeholder);
            binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(comment.isLiked() ? R.drawable.ic_like_comment_active
                    : R.drawable.ic_like_comment_inactive, 0, 0, 0);
            binding.ivLike.setImageDrawable(context.getResources().getDrawable(
                    !comment.isLiked() ? R.drawable.ic_like_comment_inactive : R.drawable.ic_like_comment_active));
            binding.tvLike.setTextColor(context.getResources().getColor
                    (comment.isLiked() ? R.color.comments_blue_text_color : R.color.action_icon_color));
            binding.tvLike.setText(Logger.formatCompactNumber(comment.getNumLikes()));
            ShareTextBuilder.setCommentWithUserLink(context, comment, binding.body, getAdapterPosition(), listener);
            binding.body.setMovementMethod(LinkMovementMethod.getInstance());

            binding.postedTime.setText(DateFormatter.getTimeAgo(context, comment.getCreatedTime().toDate().getTime()));
            binding.uploadStatus.setVisibility(View.GONE);
            updateUploadState(comment.getStatus());
            // Reply count visibility is set after updateUploadState, so it depends only on
            // remaining replies, and main-page mode below hides it again.
            if (getRemainingReplies(comment) > 0) {
                binding.numReplies.setVisibility(View.VISIBLE);
                binding.numReplies.setEnabled(true);
            } else {
                binding.numReplies.setVisibility(View.GONE);
            }
            binding.viewMoreContainer.setVisibility(View.GONE);
            // Runs after setCommentWithUserLink so that for states 0, 1 and -1 the body is redrawn
            // with the line limit.
            showViewMoreOrLess(comment.getExpandState());
            binding.body.setMovementMethod(LinkMovementMethod.getInstance());

            // Main page hides reply, report and time controls and shows the icon-style like; the
            // full page shows those controls and the text-style like instead.
            if (isMainPage) {
                binding.timeReplyContainer.setVisibility(View.GONE);
                binding.numReplies.setVisibility(View.GONE);
                binding.addComment.setVisibility(View.GONE);
                binding.report.setVisibility(View.GONE);
                binding.ivLike.setVisibility(View.VISIBLE);
            } else {
                binding.timeReplyContainer.setVisibility(View.VISIBLE);
                binding.addComment.setVisibility(View.VISIBLE);
                binding.report.setVisibility(View.VISIBLE);
                binding.ivLike.setVisibility(View.GONE);
                // The flag is set before the load so a rebind of the same comment does not trigger
                // the load again; the load runs in show-more mode, where showReplies counts only a
                // single admin response.
                if (!comment.isSpamRepliesLoaded()) {
                    comment.setSpamRepliesLoaded(true);
                    loadReplies(true);
                }
            }
        }

        @Override
        public void onCommentShared(int pos, Comment comment) {
            listener.onCommentShared(pos, comment);
        }

        @Override
        public void onCommentReported(int pos, Comment comment) {
        }

        @Override
        public void onCommentDeleted(int pos, Comment comment) {

        }

        @Override
        public void onCommentLiked(int pos, Comment comment) {

        }

        /**
         * On the main page the event is passed up to the adapter's listener; elsewhere it expands
         * this comment in place and persists the expanded state.
         */
        @Override
        public void onCommentsCleared() {
            if (isMainPage) {
                listener.onCommentsCleared();
            } else {
                comment.setExpandState(1);
                showViewMoreOrLess(1);
            }
        }

        @Override
        public void onCommentsLoaded(int commentIndex, Comment newDirectComment, DocumentSnapshot lastDoc, boolean isShowMore, boolean isReplyVisible) {

        }

        @Override
        public void onCommentMenuClicked(int pos, Comment comment, View view) {
        }

        /**
         * Maps status codes to the label row: 1 uploading, 2 uploaded, 3 failed with retry, 4
         * replies loading, 5 and 6 replies finished or failed; any other code shows the plural
         * reply count.
         */
        public void updateUploadState(int state) {
            switch (state) {
                case 1:
                    Logger.logDebug("debug_app : CommentsAdapter", "updateCommentUploadState: comment uploading");
                    binding.timeReplyContainer.setVisibility(View.GONE);
                    binding.uploadStatus.setVisibility(View.VISIBLE);
                    binding.retryUpload.setVisibility(View.GONE);
                    binding.uploadStatus.setText(context.getResources().getString(R.string.uploading));
                    break;

                case 2:
                    Logger.logDebug("debug_app : CommentsAdapter", "updateCommentUploadState: comment uploaded ");
                    binding.timeReplyContainer.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    break;

                case 3:
                    Logger.logDebug("debug_app : CommentsAdapter", "updateCommentUploadState: comment uploade failed ");
                    binding.timeReplyContainer.setVisibility(View.GONE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.VISIBLE);
                    break;

                // The reply label is disabled while loading so a second tap cannot start another
                // page load.
                case 4:
                    Logger.logDebug("debug_app : CommentsAdapter", "changeCommentLabel: loading replies");
                    binding.timeReplyContainer.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    binding.numReplies.setText(context.getString(R.string.loading));
                    binding.numReplies.setEnabled(false);
                    break;

                // Both finished and failed reply loads recompute the label from the stored visible
                // count, so a failed load keeps the old remaining number.
                case 5:
                    Logger.logDebug("debug_app : CommentsAdapter", "changeRepliesLoadState: replies loaded ");
                    binding.timeReplyContainer.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    setNumRemainingReplies(binding.numReplies);
                    break;

                case 6:
                    Logger.logDebug("debug_app : CommentsAdapter", "changeRepliesLoadState: replies failed to load ");
                    binding.timeReplyContainer.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    setNumRemainingReplies(binding.numReplies);
                    break;

                // Covers status 0 and any unknown code.
                default:
                    binding.numReplies.setText(ShareTextBuilder.getPluralCountText(context, comment.getNumOfReplies()));
                    binding.timeReplyContainer.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    break;

            }
        }

        /**
         * Applies a Like payload to the held comment and then repaints only the like views.
         */
        public void updateLikeState(Like commentLiked) {
            comment.setNumLikes(commentLiked.getNumLikes());
            comment.setLikeStatus(commentLiked.getLiked());

            binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(comment.isLiked() ? R.drawable.ic_like_comment_active
                    : R.drawable.ic_like_comment_inactive, 0, 0, 0);
            binding.ivLike.setImageDrawable(context.getResources().getDrawable(
                    !comment.isLiked() ? R.drawable.ic_like_comment_inactive : R.drawable.ic_like_comment_active));
            binding.tvLike.setTextColor(context.getResources().getColor
                    (comment.isLiked() ? R.color.chip_text_color : R.color.action_icon_color));
            binding.tvLike.setText(Logger.formatCompactNumber(comment.getNumLikes()));
        }

        /**
         * Each case hands the current adapter position and the bound comment to the shared
         * listener; the view ids must match those in the inflated comment layout.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Hides the like count behind a spinner and restores it on the main thread after 1
                // s when signed in or 5 s otherwise, independent of when the listener finishes.
                case R.id.tv_like:
                    binding.tvLike.setVisibility(View.INVISIBLE);
                    binding.tvLikeProgress.setVisibility(View.VISIBLE);
                    Handler handlerFb = new Handler(Looper.getMainLooper());
                    handlerFb.postDelayed(this::resetTvLikeButton, isUserLoggedIn() ? 1000 : 5000);
                    listener.onCommentDeleted(getAdapterPosition(), comment);
                    break;

                case R.id.iv_like:
                    binding.ivLike.setVisibility(View.INVISIBLE);
                    binding.ivLikeProgress.setVisibility(View.VISIBLE);
                    Handler handlerIcon = new Handler(Looper.getMainLooper());
                    handlerIcon.postDelayed(this::resetIconLikeButton, isUserLoggedIn() ? 1000 : 5000);
                    listener.onCommentDeleted(getAdapterPosition(), comment);
                    break;

                case R.id.add_comment:
                    listener.onCommentReported(getAdapterPosition(), comment);
                    break;

                case R.id.report:
                    listener.onCommentMenuClicked(getAdapterPosition(), comment, v);
                    break;

                case R.id.retry_upload:
                    listener.onCommentLiked(getAdapterPosition(), comment);
                    break;

                // A tap here loads the next normal page of replies, which showReplies counts in
                // full.
                case R.id.num_replies:
                    loadReplies(false);
                    break;

                case R.id.profile_photo:
                    listener.onCommentShared(getAdapterPosition(), comment);
                    break;

                // Expand state is saved on the comment so it survives recycling and is reapplied
                // by bind.
                case R.id.view_more:
                    comment.setExpandState(1);
                    showViewMoreOrLess(1);
                    break;

                case R.id.view_less:
                    comment.setExpandState(0);
                    showViewMoreOrLess(0);
                    break;
            }
        }
    }

    /**
     * Draws a reply row, including spam replies, which are dimmed and have their actions hidden.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CommentListener {

        Comment comment;
        CommentListener listener;
        Context context;
        private final CommentItemBinding binding;

        public ReplyViewHolder(Context context, View itemView, CommentListener listener) {
            super(itemView);
            binding = CommentItemBinding.bind(itemView);
            this.context = context;
            this.listener = listener;
        }

        private void resetLikeButton() {
            binding.likeTextView.setVisibility(View.VISIBLE);
            binding.likeProgress.setVisibility(View.GONE);
        }

        /**
         * Same three states as the direct-comment holder, but always uses the general line limit
         * and passes true as the last argument to setCommentWithViewMore.
         */
        private void showViewMoreOrLess(int isExpanded) {
            Logger.logDebug("debug_app : CommentsAdapter", "showViewMoreOrLess : isExpanded: " + isExpanded);
            switch (isExpanded) {
                case 1:
                    ShareTextBuilder.setCommentWithViewMore(context, comment, getAdapterPosition(),
                            binding.body, this, Integer.MAX_VALUE, true);
                    break;
                case -1:
                    comment.setExpandState(0);
                    // falls through to the collapsed state
                case 0:
                    ShareTextBuilder.setCommentWithViewMore(context, comment, getAdapterPosition(),
                            binding.body, this, context.getResources().getInteger(R.integer.max_comment_lines), true);
                    break;
            }
        }

        private void updateItem(LoadStatus uploadState) {
            Logger.logDebug("debug_app : CommentsAdapter", "reply: updateItem: ");
            getComments().get(getAdapterPosition()).setStatus(uploadState.getStatus());
            updateUploadLabels(uploadState.getStatus());
        }

        /**
         * Resets every view for the reply, since a recycled row may have shown a spam or non-spam
         * reply before.
         */
        public void bind(final Comment comment) {
            Logger.logDebug("debug_app : CommentsAdapter", "bindViews: " + comment);

            this.comment = comment;

            // Spam replies skip like resolution because their like controls are hidden below.
            if (!comment.isSpam() && comment.getLikeStatus() == 0) {
                boolean isLiked = comment.getUsersLiked() != null && !comment.getUsersLiked().isEmpty() && comment.getUsersLiked().containsKey(currentUserId);
                comment.setLikeStatus(isLiked ? 2 : 1);
            }
            binding.report.setOnClickListener(this);
            binding.retryUpload.setOnClickListener(this);
            binding.profilePhoto.setOnClickListener(this);
            binding.viewMore.setOnClickListener(this);
            binding.viewLess.setOnClickListener(this);
            binding.likeTextView.setOnClickListener(this);

            if (comment.getUser() != null) {
                ImageLoader.loadImage(context, comment.getUser().getProfilePic(), binding.profilePhoto,
                        R.drawable.ic_profile_placeholder);
                ShareTextBuilder.setUserNameAndText(comment.getUser().getUserName(), comment.getCommentStr(), binding.body);
            } else {
                ImageLoader.loadImage(context, " ", binding.profilePhoto,
                        R.drawable.ic_profile_placeholder);
                ShareTextBuilder.setUserNameAndText(context.getResources().getString(R.string.comment_user), comment.getCommentStr(), binding.body);
            }

            // Spam replies fade the text to 30 percent opacity, hide actions and report, and show
            // the reason view; non-spam ones restore full opacity and the actions.
            if (comment.isSpam()) {
                binding.body.setAlpha(0.3f);
                binding.timeReplyContainer.setVisibility(View.GONE);
                binding.reason.setVisibility(View.VISIBLE);
                binding.report.setVisibility(View.INVISIBLE);
            } else {
                binding.body.setAlpha(1f);
                binding.reason.setVisibility(View.GONE);
                binding.timeReplyContainer.setVisibility(View.VISIBLE);
                binding.report.setVisibility(View.VISIBLE);
                binding.likeTextView.setCompoundDrawablesWithIntrinsicBounds(comment.isLiked() ? R.drawable.ic_like_comment_active
                        : R.drawable.ic_like_comment_inactive, 0, 0, 0);
                binding.likeTextView.setTextColor(context.getResources().getColor
                        (comment.isLiked() ? R.color.chip_text_color : R.color.action_icon_color));
                binding.likeTextView.setText(Logger.formatCompactNumber(comment.getNumLikes()));

                binding.postedTime.setText(DateFormatter.getTimeAgo(context, comment.getCreatedTime().toDate().getTime()));
            }

            updateUploadLabels(comment.getStatus());
            binding.viewMoreContainer.setVisibility(View.GONE);
            showViewMoreOrLess(comment.getExpandState());
            binding.body.setMovementMethod(LinkMovementMethod.getInstance());
            // Example: a reply at 5 followed by another reply at 6 shows the connector; if 6 is a
            // direct comment or the list ends at 5, it is hidden.
            binding.picConnector.setVisibility(getComments().size() > (getAdapterPosition() + 1) &&
                    !getComments().get(getAdapterPosition() + 1).isDirectComment() ? View.VISIBLE : View.GONE);

        }

        @Override
        public void onCommentShared(int pos, Comment comment) {
            listener.onCommentShared(pos, comment);
        }

        @Override
        public void onCommentReported(int pos, Comment comment) {
        }

        @Override
        public void onCommentDeleted(int pos, Comment comment) {
        }

        @Override
        public void onCommentLiked(int pos, Comment comment) {
        }

        /**
         * Expands the reply in place and stores the expanded state on the comment.
         */
        @Override
        public void onCommentsCleared() {
            comment.setExpandState(1);
            showViewMoreOrLess(1);
        }

        @Override
        public void onCommentsLoaded(int pos, Comment newDirectComment, DocumentSnapshot lastDoc, boolean isShowMore, boolean isReplyVisible) {

        }

        @Override
        public void onCommentMenuClicked(int pos, Comment comment, View view) {
        }

        /**
         * Handles only upload codes 1 to 3; reply-loading codes and any other value fall to the
         * default, which shows the posted time.
         */
        public void updateUploadLabels(int state) {
            Logger.logDebug("debug_app : CommentsAdapter", "changeReplyUploadLabels: ");
            switch (state) {

                case 1:
                    Logger.logDebug("debug_app : CommentsAdapter", "updateCommentUploadState: comment uploading");
                    binding.postedTime.setVisibility(View.GONE);
                    binding.uploadStatus.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setText(context.getResources().getString(R.string.uploading));
                    binding.retryUpload.setVisibility(View.GONE);
                    break;

                case 2:
                    Logger.logDebug("debug_app : CommentsAdapter", "updateCommentUploadState: comment uploaded ");
                    binding.postedTime.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    break;

                case 3:
                    Logger.logDebug("debug_app : CommentsAdapter", "updateCommentUploadState: comment uploade failed ");
                    binding.postedTime.setVisibility(View.GONE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.VISIBLE);
                    break;

                default:
                    binding.postedTime.setVisibility(View.VISIBLE);
                    binding.uploadStatus.setVisibility(View.GONE);
                    binding.retryUpload.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Same as the direct-comment version, repainting only the text-style like view.
         */
        public void updateLikeState(Like commentLiked) {
            comment.setNumLikes(commentLiked.getNumLikes());
            comment.setLikeStatus(commentLiked.getLiked());
            binding.likeTextView.setCompoundDrawablesWithIntrinsicBounds(comment.isLiked() ? R.drawable.ic_like_comment_active
                    : R.drawable.ic_like_comment_inactive, 0, 0, 0);
            binding.likeTextView.setTextColor(context.getResources().getColor
                    (comment.isLiked() ? R.color.chip_text_color : R.color.action_icon_color));
            binding.likeTextView.setText(Logger.formatCompactNumber(comment.getNumLikes()));
        }

        /**
         * The ids here must match the reply layout; the like tap shows a spinner whose reset delay
         * depends on sign-in state.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.tv_like:
                    binding.likeTextView.setVisibility(View.INVISIBLE);
                    binding.likeProgress.setVisibility(View.VISIBLE);
                    Handler handlerFb = new Handler(Looper.getMainLooper());
                    // The reset runs on the main thread after 1 s when signed in or 5 s otherwise.
                    handlerFb.postDelayed(this::resetLikeButton, isUserLoggedIn() ? 1000 : 5000);
                    listener.onCommentDeleted(getAdapterPosition(), comment);
                    break;

                case R.id.report:
                    listener.onCommentMenuClicked(getAdapterPosition(), comment, view);
                    break;

                case R.id.retry_upload:
                    listener.onCommentLiked(getAdapterPosition(), comment);
                    break;

                case R.id.profile_photo:
                    listener.onCommentShared(getAdapterPosition(), comment);
                    break;

                case R.id.view_more:
                    comment.setExpandState(1);
                    showViewMoreOrLess(1);
                    break;

                case R.id.view_less:
                    comment.setExpandState(0);
                    showViewMoreOrLess(0);
                    break;
            }
        }
    }


    /**
     * Draws a direct comment marked as spam, with only the profile photo clickable.
     */
    class SpamCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CommentListener {

        Comment comment;
        Context context;
        CommentListener listener;
        private final ProfileReasonBinding binding;


        public SpamCommentViewHolder(Context context, View itemView, CommentListener listener) {
            super(itemView);
            binding = ProfileReasonBinding.bind(itemView);
            this.context = context;
            this.listener = listener;
        }

        /**
         * Same expand states as the other holders, with the general line limit and false as the
         * last argument.
         */
        private void showViewMoreOrLess(int isExpanded) {
            Logger.logDebug("debug_app : CommentsAdapter", "showViewMoreOrLess : isExpanded: " + isExpanded);
            switch (isExpanded) {
                case 1:
                    ShareTextBuilder.setCommentWithViewMore(context, comment, getAdapterPosition(),
                            binding.body, this, Integer.MAX_VALUE, false);
                    break;
                case -1:
                    comment.setExpandState(0);
                    // falls through to the collapsed state
                case 0:
                    ShareTextBuilder.setCommentWithViewMore(context, comment, getAdapterPosition(),
                            binding.body, this,
                            context.getResources().getInteger(R.integer.max_comment_lines),
                            false);
                    break;
            }
        }

        /**
         * Body is first built with the user link and then redrawn by showViewMoreOrLess for states
         * 0, 1 and -1.
         */
        public void bind(final Comment comment) {
            this.comment = comment;
            binding.profilePhoto.setOnClickListener(this);
            ImageLoader.loadImage(context, comment.getUser() == null ? " " : comment.getUser().getProfilePic(),
                    binding.profilePhoto, R.drawable.ic_profile_placeholder);

            ShareTextBuilder.setCommentWithUserLink(context, comment, binding.body, getAdapterPosition(), listener);

            binding.body.setMovementMethod(LinkMovementMethod.getInstance());

            showViewMoreOrLess(comment.getExpandState());

            binding.body.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void onCommentShared(int pos, Comment comment) {
            listener.onCommentShared(pos, comment);
        }

        @Override
        public void onCommentReported(int pos, Comment comment) {
        }

        @Override
        public void onCommentDeleted(int pos, Comment comment) {
        }

        @Override
        public void onCommentLiked(int pos, Comment comment) {
        }

        /**
         * Expands this spam comment in place and stores the expanded state.
         */
        @Override
        public void onCommentsCleared() {
            comment.setExpandState(1);
            showViewMoreOrLess(1);
        }

        @Override
        public void onCommentsLoaded(int pos, Comment newDirectComment, DocumentSnapshot lastDoc, boolean isShowMore, boolean isReplyVisible) {

        }

        @Override
        public void onCommentMenuClicked(int pos, Comment comment, View view) {
        }

        /**
         * Only the profile photo tap is forwarded; the listener receives the current adapter
         * position and the bound comment.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.profile_photo:
                    listener.onCommentShared(getAdapterPosition(), comment);
                    break;
            }
        }
    }
}
