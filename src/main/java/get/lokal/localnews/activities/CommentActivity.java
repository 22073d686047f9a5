/*
 * Shows the comments for one post as a swipe-dismissable screen: it finds the post from the
 * launching intent (or fetches it by id), makes sure the current user's comment profile is known,
 * then pages top-level comments into CommentsAdapter and loads replies on demand. New comments and
 * replies are inserted into the list right away and written to the comment store afterwards, and
 * the row's upload status is updated when the write finishes. Actions that need Firebase auth are
 * parked in pendingComment/loginAction while a login dialog runs, and resumed in
 * onVisibilityChanged. Paging, loading and reply mode share the CommentScreenState held in state.
 * dispatchTouchEvent decides, per gesture, whether a touch scrolls the list or drags the screen
 * away.
 */
package get.lokal.localnews.activities;

import io.reactivex.disposables.CompositeDisposable;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CommentsAdapter;
import bundles.AnalyticsBundles;
import app.ads.FirebaseSignInHelper;
import callbacks.CommentSubmitCallback;
import callbacks.DismissCallback;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import comments.data.CommentAnalytics;
import comments.data.FireStoreClient;
import comments.data.FirestoreUtils;

import app.binding3.CommentActivityBinding;

import ui.decoration.BottomSpacingDecoration;

import dialogs.CommentBlockDialogFragment;


import app.analytics2.AnalyticsEventBuilder;

import get.lokal.localjobs.R;
import get.lokal.localnews.aaa_new.application.LokalApplication;
import get.lokal.localnews.datamodels.comments.LoadStatus;
import get.lokal.localnews.datamodels.comments.UserInfo;
import get.lokal.localnews.datamodels.user.User;
import get.lokal.localnews.views.SwipeDismissTouchListener;

import app.media.ActiveTimeTracker;
import app.media.IntentUtils;
import app.media.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.feed.events.CommentListener;
import app.feed.events.ToggleListener;

import app.hilt.fragments.LanguageSwitchHostDialog;

import lokal.libraries.common.api.datamodels.CommunityFeedbackReason;
import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.comment.CommentUser;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.Reporter;
import lokal.libraries.common.ui.widgets.SwipeDetector;
import lokal.libraries.common.utils.LoginUtils;
import lokal.libraries.common.utils.PrefUtils;

import app.models.TypedEntity;

import app.navigation.CustomTabsUtils;
import app.navigation.IntentFactory;
import app.navigation.Logger;

import app.network2.LokalApiRepository;

import callbacks.ResultCallback;

import analytics.AnalyticsEventsTracker;

/**
 * The listener interfaces all point back here, so the adapter, block dialog, login dialog and
 * swipe-dismiss listener report user actions to this activity, which holds all screen state.
 */
public class CommentActivity extends SecondaryBaseActivity implements View.OnClickListener, CommentListener, SwipeRefreshLayout.OnRefreshListener, CommentBlockDialogFragment.CommentBlockListener, DismissCallback, SwipeDismissTouchListener.SwipeDragListener, ToggleListener {
    private static final String TAG = "debug_lokal : CommentActivity";
    /**
     * Stored in loginAction by showLoginDialog so onVisibilityChanged knows whether to resume
     * posting pendingComment or liking it after a login.
     */
    private static final int LOGIN_ACTION_POST_COMMENT = 1;
    private static final int LOGIN_ACTION_LIKE_COMMENT = 2;

    @Inject
    FireStoreClient commentRepository;
    @Inject
    CompositeDisposable disposable;
    @Inject
    AnalyticsEventsTracker analytics;
    @Inject
    ActiveTimeTracker sessionTimer;
    @Inject
    LokalApiRepository userApi;
    @Inject
    FirebaseSignInHelper signInHelper;
    @Inject
    Handler handler;
    /**
     * Set only by the SwipeDetector callback and cleared on every ACTION_DOWN; dispatchTouchEvent
     * treats null as "no direction recognised yet".
     */
    private SwipeDetector.SwipeDirection swipeDirection;
    private SwipeDetector swipeDetector;
    private ScaleGestureDetector scaleDetector;
    private GestureDetectorCompat gestureDetector;
    private SwipeDismissTouchListener touchHandler;
    public Boolean falseValue = false;
    private CommentActivityBinding binding;
    private CommentsAdapter adapter;
    private Post post;
    private int postId;
    private int postType;
    private CommentScreenState state;
    /**
     * Despite the name, the scroll listener sets this to true whenever the last adapter item is
     * visible, so it marks "scrolled to the bottom".
     */
    private boolean isLoadingMore = false;
    private boolean isAtTop = true;
    /**
     * Snapshots of isLoadingMore and isAtTop taken in dispatchTouchEvent when the touch action
     * type changes, so a run of MOVE events is routed using the scroll position from the start of
     * that run.
     */
    private boolean wasLoadingMore = false;
    private boolean wasAtTop = true;
    private boolean keyboardVisible = false;
    /**
     * Starts at 999, so handleTouch runs for the first dispatched event; after that it holds the
     * previous event's action.
     */
    private int lastTouchAction = 999;
    int loginAction = LOGIN_ACTION_POST_COMMENT;
    /**
     * The comment waiting on a login: either a new comment to post or, after onCommentDeleted, a
     * comment to like at likePosition.
     */
    private Comment pendingComment = null;
    /**
     * Set to true after any successful like toggle and returned to the caller as is_comment_liked
     * by onBackPressed.
     */
    boolean commentLiked;
    /**
     * The comment being replied to; createCommentFromInput reads its id as the parent when
     * state.isDirectComment is false, and addCommentToDb inserts the reply under it at
     * replyPosition.
     */
    private Comment replyComment;
    private int replyPosition;
    private int likePosition;
    /**
     * Built from the backend User on the first fetch and reused, so later posts skip the user
     * fetch.
     */
    private CommentUser currentUser;
    private UserInfo userInfo;

    /**
     * Same flow as downloadUserDataAndLoadComment, but the new CommentUser goes through
     * updateVerifiedStatus instead of addUserInfoToFirestore; checkUserAndLoad picks it for
     * already-registered users after a version upgrade whose verified flag is not yet synced.
     */
    private void updateUserInfoForVersionChange2() {
        Logger.logDebug(TAG, "updateUserInfoForVersionChange() called");
        binding.progressBar.setVisibility(View.VISIBLE);

        userApi.fetchUser(new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                currentUser = new CommentUser(user.getUserId(), user.getUserName(), user.getThumbUrl(), user.isVerified());
                commentRepository.updateVerifiedStatus(CommentActivity.this, currentUser, disposable);
                // Passing false means only the user's block and super-user info is loaded before
                // the comments; no comment is added.
                loadUserInfoAndMaybeAddComment(false, null);
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "downloadUserDataAndLoadComment onError: " + message);
                maybeShowErrorState();
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "downloadUserDataAndLoadComment onFailure " + message);
                maybeShowErrorState();
            }
        });
    }

    /**
     * Entry point for posting. A null comment or no connectivity ends it here. Without Firebase
     * auth the comment is parked and a login dialog is shown, and onVisibilityChanged continues.
     * Otherwise the comment gets the cached user, or the user is fetched first.
     */
    private void addComment(Comment comment) {
        Logger.logDebug(TAG, "addComment: " + comment);
        if (comment == null) {
            return;
        }
        boolean connectionStatus = NetworkUtils.checkConnectivity(this, binding.rootLayout, true);
        if (!connectionStatus) return;
        if (!LoginUtils.INSTANCE.isFirebaseAuthDone(this)) {
            pendingComment = comment;
            showLoginDialog(LOGIN_ACTION_POST_COMMENT);
        } else {
            if (currentUser != null) {
                comment.setUser(currentUser);
                addCommentToDb(comment);
            } else {
                downloadUserDataAndAddComment(comment);
            }
        }
    }

    /**
     * Blocked users stop here. Otherwise the comment is inserted into the list before the store
     * write, so it appears at once; a direct comment goes to the top and the list scrolls to 0,
     * while a reply is placed under replyComment.
     */
    private void addCommentToDb(Comment comment) {
        Logger.logDebug(TAG, "addCommentToDb: ");
        if (getUserInfo().isBlocked()) return;
        binding.errorState.getRoot().setVisibility(View.GONE);
        binding.emptyState.getRoot().setVisibility(View.GONE);
        binding.replyInfoContainer.setVisibility(View.GONE);
        if (comment.isDirectComment()) {
            adapter.addTopComment(comment);
            binding.recyclerView.scrollToPosition(0);
        } else {
            if (replyComment != null) {
                int newPosition = adapter.addReply(comment, replyComment, replyPosition);
                binding.recyclerView.scrollToPosition(newPosition);
            } else {
                Toast.makeText(CommentActivity.this, getString(R.string.retry_comment_upload), Toast.LENGTH_SHORT).show();
            }
        }
        // Reply mode lasts for one submission; every later comment is a direct one until the user
        // taps reply again.
        state.isDirectComment = true;

        // Status 2 is applied to the inserted row on success and 3 on failure. Only direct
        // comments trigger updateCommentCount, so replies never change the post's count in the
        // backend.
        commentRepository.addComment(post, comment, new CommentSubmitCallback() {
            @Override
            public void onSuccess(Comment doc, Post post) {
                Logger.logDebug(TAG, "addComment: onSuccess: ");
                Bundle bundle = AnalyticsBundles.buildCommentBundle(null, String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), doc.getCommentStr());
                analytics.logEvent("comment_submitted", bundle);
                showNewCommentUploadStatus(doc, new LoadStatus(2));
                if (doc.isDirectComment()) {
                    updateCommentCount(doc, post);
                }
            }

            @Override
            public void onFailure(Comment comment, String message) {
                Logger.logDebug(TAG, "addComment :onFailure: " + message);
                showNewCommentUploadStatus(comment, new LoadStatus(3));
            }
        });
    }

    @Override
    public void onFeedbackSubmitted(int commentPosition, TypedEntity post, Comment comment, String feedback, CommunityFeedbackReason commentBlockReason) {
        Logger.logDebug(TAG, "sendCommentRejectionFeedback() called with: position = [" + commentPosition + "], post = [" + post + "], comment = [" + comment + "], feedback = [" + feedback + "], commentBlockReason = [" + commentBlockReason + "]");
        comment.getUser().setBlockReason(commentBlockReason.getText());
        comment.getUser().setBlockReasonId(commentBlockReason.getId());
        blockUser(post, comment);
        adapter.removeComment(commentPosition);
    }

    /**
     * On success the user sees a confirmation and the same comment is then reported through
     * reportComment; errors and failures only toast, and no report is sent.
     */
    private void blockUser(TypedEntity post, Comment comment) {
        Bundle bundle = AnalyticsBundles.buildCommentBundle(comment.getId(), String.valueOf(post.getId()), null, comment.getCommentStr());
        bundle = AnalyticsBundles.addUserContext(this, bundle, String.valueOf(comment.getUser().getUserId()));
        analytics.logEvent("tap_block", bundle);

        commentRepository.blockCommentedUserInFirestore(this, comment.getUser(), disposable, new ResultCallback<String>() {
            @Override
            public void onSuccess(String doc) {
                Logger.logDebug(TAG, "Block : onSuccess: ");
                Toast.makeText(CommentActivity.this, getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                reportComment(comment);
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "Block: onError: " + message);
                Toast.makeText(CommentActivity.this, getString(R.string.blocking_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "Report : onFailure: " + message);
                Toast.makeText(CommentActivity.this, getString(R.string.blocking_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also clears the text box, so a half-typed reply is discarded along with reply mode.
     */
    private void cancelReply() {
        state.isDirectComment = true;
        binding.commentStrEdittext.setText("");
        binding.replyInfoContainer.setVisibility(View.GONE);
    }

    /**
     * When the refresh spinner is running, the batch replaces the whole list (a reload from the
     * first page) and the swipe-refresh layout is switched off again; otherwise it is a next page
     * and is appended. isLoading is cleared last so the scroll listener may request the next page.
     */
    private void consumeData(List<DocumentSnapshot> commentsList) {
        List<Comment> comments = new ArrayList<>();
        for (DocumentSnapshot doc : commentsList) {
            Comment comment = doc.toObject(Comment.class);
            comments.add(comment);
        }
        Logger.logDebug(TAG, "consumeData: commentsList size: " + comments.size());
        if (binding.refresh.isRefreshing()) {
            Logger.logDebug(TAG, "consumeData: refresh ");
            adapter.replaceComments(comments);
            binding.refresh.setRefreshing(false);
            binding.refresh.setEnabled(false);
        } else {
            adapter.appendComments(comments);
            isLoadingMore = false;
        }

        maybeShowBlockedBanner2();
        state.isLoading = false;
    }

    /**
     * Called after loadPost fetches the post for a push notification; marking the post loaded
     * makes later reloads skip straight to checkUserAndLoad.
     */
    private void onPostLoaded(Post loadedPost) {
        post = loadedPost;
        state.isPostLoaded = true;
        binding.errorState.getRoot().setVisibility(View.GONE);
        checkUserAndLoad();
    }

    /**
     * The fragment tag check stops double taps from stacking two block dialogs.
     */
    private void createAlertDialogForBlocking(final int position, final Comment comment) {
        Logger.logDebug(TAG, "createAlertDialogForBlocking : ");
        Bundle bundle = AnalyticsBundles.buildCommentBundle(comment.getId(), String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), comment.getCommentStr());
        bundle = AnalyticsBundles.addUserContext(this, bundle, String.valueOf(comment.getUser().getUserId()));
        analytics.logEventWithCategory("viewed_dialog_block", "view", bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag(CommentBlockDialogFragment.class.getSimpleName()) == null) {
            CommentBlockDialogFragment dialogFragment = new CommentBlockDialogFragment(position, post, false, this, comment);
            fragmentManager.beginTransaction()
                    .add(dialogFragment, CommentBlockDialogFragment.class.getSimpleName()).commit();
        }
    }

    /**
     * Fetches the backend user, registers it in Firestore, and then writes the comment; any error
     * or failure leaves the comment unsent and shows a retry toast.
     */
    private void downloadUserDataAndAddComment(final Comment comment) {
        Logger.logDebug(TAG, "downloadUserDataAndAddComment: ");
        userApi.fetchUser(new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                currentUser = new CommentUser(user.getUserId(), user.getUserName(), user.getThumbUrl(), user.isVerified());
                commentRepository.addUserInfoToFirestore(CommentActivity.this, currentUser, disposable);
                comment.setUser(currentUser);
                addCommentToDb(comment);
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "downloadUserDataAndAddComment: onError: " + message);
                Toast.makeText(CommentActivity.this, getString(R.string.retry_comment_upload), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "downloadUserDataAndAddComment: onFailure: " + message);
                Toast.makeText(CommentActivity.this, getString(R.string.retry_comment_upload), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used for signed-in users not yet registered in the comment store: registers them, then goes
     * on through loadUserInfoAndMaybeAddComment like a registered user. Errors end in the error
     * state.
     */
    private void downloadUserDataAndLoadComment() {
        Logger.logDebug(TAG, "downloadUserDataAndLoadComment: ");
        binding.progressBar.setVisibility(View.VISIBLE);

        userApi.fetchUser(new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                currentUser = new CommentUser(user.getUserId(), user.getUserName(), user.getThumbUrl(), user.isVerified());
                commentRepository.addUserInfoToFirestore(CommentActivity.this, currentUser, disposable);
                loadUserInfoAndMaybeAddComment(false, null);
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "downloadUserDataAndLoadComment onError: " + message);
                maybeShowErrorState();
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "downloadUserDataAndLoadComment onFailure " + message);
                maybeShowErrorState();
            }
        });
    }

    /**
     * Requires post to be set, and replyComment too when state.isDirectComment is false. A direct
     * comment's parent is the post's card key, a reply's parent is the replied comment's id.
     */
    private Comment createCommentFromInput() {
        String commentStr = binding.commentStrEdittext.getText().toString();
        String parentId = state.isDirectComment ? CommentAnalytics.buildCardKey(post) : replyComment.getId();
        // Clearing the box hides the send button through the TextWatcher, and the keyboard is
        // closed before the comment is built.
        binding.commentStrEdittext.setText("");
        setKeyboardFocus(binding.commentStrEdittext, false);

        // A post with no reporter gets -1 as the reporter id.
        int reporterId = post.getReporter() == null ? -1 : post.getReporter().getId();
        String cardId = CommentAnalytics.buildCardKey(post);
        String commentId = commentRepository.getCommentsCollection(cardId).document().getId();

        Comment comment = new Comment(
                commentId,
                state.isDirectComment,
                parentId,
                currentUser,
                commentStr,
                0,
                new Timestamp(new Date()),
                0,
                cardId,
                post.getTitle(),
                post.getType(), FirestoreUtils.getFirstImageUrl(post),
                reporterId,
                getReporterIds(post),
                0L,
                new HashMap<>(),
                ""
        );
        // The row starts with status 1, the same status retryUpload posts before it sends a
        // comment again.
        comment.setStatus(1);
        return comment;
    }

    /**
     * Same conversion as consumeData, used for reply pages; documents keep the order the query
     * returned them in.
     */
    private List<Comment> toCommentList(List<DocumentSnapshot> commentsList) {
        List<Comment> comments = new ArrayList<>();
        for (DocumentSnapshot doc : commentsList) {
            Comment comment = doc.toObject(Comment.class);
            comments.add(comment);
        }
        return comments;
    }

    /**
     * Returns an empty list, never null, when the post or its sub-reporter list is missing.
     */
    private List<Integer> getReporterIds(Post post) {
        List<Integer> reporterIds = new ArrayList<>();
        if (post != null && post.getSubReporters() != null) {
            for (Reporter subReporter : post.getSubReporters()) {
                reporterIds.add(subReporter.getId());
            }
        }
        return reporterIds;
    }

    /**
     * An intent with no action does nothing, so the screen stays empty. Each known action takes
     * the post from an extra, or only its id, and starts a different load path.
     */
    private void handleIntent2() {
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        if (intentAction == null) {
            return;
        }
        if ("com.android.local.comment.ACTION_VIEW".equals(intentAction)) {
            Logger.logDebug(TAG, "handleIntent: action view");
            if (intent.hasExtra("post")) {
                post = intent.getParcelableExtra("post");
                Logger.logDebug(TAG, "handleIntent() called post " + post);
                checkUserAndLoad();
            }
            // Comments are fetched asynchronously, and this flag is read by
            // maybeOpenCommentInputBox when they arrive; when set, the input box opens by itself.
            if (intent.hasExtra("is_commenting_extra")) {
                state.isCommentingRequested = intent.getBooleanExtra("is_commenting_extra", false);
            }
        }

        if ("com.android.local.comment.ACTION_FILL".equals(intentAction)) {
            Logger.logDebug(TAG, "handleIntent: action fill " );
            // With a comment extra, user info is loaded, the comment is posted and then the list
            // is loaded. With only a post, the user profile is fetched and registered before
            // loading.
            if (intent.hasExtra("comment_extra") && intent.hasExtra("post")) {
                Logger.logDebug(TAG, "handleIntent: action fill for comment");
                Comment comment = intent.getParcelableExtra("comment_extra");
                post = intent.getParcelableExtra("post");
                loadUserInfoAndMaybeAddComment(true, comment);
            } else if (intent.hasExtra("post")) {
                Logger.logDebug(TAG, "handleIntent: action fill for reply");
                post = intent.getParcelableExtra("post");
                downloadUserDataAndLoadComment();
            }
        }

        if ("com.android.local.comment.PUSH_COMMENT".equals(intentAction)) {
            Logger.logDebug(TAG, "handleIntent: action push");
            if (intent.hasExtra("post_id")) {
                // Marks this screen as push-launched so reloadComments fetches the post again if
                // the first fetch failed; type and id default to 0 when missing.
                state.isPushNotification = true;
                postId = intent.getIntExtra("post_id", 0);
                postType = intent.getIntExtra("post_type", 0);
                loadPost(postId, postType);
            }
        }
    }

    /**
     * Files a report with code 3 for the blocked user's comment; the outcome is only logged.
     */
    private void reportComment(final Comment comment) {
        commentRepository.addReport(CommentActivity.this, post, comment, 3, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void doc) {
                Logger.logDebug(TAG, "Report : onSuccess: ");
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "onError: " + message);
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "Report : onFailure: " + message);
            }
        });
    }

    /**
     * Wires every click to onClick, the keyboard watcher, the list and the touch helpers.
     * touchHandler is created here and is used by dispatchTouchEvent and the keyboard listener.
     */
    private void setupListeners() {
        binding.addComment.setOnClickListener(this);
        binding.icSpeech.setOnClickListener(this);
        binding.cancelReply.setOnClickListener(this);
        binding.ivRefresh.setOnClickListener(this);
        binding.errorState.retry.setOnClickListener(this);
        binding.commentStrEdittext.setOnClickListener(this);
        binding.commentEdittextContainer.setOnClickListener(this);
        setupKeyboardListener();

        binding.commentStrEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button is shown only while the box holds text, so onClick's add_comment
                // branch normally sees non-empty input.
                binding.addComment.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.refresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        // Pull-to-refresh starts disabled; only the refresh icon enables it, and consumeData,
        // maybeShowEmptyState or maybeShowErrorState disable it again.
        binding.refresh.setEnabled(false);
        binding.refresh.setRefreshing(false);
        binding.emptyState.clickToAddText.setOnClickListener(this);
        binding.emptyState.clickToAddArrow.setOnClickListener(this);

        binding.blockedState.readCommentText.setOnClickListener(this);
        setupCommentList();

        binding.test.setOnClickListener(this);

        touchHandler = new SwipeDismissTouchListener(findViewById(R.id.dismissView), CommentActivity.this, CommentActivity.this);
        binding.dismissView.setOnTouchListener(touchHandler);

        // The detector reports only through this callback, which stores the direction for
        // dispatchTouchEvent.
        swipeDetector = new SwipeDetector(this) {
            @Override
            public void onDirectionDetected(SwipeDirection direction) {
                swipeDirection = direction;
            }
        };
        // Both detectors use no-op listeners: dispatchTouchEvent reads only
        // scaleDetector.isInProgress(), and the tap callback returns false.
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener());
        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Returns true only for the two item ids it handles, which tells PopupMenu the click was
     * consumed.
     */
    private boolean onMenuItemSelected(int commentPosition, Post post, Comment comment, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.report:
                reportCommentToServer(commentPosition, post, comment);
                return true;

            case R.id.block_user:
                createAlertDialogForBlocking(commentPosition, comment);
                return true;
        }
        return false;
    }

    @Override
    public void onCommentShared(int position, Comment comment) {
        //Nothing to do
    }

    /**
     * Request code 6 matches the speech intent started from the mic button. The first result is
     * appended after a space to any text already typed, e.g. "hello" plus "world" becomes "hello
     * world"; an empty first result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Get result from RecognizerIntent, change text in editText widget
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                String commentText = TextUtils.isEmpty(binding.commentStrEdittext.getText()) ? "" : binding.commentStrEdittext.getText() + " ";
                binding.commentStrEdittext.setText(commentText + results.get(0));
            }
        }
    }

    /**
     * Returns to the caller whether a like happened and the post (which may have been fetched
     * here); onDismiss also ends through this method.
     */
    @Override
    public void onBackPressed() {
        setKeyboardFocus(binding.commentStrEdittext, false);
        Intent commentData = new Intent();
        commentData.putExtra("is_comment_liked", commentLiked);
        if (post != null) {
            commentData.putExtra("post", post);
        }
        setResult(RESULT_OK, commentData);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_comment:
                // The tap is logged even when the box is empty.
                Bundle bundle = AnalyticsBundles.buildCommentBundle(null, String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), binding.commentStrEdittext.getText().toString());
                analytics.logEvent("tap_submit_comment", bundle);
                if (!binding.commentStrEdittext.getText().toString().equals("")) {
                    Comment comment = createCommentFromInput();
                    addComment(comment);
                }
                break;

            case R.id.empty_state_click_to_add:
            case R.id.empty_state_click_to_add_arrow:
            // A tap on the box, or on either empty-state control, counts as a comment-box tap and
            // then shows the keyboard.
            case R.id.comment_str_edittext:
                onCommentBoxTapped();
                openKeyboard();
                break;

            case R.id.ic_speech:
                try {
                    Bundle voiceTypingBundle = new AnalyticsEventBuilder().setCategory("comment_screen").getBundle();
                    analytics.logEvent("tap_voice_typing", voiceTypingBundle);
                    Intent intent = IntentUtils.buildSpeechRecognitionIntent(this);
                    // ActivityNotFoundException is caught, so on a device without a speech
                    // recognizer the tap only logs.
                    startActivityForResult(intent, 6);
                } catch (ActivityNotFoundException e) {
                    Logger.logDebug(TAG, "startVoiceInput: " + e.getMessage());
                }
                break;

            case R.id.cancel_reply:
                cancelReply();
                break;

            // The retry event includes the post fields only when a post exists, which is not the
            // case when a push-launched post fetch failed.
            case R.id.retry:
                Bundle retryBundle = new Bundle();
                if (post != null) {
                    retryBundle = AnalyticsBundles.buildCommentBundle(null, String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), null);
                }
                retryBundle = AnalyticsBundles.withAction(retryBundle, "load_comments");
                analytics.logEventWithScreen("tap_retry", "comment_screen", retryBundle);
                reloadComments();
                break;

            case R.id.iv_refresh:
                // The spinner is turned on before onRefresh so consumeData sees isRefreshing() and
                // replaces the list instead of appending.
                binding.refresh.setEnabled(true);
                binding.refresh.setRefreshing(true);
                onRefresh();
                break;

            case R.id.comment_edittext_container:
                // Re-attaching the listener before performClick sends the click through onClick's
                // comment_str_edittext case, so it behaves exactly like tapping the box itself.
                binding.commentStrEdittext.setOnClickListener(this);
                binding.commentStrEdittext.performClick();
                setKeyboardFocus(binding.commentStrEdittext, true);
                break;

            case R.id.read_comment_guideline:
                openCommunityGuidelines();
                break;

            case R.id.test:
                Intent testIntent = new Intent();
                testIntent.putExtra("post", post);
                IntentFactory.startActivityWithIntent2(CommentActivity.this, testIntent, "testActivity.VIEW");
                break;
        }
    }

    private void openCommunityGuidelines() {
        String urltoLoad = getResources().getString(R.string.community_guidelines_link_text);
        analytics.logEvent("tap_terms_and_conditions", null);
        CustomTabsUtils.openUrl(CommentActivity.this, urltoLoad);
    }

    private void openKeyboard() {
        Logger.logDebug(TAG, "openKeyboard: ");
        setKeyboardFocus(binding.commentStrEdittext, true);
    }

    /**
     * Only for users signed in to the backend whose Firebase auth is still missing. The callback
     * returns null and its result is not used, so comment writes still go through the login dialog
     * until auth is done.
     */
    private void requestSignInIfNeeded() {
        LoginUtils loginUtils = LoginUtils.INSTANCE;
        if (loginUtils.isAuthenticated(this) && !loginUtils.isFirebaseAuthDone(this)) {
            signInHelper.signInWithServerToken(this, 3, success -> {
                // result not handled here currently
                return null;
            });
        }
    }


    /**
     * Clearing the cursor makes the next getComments start from the first page. A push-launched
     * screen whose post never loaded fetches the post first.
     */
    private void reloadComments() {
        state.lastDocument = null;
        if (state.isPushNotification && !state.isPostLoaded) {
            loadPost(postId, postType);
        } else {
            checkUserAndLoad();
        }
    }

    /**
     * Order matters: the binding must exist before setupListeners, and state plus the adapter must
     * exist before handleIntent2 starts any load, because the load callbacks use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CommentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics.logCurrentScreen("comment_screen");
        state = new CommentScreenState();
        sessionTimer.launch();
        analytics.logScreenView("viewed_screen_comments", null);
        setupListeners();
        handleIntent2();
        requestSignInIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Any work still held by disposable is disposed so its callbacks don't touch a destroyed
        // activity.
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }

    private void onCommentReportClicked(int commentPosition, Comment comment, View view) {
        Logger.logDebug(TAG, "onClickReport: ");
        showReportPopup(commentPosition, post, comment, view);
    }

    /**
     * The tap is logged before the block check, so blocked users are counted but nothing is sent.
     * Errors and failures toast a login prompt when the is_auth pref is false, and a generic
     * failure otherwise.
     */
    private void reportCommentToServer(int commentPosition, Post post, Comment comment) {
        Bundle bundle = AnalyticsBundles.buildCommentBundle(comment.getId(), String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), comment.getCommentStr());
        bundle = AnalyticsBundles.withUserId(bundle, String.valueOf(comment.getUser().getUserId()));
        analytics.logEvent("tap_report", bundle);
        if (getUserInfo().isBlocked()) return;

        final Activity activity = this;
        commentRepository.reportComment(this, post, comment, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void doc) {
                Logger.logDebug(TAG, "Report : onSuccess: ");
                Toast.makeText(activity, getResources().getString(R.string.report_successfull), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "onError: " + message);
                if (!PrefUtils.getBoolean(activity, "is_auth"))
                    Toast.makeText(activity, getResources().getString(R.string.report_failed_login_please), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, getResources().getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "Report : onFailure: " + message);
                if (!PrefUtils.getBoolean(activity, "is_auth"))
                    Toast.makeText(activity, getResources().getString(R.string.report_failed_login_please), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, getResources().getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the row with status 1 and writes the same comment again; the result is applied through
     * showNewCommentUploadStatus just like a first upload, but no analytics event or count update
     * is sent.
     */
    private void retryUpload(int position, Comment comment) {
        adapter.notifyItemChanged(position, new LoadStatus(1));
        commentRepository.addComment(post, comment, new CommentSubmitCallback() {
            @Override
            public void onSuccess(Comment comment, Post post) {
                showNewCommentUploadStatus(comment, new LoadStatus(2));
            }

            @Override
            public void onFailure(Comment comment, String message) {
                Logger.logDebug(TAG, "onFailure: " + message);
                showNewCommentUploadStatus(comment, new LoadStatus(3));
            }
        });
    }

    /**
     * Fixed size is safe because comment rows never change the RecyclerView's own bounds; the
     * scroll listener keeps isAtTop and isLoadingMore current for touch routing and starts paging.
     */
    private void setupCommentList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentsAdapter(this, new ArrayList<>(), false, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        BottomSpacingDecoration decoration = new BottomSpacingDecoration(this, R.dimen.space_between_comment_list_items);
        binding.recyclerView.addItemDecoration(decoration);

        binding.recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    final LinearLayoutManager currentLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        super.onScrolled(recyclerView, dx, dy);
                        // An empty list gives -1 from findFirstVisibleItemPosition, which counts
                        // as being at the top.
                        if (layoutManager.findFirstVisibleItemPosition() > 0) {
                            isAtTop = false;
                            Log.d("SCROLLINGDOWN", "SCROLL");
                        } else {
                            isAtTop = true;
                            Log.d("SCROLLINGUP", "SCROLL");
                        }

                        if (layoutManager.findLastVisibleItemPosition() >= (adapter.getItemCount() - 1)) {
                            isLoadingMore = true;
                            Log.d("SCROLLINGDOWN", "SCROLL");

                        } else {
                            isLoadingMore = false;
                            Log.d("SCROLLINGUP", "SCROLL");
                        }

                        // Prefetch window: with 20 items and item 16 the last fully visible, 20 -
                        // 16 = 4 < 5, so the next page is requested. When no item is fully visible
                        // the position is -1 and 20 - (-1) = 21, so nothing loads.
                        int totalItemCount = currentLayoutManager.getItemCount();
                        int lastVisibleItem = currentLayoutManager.findLastCompletelyVisibleItemPosition();
                        if (state.hasMore && (totalItemCount - lastVisibleItem) < 5) {
                            loadComments("scroll");
                        }
                    }
                });
    }

    /**
     * Runs only when online and nothing is loading. Reply metadata is cleared first because the
     * reload rebuilds the list. Otherwise the spinner is stopped and pull-to-refresh disabled
     * again.
     */
    @Override
    public void onRefresh() {
        Logger.logDebug(TAG, "onRefresh: ");
        Bundle loadedBundle = new AnalyticsEventBuilder()
                .setPostId(String.valueOf(post != null ? post.getId() : 0))
                .setCategoryNameEng(Logger.getPrimaryCategoryKey(post))
                .setType("comment_modal")
                .getBundle();
        analytics.logEvent("tap_to_refresh", loadedBundle);
        boolean isConnected = NetworkUtils.isNetworkConnected(this);
        if (isConnected && !state.isLoading) {

            if (adapter != null) {
                adapter.clearRepliesMetadata();
            }
            reloadComments();
        } else {
            binding.refresh.setRefreshing(false);
            binding.refresh.setEnabled(false);
        }
    }

    @Override
    public void onScreenshotCaptured(String filePath) {
        Bundle bundle = new AnalyticsEventBuilder().setStoragePermission("yes").getBundle();
        analytics.logEvent("screenshot_capture_user", bundle);
    }

    /**
     * Lazily creates a default UserInfo, so block and super-user checks work for users whose info
     * was never fetched.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    @Override
    public void onScreenshotFailed() {
        Bundle bundle = new AnalyticsEventBuilder().setStoragePermission("no").getBundle();
        analytics.logEvent("screenshot_capture_user", bundle);
    }

    @Override
    public void onCommentLiked(int position, Comment comment) {
        Logger.logDebug(TAG, "onClickRetryUpload: ");
        Bundle bundle = AnalyticsBundles.buildCommentBundle(null, String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), null);
        bundle = AnalyticsBundles.withAction(bundle, "failed_comment");
        analytics.logEventWithScreen("tap_retry", "comment_screen", bundle);
        retryUpload(position, comment);
    }

    @Override
    public void onCommentReported(int position, Comment comment) {
        Bundle bundle = AnalyticsBundles.buildCommentBundle(comment.getId(), String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), null);
        analytics.logEvent("tap_reply", bundle);
        if (getUserInfo().isBlocked()) return;
        replyComment = comment;
        replyPosition = position;

        state.isDirectComment = false;
        binding.replyInfoContainer.setVisibility(View.VISIBLE);
        binding.replyInfoText.setText(getString(R.string.reply_info_text, comment.getUser().getUserName()));
        binding.commentStrEdittext.performClick();
    }

    @Override
    public void onCommentDeleted(int position, Comment comment) {
        pendingComment = comment;
        likePosition = position;
        Bundle bundle = new AnalyticsEventBuilder()
                .setCommentId(comment.getId())
                .setCommenterId(String.valueOf(comment.getReporterId()))
                .setPostId(comment.getPostId())
                .setCategoryNameEng(Logger.getPrimaryCategoryKey(post))
                .setState(comment.isLiked() ? "dislike" : "like")
                .getBundle();
        analytics.logEvent("tap_comment_like", bundle);

        if (!LoginUtils.INSTANCE.isFirebaseAuthDone(this)) {
            showLoginDialog(LOGIN_ACTION_LIKE_COMMENT);
        } else {
            likeComment(position, comment);
        }
    }

    /**
     * On success the row is rebinded with a Like payload carrying the new count (null becomes 0)
     * and liked flag 1 or 2, chosen from comment.isLiked() when the callback runs. Errors only
     * log.
     */
    private void likeComment(int position, Comment comment) {
        commentRepository.toggleCommentLike(this, post, comment, new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long likeCount) {
                commentLiked = true;
                Logger.logDebug(TAG, "Report : onSuccess: ");
                Like like = new Like();
                like.setNumLikes(likeCount != null ? likeCount : 0L);
                like.setLiked(comment.isLiked() ? 1 : 2);
                adapter.notifyItemChanged(position, like);
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "onError: " + message);
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "Report : onFailure: " + message);
            }
        });
    }

    @Override
    public void onCommentsLoaded(int position, Comment comment, DocumentSnapshot doc, boolean isForLoadMore, boolean blindLoad) {
        if (!isForLoadMore) {
            CommentAnalytics.trackAction(analytics, comment, post, 1003);
        }
        loadReplies(position, comment, doc, isForLoadMore);
    }

    @Override
    public void onCommentsCleared() {

    }

    /**
     * Fades the backdrop as the screen is dragged: alpha = 1 - |offsetX| / (4 * viewWidth), e.g.
     * width 1000 and offset 2000 gives 0.5, and offset 4000 gives 0.
     */
    @Override
    public void onDrag(float offsetX, int viewWidth) {
        float alpha = 1.0f - 1.0f / viewWidth / 4 * Math.abs(offsetX);
        binding.backgroundView.setAlpha(alpha);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if (visibility) {
            if (loginAction == LOGIN_ACTION_LIKE_COMMENT) {
                if (pendingComment != null && likePosition != -1) {
                    likeComment(likePosition, pendingComment);
                } else Logger.showToast(this, getString(R.string.comm_submission_failed_message));
            } else {
                if (pendingComment != null) {
                    if (currentUser != null) {
                        pendingComment.setUser(currentUser);
                        addCommentToDb(pendingComment);
                    } else {
                        downloadUserDataAndAddComment(pendingComment);
                    }
                } else {
                    Logger.showToast(this, getString(R.string.comm_submission_failed_message));
                }
            }
        } else {
            Logger.showToast(this, getString(R.string.login_failure_message));
        }
    }

    @Override
    public void onCommentMenuClicked(int position, Comment comment, View view) {
        Logger.logDebug(TAG, "onClickReport: ");
        if (getUserInfo().isBlocked()) return;
        onCommentReportClicked(position, comment, view);
    }

    /**
     * Active time is logged and the timer stopped on every pause; onResume restarts it, so each
     * visible stretch is measured separately.
     */
    @Override
    protected void onPause() {
        super.onPause();
        logCommentCloseTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sessionTimer.resume();
    }

    /**
     * Picks which spinner to show (the bottom one when rows exist, the full-screen one when not,
     * neither while refreshing), then requests one page after state.lastDocument unless a load is
     * already running.
     */
    private void loadComments(String method) {
        Logger.logDebug(TAG, "loadComments : " + method);
        binding.errorState.getRoot().setVisibility(View.GONE);
        binding.emptyState.getRoot().setVisibility(View.GONE);

        if (adapter.getItemCount() > 0) {
            binding.progressBar.setVisibility(View.GONE);
            binding.bottomProgressBar.setVisibility(binding.refresh.isRefreshing() ? View.GONE : View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(binding.refresh.isRefreshing() ? View.GONE : View.VISIBLE);
            binding.bottomProgressBar.setVisibility(View.GONE);
        }

        // Clearing hasMore before the request keeps the scroll listener from firing again on each
        // scroll event; onSuccess sets it back only when the page was full.
        state.hasMore = false;

        if (!state.isLoading) {
            state.isLoading = true;
            commentRepository.getComments(CommentActivity.this, disposable, post, state.lastDocument, new ResultCallback<List<DocumentSnapshot>>() {
                @Override
                public void onSuccess(List<DocumentSnapshot> documents) {
                    Logger.logDebug(TAG, "loadComments :onSuccess: ");
                    binding.progressBar.setVisibility(View.GONE);
                    binding.bottomProgressBar.setVisibility(View.GONE);
                    int size = documents.size();
                    // A batch of 15 or more documents means more may follow, e.g. 15 gives true
                    // and 14 gives false; the last document becomes the cursor for the next page.
                    state.hasMore = size >= 15;
                    if (size > 0) {
                        state.lastDocument = documents.get(documents.size() - 1);
                        consumeData(documents);
                        maybeOpenCommentInputBox();
                    } else {
                        maybeShowEmptyState();
                    }
                }

                @Override
                public void onError(String message) {
                    Logger.logDebug(TAG, "loadComments : onError: " + message);
                    maybeShowErrorState();
                }

                @Override
                public void onFailure(String message) {
                    Logger.logDebug(TAG, "onFailure: " + message);
                    maybeShowErrorState();
                }
            });
        }
    }

    /**
     * Sets isPostLoaded to false first, so reloadComments keeps fetching the post until
     * onPostLoaded succeeds. The input area stays hidden until the blocked-banner check shows it
     * again. Type 9 is fetched with fetchPoll, every other type with fetchPost.
     */
    private void loadPost(final int postId, int postType) {
        Logger.logDebug(TAG, "loadPost id:" + postId);
        state.isPostLoaded = false;

        binding.errorState.retry.setOnClickListener(this);
        binding.ivRefresh.setOnClickListener(this);
        binding.commentEdittextContainer.setOnClickListener(this);
        binding.commentContainer.setVisibility(View.GONE);
        boolean connectionStatus = NetworkUtils.checkConnectivity(CommentActivity.this, binding.rootLayout, true);
        // No connectivity shows the error state right away, and its retry button goes back through
        // reloadComments.
        if (!connectionStatus) {
            binding.errorState.getRoot().setVisibility(View.VISIBLE);
            return;
        }

        if (postType == 9) {
            userApi.fetchPoll(postId, new ResultCallback<Post>() {
                @Override
                public void onSuccess(Post poll) {
                    onPostLoaded(poll);
                }

                @Override
                public void onError(String message) {
                    Logger.logDebug(TAG, "getPoll : onError: " + message);
                    binding.errorState.getRoot().setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String message) {
                    Logger.logDebug(TAG, "getPoll : onFailure: " + message);
                    binding.errorState.getRoot().setVisibility(View.VISIBLE);
                }
            });
        } else {
            userApi.fetchPost(postId, new ResultCallback<Post>() {
                @Override
                public void onSuccess(Post loadedPost) {
                    onPostLoaded(loadedPost);
                }

                @Override
                public void onError(String message) {
                    Logger.logDebug(TAG, "getPost : onError: " + message);
                    binding.errorState.getRoot().setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String message) {
                    Logger.logDebug(TAG, "getPost : onFailure: " + message);
                    binding.errorState.getRoot().setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * A first expansion puts the row in status 4 before the request. Both a non-empty and an empty
     * result end in status 5, and errors in 6. The last document is passed to showReplies so the
     * adapter can ask for the following page.
     */
    private void loadReplies(int position, Comment comment, DocumentSnapshot doc, final boolean isForLoadMore) {
        if (!isForLoadMore) {
            LoadStatus status = new LoadStatus(4);
            adapter.notifyItemChanged(position, status);
        }
        commentRepository.getReplies(CommentActivity.this, post, String.valueOf(comment.getId()), doc, isForLoadMore, new ResultCallback<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                Logger.logDebug(TAG, "loadReplies :onSuccess: ");
                List<DocumentSnapshot> documents = querySnapshot.getDocuments();
                if (documents.size() > 0) {
                    DocumentSnapshot lastDoc = documents.get(documents.size() - 1);
                    List<Comment> finalReplyList = toCommentList(documents);
                    adapter.showReplies(comment, finalReplyList, position, isForLoadMore, lastDoc);
                    isLoadingMore = false;
                    adapter.updateCommentStatus(position, new LoadStatus(5));
                } else {
                    adapter.updateCommentStatus(position, new LoadStatus(5));
                }
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "loadComments : onError: " + message);
                adapter.updateCommentStatus(position, new LoadStatus(6));
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "onFailure: " + message);
                adapter.updateCommentStatus(position, new LoadStatus(6));
            }
        });
    }

    /**
     * Decides how much user setup runs before comments load: registered users fetch their info
     * (after a verified-status sync on upgraded installs), signed-in unregistered users are
     * registered first, and anonymous users load comments directly with the default UserInfo.
     */
    private void checkUserAndLoad() {
        if (PrefUtils.getBooleanOrDefault(this, "is_user_registered_in_firestore", false)) {

            if (((LokalApplication) getApplication()).isVersionUpgrade180() && !PrefUtils.getBooleanOrDefault(this, "is_user_verified_updated_in_firestore", false)) {
                updateUserInfoForVersionChange2();
            } else {
                loadUserInfoAndMaybeAddComment(false, null);
            }
        } else {
            if (PrefUtils.getBoolean(this, "is_auth")) {
                downloadUserDataAndLoadComment();
            } else {
                loadComments("user without registration");
            }
        }
    }

    /**
     * setUserInfo must run before addComment, because addCommentToDb checks the block flag on the
     * info it stores. The comment is inserted before the first page loads, and that page is
     * appended after it.
     */
    private void loadUserInfoAndMaybeAddComment(final boolean addComment, final Comment comment) {
        binding.progressBar.setVisibility(View.VISIBLE);

        commentRepository.fetchUserInfo(this, disposable, new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                Logger.logDebug(TAG, "loadUserInfoAndMaybeAddComment: onSuccess : " + info);
                setUserInfo(info);
                if (addComment) {
                    addComment(comment);
                }
                loadComments("user with registration");
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "loadUserInfoAndMaybeAddComment: onError : " + message);
                maybeShowErrorState();
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "loadUserInfoAndMaybeAddComment: onFailure : " + message);
                maybeShowErrorState();
            }
        });
    }

    /**
     * Sends the analytics event only when a post is known, but stops the timer in every case.
     */
    private void logCommentCloseTime() {
        Logger.logDebug(TAG, "logCommentCloseTime: active time " + sessionTimer.getElapsedSeconds());
        if (post != null) {
            Bundle b = AnalyticsBundles.buildCommentBundle(null, String.valueOf(post.getId()), Logger.getPrimaryCategoryName(post), null);
            b = AnalyticsBundles.withActiveTime(b, String.valueOf(sessionTimer.getElapsedSeconds()));
            analytics.logSessionEvent("comment_close", b);
        }
        sessionTimer.stop();
    }

    /**
     * The first tap after an intent asked for commenting is the automatic one from
     * maybeOpenCommentInputBox; it only clears the flag, so only later real taps send action 1002.
     */
    private void onCommentBoxTapped() {
        if (state.isCommentingRequested) {
            state.isCommentingRequested = false;
        } else {
            CommentAnalytics.trackPostAction(analytics, post, 1002);
        }
    }

    /**
     * Runs after every successful page and on the empty state. Because the click goes through
     * onCommentBoxTapped, which clears isCommentingRequested, the box opens automatically at most
     * once.
     */
    private void maybeOpenCommentInputBox() {
        Logger.logDebug(TAG, "maybeOpenCommentInputBox : ");
        if (getUserInfo().isBlocked()) return;
        if (state.isCommentingRequested) {
            binding.commentStrEdittext.setOnClickListener(this);
            binding.commentStrEdittext.performClick();
            setKeyboardFocus(binding.commentStrEdittext, true);
        }
    }

    /**
     * Blocked users see the banner instead of the input area. A block reason id of -1 shows the
     * generic blocked text, any other id shows the stored reason.
     */
    private void maybeShowBlockedBanner2() {
        if (getUserInfo().isBlocked()) {
            binding.blockedState.getRoot().setVisibility(View.VISIBLE);
            binding.commentContainer.setVisibility(View.GONE);
            Logger.logDebug(TAG, "maybeShowBlockedBanner() called" + " userinfo " + getUserInfo().getBlockReasonId());
            binding.blockedState.blockedReasonText.setText(getUserInfo().getBlockReasonId() == -1 ? getResources().getString(R.string.blocked_from_commenting) : getUserInfo().getBlockReason());
        } else {
            binding.blockedState.getRoot().setVisibility(View.GONE);
            binding.commentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void maybeShowEmptyState() {
        Logger.logDebug(TAG, "maybeShowEmptyState: ");
        state.isLoading = false;
        if (binding.refresh.isRefreshing()) {
            binding.refresh.setRefreshing(false);
            binding.refresh.setEnabled(false);
        }
        // The empty state is shown only when the list has no rows, such as after a first load
        // returned nothing; an empty later page leaves existing rows in place.
        if (adapter.getItemCount() > 0) {
            binding.emptyState.getRoot().setVisibility(View.GONE);
            binding.errorState.getRoot().setVisibility(View.GONE);
        } else {
            binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            maybeOpenCommentInputBox();
        }
        maybeShowBlockedBanner2();
    }

    /**
     * Also clears isLoading so a retry can start a new request. The error view appears only over
     * an empty list, so a failed next page keeps the rows already shown.
     */
    private void maybeShowErrorState() {
        Logger.logDebug(TAG, "maybeShowErrorState: ");
        state.isLoading = false;
        binding.progressBar.setVisibility(View.GONE);
        binding.bottomProgressBar.setVisibility(View.GONE);
        if (binding.refresh.isRefreshing()) {
            binding.refresh.setRefreshing(false);
            binding.refresh.setEnabled(false);
        }
        if (adapter.getItemCount() > 0) {
            binding.errorState.getRoot().setVisibility(View.GONE);
        } else {
            binding.errorState.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Infers the keyboard from root height changes: a shrink means it opened and swipe-to-dismiss
     * is turned off, a growth means it closed. The first layout only records the height. This runs
     * on later layout passes, after setupListeners has assigned touchHandler.
     */
    public void setupKeyboardListener() {
        final View rootView = binding.rootLayout;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                     private int previousHeight;

                                                                     @Override
                                                                     public void onGlobalLayout() {
                                                                         int height = rootView.getHeight();
                                                                         if (previousHeight != 0) {
                                                                             if (previousHeight > height) {
                                                                                 keyboardVisible = true;
                                                                                 touchHandler.setTouchDisabled(true);
                                                                             } else if (previousHeight < height) {
                                                                                 keyboardVisible = false;
                                                                                 touchHandler.setTouchDisabled(false);
                                                                             }
                                                                         }
                                                                         previousHeight = height;
                                                                     }
                                                                 }
        );
    }


    /**
     * Reached only for the first event the activity dispatches. DOWN and UP go to both the list
     * and the dismiss listener, and every event feeds the scale and gesture detectors.
     */
    private void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handleTouchUp(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleTouchDown(event);
        }

        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
    }

    private void handleTouchDown(MotionEvent event) {
        // Clearing the direction makes the new gesture start undecided.
        swipeDirection = null;
        binding.recyclerView.dispatchTouchEvent(event);
        touchHandler.onTouch(binding.dismissView, event);
    }

    private void handleTouchUp(MotionEvent event) {
        touchHandler.onTouch(binding.dismissView, event);
        binding.recyclerView.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (lastTouchAction == 999) handleTouch(event);
        else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) swipeDirection = null;
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }

        int action = event.getAction();
        if (action != lastTouchAction) {
            // new interaction
            wasAtTop = isAtTop;
            wasLoadingMore = isLoadingMore;
        }

        lastTouchAction = action;

        // UP and CANCEL always reach the dismiss listener, even when the event is routed elsewhere
        // below.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchHandler.onTouch(binding.dismissView, event);
        }

        // Get the current location and dimensions of the EditText view
        Rect editTextRect = new Rect();
        binding.commentStrEdittext.getGlobalVisibleRect(editTextRect);

        // Check if the touch event is inside the EditText view
        if (editTextRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            binding.commentEdittextContainer.performClick();
            return binding.commentStrEdittext.dispatchTouchEvent(event);
        }

        if (swipeDirection != null) {
            System.out.println("DIRECTION-" + swipeDirection.toString());

        } else System.out.println("DIRECTION- NULL");

        // Before a direction is known, pinches and multi-finger touches go to the list.
        if (swipeDirection == null) {
            if (scaleDetector.isInProgress() || event.getPointerCount() > 1)
                return binding.recyclerView.dispatchTouchEvent(event);
        }

        swipeDetector.onTouch(event);
        // The list scrolls when it can move the way the finger goes: an upward swipe while not at
        // the bottom, or a downward swipe while not at the top. This check is skipped while the
        // empty or error view shows.
        if (swipeDirection != null && (binding.emptyState.getRoot().getVisibility() != View.VISIBLE && binding.errorState.getRoot().getVisibility() != View.VISIBLE)) {
            if ((swipeDirection == SwipeDetector.SwipeDirection.UP && !wasLoadingMore) || (swipeDirection == SwipeDetector.SwipeDirection.DOWN && !wasAtTop))
                return binding.recyclerView.dispatchTouchEvent(event);
        }

        // At the top or bottom edge, or over the empty or error view, vertical swipes drag the
        // screen away and horizontal swipes still go to the list. Touches that reach none of these
        // cases get the normal dispatch.
        if (wasLoadingMore || wasAtTop || binding.emptyState.getRoot().getVisibility() == View.VISIBLE || binding.errorState.getRoot().getVisibility() == View.VISIBLE) {
            if (swipeDirection != null) {
                switch (swipeDirection) {
                    case UP:
                    case DOWN:
                        return touchHandler.onTouch(binding.dismissView, event);
                    case LEFT:
                    case RIGHT:
                        return binding.recyclerView.dispatchTouchEvent(event);
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDismiss() {
        binding.commentContainer.setAlpha(0.0f);
        Bundle loadedBundle = new AnalyticsEventBuilder()
                .setPostId(String.valueOf(post != null ? post.getId() : 0))
                .setCategoryNameEng(Logger.getPrimaryCategoryKey(post))
                .setType("comment_modal")
                .getBundle();
        analytics.logDismissEvent("swipe_to_dismiss", loadedBundle);
        onBackPressed();
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Super users get report_block_menu, others report_menu; onMenuItemSelected handles the report
     * and block_user item ids.
     */
    public void showReportPopup(int commentPosition, Post post, Comment comment, View view) {
        Logger.logDebug(TAG, "crateReportPopup : ");
        Bundle bundle = AnalyticsBundles.withMenuSource("report");
        analytics.logEvent("tap_overflow_menu", bundle);

        PopupMenu popup = new PopupMenu(CommentActivity.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(getUserInfo().isSuperUser() ? R.menu.report_block_menu : R.menu.report_menu, popup.getMenu());

        popup.setGravity(Gravity.BOTTOM);
        popup.setOnMenuItemClickListener(item -> {
            return onMenuItemSelected(commentPosition, post, comment, item);
        });

        popup.show();
    }

    /**
     * loginAction is recorded even when a dialog already exists, so the latest requested action is
     * the one resumed after login.
     */
    private void showLoginDialog(int loginAction) {
        this.loginAction = loginAction;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName()) == null) {
            LanguageSwitchHostDialog languageSwitchHostDialog = LanguageSwitchHostDialog.newInstance(this, getResources().getString(R.string.login_title_comment), "comment");
            fragmentManager.beginTransaction().add(languageSwitchHostDialog, LanguageSwitchHostDialog.class.getSimpleName()).commit();
        }
    }

    /**
     * The row position is looked up when the runnable runs, 100 ms later, not when it is posted,
     * so rows added or removed in between are taken into account. A comment no longer in the list
     * (-1) is skipped.
     */
    private void showNewCommentUploadStatus(final Comment comment, final LoadStatus status) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(TAG, "run: ");
                int position = adapter != null ? adapter.getPositionForComment(comment) : -1;
                Logger.logDebug(TAG, "showNewCommentUploadStatus: commentId: " + comment.getId() + " pos: " + position);
                if (position == -1) {
                    return;
                }
                adapter.updateCommentStatus(position, status);
            }
        }, 100);

    }

    private void updateCommentCount(Comment doc, Post post) {
        userApi.updateCommentCount(post, new ResultCallback<String>() {
            @Override
            public void onSuccess(String postResponse) {
                Logger.logDebug(TAG, "updateCommentCountInLokalApi :onSuccess: " + postResponse);
            }

            @Override
            public void onError(String message) {
                Logger.logDebug(TAG, "updateCommentCountInLokalApi :onError: " + message);
            }

            @Override
            public void onFailure(String message) {
                Logger.logDebug(TAG, "updateCommentCountInLokalApi :onFailure: " + message);
            }
        });

    }

    /**
     * Focus is requested in both cases; the keyboard is shown only when showing is asked for and
     * focus was actually granted, and is hidden otherwise.
     */
    public void setKeyboardFocus(View editText, boolean value) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (value && editText.requestFocus()) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Paging and compose state shared by the load and posting methods. lastDocument is the
     * Firestore cursor for the next page, and null means start over.
     */
    private static class CommentScreenState {
        private final int pageSize = 5;
        private boolean hasMore = false;
        private boolean isLoading = false;
        private boolean isDirectComment = true;
        private boolean isCommentingRequested = false;
        /**
         * Starts true so only the push flow, where loadPost sets it to false, makes reloadComments
         * fetch the post again.
         */
        private boolean isPostLoaded = true;
        private boolean isPushNotification = false;
        private DocumentSnapshot lastDocument;
    }
}
