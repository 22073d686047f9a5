/*
 * Reads and writes a post's comment section in Firestore, plus the user documents it depends on,
 * and reports results through ResultCallback, CommentListener or RxJava observers. Small helpers
 * build every path: posts/{key}/comments/{id} for both comments and replies, users/{id},
 * blocked_users/{id} and reported/{commentId}. Public methods either chain Firestore Tasks
 * straight to callbacks, or wrap each Task in Observable.create and compose them with flatMap.
 * Those chains subscribe on Schedulers.io(), observe on AndroidSchedulers.mainThread() and add their
 * subscription to the caller's CompositeDisposable. Counters such as numComments, numOfReplies,
 * numLikes and numReports change inside transactions; the only other shared state is preferences
 * read through PrefUtils.
 */
package comments.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import callbacks.ResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.WriteBatch;

import get.lokal.localnews.datamodels.comments.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callbacks.CommentSubmitCallback;

import app.navigation.Logger;

import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.api.datamodels.comment.CommentUser;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.utils.PrefUtils;


import app.models.TypedEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;


import app.media.DateFormatter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no mutable state beyond the injected FirebaseFirestore; every call reads preference values
 * such as the current user id when it runs, rather than keeping them in fields.
 */
public class FireStoreClient {

    private static final String TAG = "debug_app : FireStoreClient";

    private final FirebaseFirestore firestore;

    /**
     * Package-private, so only classes in comments.data can construct it directly.
     */
    FireStoreClient(@NonNull FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public CollectionReference getCommentsCollection(@NonNull String cardKey) {
        // Comments and replies share this one subcollection; a reply differs only by directComment
        // false and a parentId pointing at another document here.
        return firestore.collection("posts").document(cardKey).collection("comments");
    }

    @NonNull
    public DocumentReference getPostDoc(@NonNull String postId) {
        return firestore.collection("posts").document(postId);
    }

    @NonNull
    public DocumentReference getCommentDoc(@NonNull String postId, @NonNull String commentId) {
        // Same path as getCommentsCollection(postId).document(commentId); addReport and
        // addReplyComment also pass a parentId here to reach the parent comment.
        return firestore.collection("posts").document(postId).collection("comments").document(commentId);
    }

    @NonNull
    private DocumentReference getUserDoc(@NonNull String userId) {
        return firestore.collection("users").document(userId);
    }

    @NonNull
    private DocumentReference getBlockedUserDoc(@NonNull String userId) {
        // Keyed by the same user id as users/{id}, so the blocking batches write both documents
        // with one id.
        return firestore.collection("blocked_users").document(userId);
    }

    @NonNull
    private DocumentReference getReportedDoc(@NonNull String reportedCommentId) {
        // Keyed by the comment id alone, without the post key; addReport reads it to choose
        // between a full set and a count-only update.
        return firestore.collection("reported").document(reportedCommentId);
    }

    // Reads the user document from the local cache when it was fetched recently, falling back to the server.
    private Observable<DocumentSnapshot> getCurrentUserInfo(Context context) {
        // The timestamp is stored only by cacheUserInfo after a successful server read; before any
        // such read the default 0L is used.
        long lastFetchTime = PrefUtils.getLongOrDefault(context, "firestore_user_info_last_fetch_time", 0L);
        // Within 15 minutes of that read, the cached copy is tried first. A cache miss or any
        // cache error switches to a server read via onErrorResumeNext, and that read's success
        // stamps a new time.
        if (DateFormatter.isWithinMinutes(lastFetchTime, 15)) {
            return getCurrentUserInfoFromCache(context)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource<DocumentSnapshot>>) throwable -> fallbackToServer(context, throwable));
        } else {
            // Outside the window no cache read is attempted; the server read also refreshes the
            // stored timestamp.
            return getCurrentUserInfoFromServer(context);
        }
    }
    
    /**
     * Drops the cache error and returns a fresh server observable, so the subscriber only ever
     * sees the server outcome.
     */
    private ObservableSource fallbackToServer(Context context, Throwable throwable) throws Exception {
        return getCurrentUserInfoFromServer(context);
    }
    
    private Observable<DocumentSnapshot> getCurrentUserInfoFromCache(Context context) {
        Logger.logDebug(TAG, "getCurrentUserInfoFromCache : ");
        // Falls back to the id "-1" when none is stored, so the read then targets users/-1.
        String currentUserId = PrefUtils.getStringOrDefault(context, "lokal_id", "-1");
        // Observable.create defers the lambda, so the Firestore read starts only when the chain is
        // subscribed.
        return Observable.create(emitter -> fetchUserFromCache(currentUserId, emitter));
    }
    
    /**
     * Source.CACHE answers from the local cache only and fails instead of going to the network
     * when the document is not cached. Exactly one onNext or onError is emitted, never onComplete.
     */
    private void fetchUserFromCache(String currentUserId, ObservableEmitter<DocumentSnapshot> emitter) throws Exception {
        getUserDoc(currentUserId)
                .get(Source.CACHE)
                .addOnSuccessListener(emitter::onNext)
                .addOnFailureListener(e -> emitter.onError(e));
    }
    
    /**
     * Server path shared by both branches of getCurrentUserInfo and by addUserInfo, so every use
     * of it updates the fetch-time preference.
     */
    private Observable<DocumentSnapshot> getCurrentUserInfoFromServer(Context context) {
        Logger.logDebug(TAG, "getCurrentUserInfoFromServer : ");
        String currentUserId = PrefUtils.getStringOrDefault(context, "lokal_id", "-1");
        return Observable.create(emitter -> fetchUserFromServer(currentUserId, context, emitter));
    }
    
    private void fetchUserFromServer(String currentUserId, Context context, ObservableEmitter<DocumentSnapshot> emitter) throws Exception {
        // Plain get() uses Firestore's default source, which tries the server and can fall back to
        // cached data when offline.
        getUserDoc(currentUserId)
                .get()
                .addOnSuccessListener(documentSnapshot -> cacheUserInfo(context, emitter, documentSnapshot))
                .addOnFailureListener(emitter::onError);
    }
    
    /**
     * Stores the fetch time before emitting, so later getCurrentUserInfo calls within 15 minutes
     * go to the cache first.
     */
    private static void cacheUserInfo(Context context, ObservableEmitter<DocumentSnapshot> emitter, DocumentSnapshot documentSnapshot) {
        PrefUtils.putLong(context, "firestore_user_info_last_fetch_time", System.currentTimeMillis());
        emitter.onNext(documentSnapshot);
    }

    /**
     * Writes with set(), which replaces the whole document with the serialized UserInfo;
     * updateOrCreateUserInfo calls it only after a read showed the document does not exist.
     */
    private Observable<String> setUserInfoIfAbsent(UserInfo user) {
        DocumentReference doc = getUserDoc(String.valueOf(user.getUserId()));
        return Observable.create(emitter -> setUserDoc(doc, user, emitter));
    }
    
    private static void setUserDoc(DocumentReference doc, UserInfo user, ObservableEmitter<String> emitter) throws Exception {
        doc
                .set(user)
                .addOnSuccessListener(unused -> notifyUserAdded(emitter, unused))
                .addOnFailureListener(emitter::onError);
    }
    
    private static void notifyUserAdded(ObservableEmitter<String> emitter, Void unused) {
        emitter.onNext("User document added successfully to firestore");
    }

    /**
     * Used when users/{id} already exists. update() changes only the four blocking fields and
     * keeps the rest of that document, while blocked_users/{id} is overwritten with a new UserInfo
     * built from commentUser carrying the same values. Both writes sit in one WriteBatch, so they
     * commit together or not at all.
     */
    private Observable<String> updateBlockedUserDoc(CommentUser commentUser) {
        Logger.logDebug(TAG, "updateBlockedUserDoc : " + commentUser);
        WriteBatch batch = firestore.batch();
        // One Timestamp instance feeds both writes, so blockedTime is identical in the two
        // documents.
        Timestamp now = new Timestamp(new Date());
        Map<String, Object> update = new HashMap<>();
        update.put("blocked", true);
        update.put("blockedTime", now);
        update.put("blockReason", commentUser.getBlockReason());
        update.put("blockReasonId", commentUser.getBlockReasonId());
        // Built with an empty token argument, unlike addUserInfoToFirestore, which passes the
        // stored unique token.
        UserInfo newUser = new UserInfo(commentUser, "");
        newUser.setBlocked(true);
        newUser.setBlockedTime(now);
        newUser.setBlockReasonId(commentUser.getBlockReasonId());
        newUser.setBlockReason(commentUser.getBlockReason());
        DocumentReference userDoc = getUserDoc(String.valueOf(commentUser.getUserId()));
        DocumentReference buserDoc = getBlockedUserDoc(String.valueOf(commentUser.getUserId()));
        batch.update(userDoc, update);
        batch.set(buserDoc, newUser);
        // The batch is assembled when this method runs but committed only on subscription, through
        // commitBlockedUserUpdate.
        return Observable.create(emitter -> commitBlockedUserUpdate(batch, emitter));
    }
    
    private static void commitBlockedUserUpdate(WriteBatch batch, ObservableEmitter<String> emitter) throws Exception {
        batch.commit()
                .addOnSuccessListener(unused -> notifyBlockedUserUpdated(emitter, unused))
                .addOnFailureListener(emitter::onError);
    }
    
    private static void notifyBlockedUserUpdated(ObservableEmitter<String> emitter, Void unused) {
        emitter.onNext("Blocked User document updated successfully in firestore");
    }

    /**
     * Used when users/{id} already exists; update() touches only these five fields. topics is
     * always reset to an empty list, so any topics stored earlier are cleared on each call.
     */
    private Observable<String> buildUserInfoUpdate(UserInfo user) {
        DocumentReference doc = getUserDoc(String.valueOf(user.getUserId()));
        Map<String, Object> updatePayload = new HashMap<>();
        updatePayload.put("userName", user.getUserName());
        updatePayload.put("registrationToken", user.getRegistrationToken());
        updatePayload.put("profilePic", user.getProfilePic());
        updatePayload.put("topics", new ArrayList<>());
        updatePayload.put("isVerified", user.getIsVerified());
        return Observable.create(emitter -> updateUserDoc(doc, updatePayload, emitter));
    }
    
    private static void updateUserDoc(DocumentReference doc, Map<String, Object> updatePayload, ObservableEmitter<String> emitter) throws Exception {
        doc
                .update(updatePayload)
                .addOnSuccessListener(unused -> notifyUserUpdated(emitter, unused))
                .addOnFailureListener(emitter::onError);
    }
    
    private static void notifyUserUpdated(ObservableEmitter<String> emitter, Void unused) {
        emitter.onNext("User document updated successfully in firestore");
    }

    /**
     * Always reads users/{id} from the server rather than through the cache window, and the
     * set-or-update choice rests on that read's exists() result. The read uses the stored current
     * user id, while the write targets userInfo.getUserId().
     */
    private Observable<String> addUserInfo(Context context, UserInfo userInfo) {
        return getCurrentUserInfoFromServer(context)
                .flatMap(documentSnapshot -> updateOrCreateUserInfo(userInfo, documentSnapshot));
    }
    
    /**
     * A missing document gets the full UserInfo; an existing one only gets its profile fields. The
     * raw ObservableSource return type lets both Observable<String> branches feed the flatMap.
     */
    private ObservableSource updateOrCreateUserInfo(UserInfo userInfo, DocumentSnapshot documentSnapshot) throws Exception {
        if (!documentSnapshot.exists()) {
            return setUserInfoIfAbsent(userInfo);
        } else {
            return buildUserInfoUpdate(userInfo);
        }
    }

    /**
     * With no cursor, delegates to getCommentsByFilter, whose first page can include the current
     * user's own flagged comments. With a cursor, fetches the next 15 regular top-level comments
     * only. disposable is used only on the first-page path.
     */
    public void getComments(Activity activity, CompositeDisposable disposable, TypedEntity post, DocumentSnapshot lastDocumentSnapshot, ResultCallback<List<DocumentSnapshot>> resultCallback) {
        Logger.logDebug(TAG, "getComments : ");
        String cardKey = CommentAnalytics.buildCardKey(post);
        if (lastDocumentSnapshot == null) {
            getCommentsByFilter(activity, disposable, post, resultCallback);
            return;
        }
        // Keeps comments with fewer than three reports, spam false and directComment true.
        // Firestore requires the inequality field to lead the orderBy, so numReports comes before
        // createdTime: all 0-report comments, newest first, precede 1-report ones.
        getCommentsCollection(cardKey)
                .whereLessThan("numReports", 3)
                .whereEqualTo("spam", false)
                .whereEqualTo("directComment", true)
                .orderBy("numReports")
                .orderBy("createdTime", Query.Direction.DESCENDING)
                .startAfter(lastDocumentSnapshot)
                .limit(15L)
                .get()
                .addOnSuccessListener(activity, new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // A null snapshot is reported through onError, while a failed query goes
                        // to onFailure instead.
                        if (queryDocumentSnapshots != null) {
                            resultCallback.onSuccess(queryDocumentSnapshots.getDocuments());
                        } else {
                            resultCallback.onError("empty querysnapshot");
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        resultCallback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * Builds the first page of 15: the current user's own spam-flagged top-level comments first,
     * then regular comments filling the rest, delivered once on the main scheduler.
     */
    public void getCommentsByFilter(Activity activity, CompositeDisposable disposable, TypedEntity post, ResultCallback<List<DocumentSnapshot>> callback) {
        Logger.logDebug(TAG, "getCommentsByFilter : ");
        // Starts empty and is filled by mergeComments; it is created per call, so results from
        // separate calls never mix.
        List<DocumentSnapshot> documentSnapshotList = new ArrayList<>();
        // The true argument selects the awaiting branch of buildCommentsQuery, which matches the
        // current user's comments with spam true, up to 15.
        getFirstPageComments2(activity, post, 15, true)
                .flatMap(querySnapshot -> fetchRemainingComments(activity, post, documentSnapshotList, querySnapshot))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                        Logger.logDebug(TAG, "onSubscribe() called with: d = [" + d + "]");
                    }

                    @Override
                    public void onNext(Object o) {
                        // fetchRemainingComments emits either the merged ArrayList or, when own
                        // comments already fill 15, the list from getDocuments(); only ArrayList
                        // instances are passed to the callback.
                        if (o instanceof ArrayList) {
                            callback.onSuccess((ArrayList<DocumentSnapshot>) o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either query ends the chain here, so the callback gets
                        // onFailure and no partial list.
                        callback.onFailure(e.getMessage());
                        Logger.logDebug(TAG, "onError() called with: e = [" + e.getMessage() + "]");
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug(TAG, "onComplete() called");

                    }
                });
    }
    
    /**
     * Appends the first-page list, then the filler snapshot's documents, into allDocuments, so own
     * comments come first; a null part is skipped. Example: 4 own comments and 11 regular ones
     * give a 15-element list in that order.
     */
    private static ObservableSource mergeComments(List<DocumentSnapshot> documentSnapshotList, List<DocumentSnapshot> allDocuments, QuerySnapshot querySnapshot) throws Exception {
        if (documentSnapshotList != null) allDocuments.addAll(documentSnapshotList);
        if (querySnapshot != null) allDocuments.addAll(querySnapshot.getDocuments());
        return Observable.just(allDocuments);
    }
    
    // Fills the first page of 15 with regular comments when the user's own pending comments do not fill it.
    private ObservableSource fetchRemainingComments(Activity activity, TypedEntity post, List<DocumentSnapshot> documentSnapshotList, QuerySnapshot querySnapshot) throws Exception {
        // A null snapshot is treated as zero own comments.
        List<DocumentSnapshot> firstPageComments = null;
        if (querySnapshot != null) {
            firstPageComments = querySnapshot.getDocuments();
        }
        // Exactly 15 own comments fill the page and are returned as they are. Any other count,
        // including a null snapshot, triggers a second query for the remainder. Example: 4 own
        // comments give remainingCount 15 - 4 = 11; none gives 15.
        if (firstPageComments == null || firstPageComments.size() != 15) {
            int remainingCount = 15 - (firstPageComments == null ? 0 : firstPageComments.size());
            // Copied into an effectively final local because the lambda below cannot capture the
            // reassigned firstPageComments.
            List<DocumentSnapshot> finalFirstPageComments = firstPageComments;
            return getFirstPageComments2(activity, post, remainingCount, false).flatMap(querySnapshot1 -> mergeComments(finalFirstPageComments, documentSnapshotList, querySnapshot1));
        }
        return Observable.just(firstPageComments);
    }
    
    /**
     * size becomes the query limit and direct picks the buildCommentsQuery branch. The user id and
     * card key are read when the Observable is built, not when it is subscribed.
     */
    private Observable<QuerySnapshot> getFirstPageComments2(Context context, TypedEntity post, int size, boolean direct) {
        Logger.logDebug(TAG, "getFirstPageComments : " + post.getId());
        // The awaiting branch of buildCommentsQuery passes this value through Integer.parseInt, so
        // the stored id has to be numeric text; the default "-1" parses.
        String currentUserId = PrefUtils.getStringOrDefault(context, "lokal_id", "-1");
        Logger.logDebug(TAG, "getFirstPageComments() called with: userId = [" + currentUserId + "]");
        String cardKey = CommentAnalytics.buildCardKey(post);
        return Observable.create(emitter -> queryComments(direct, size, cardKey, currentUserId, emitter));
    }
    
    /**
     * Unlike the user-document observables, this one also signals onComplete, through the complete
     * listener attached after the success and failure listeners.
     */
    private void queryComments(boolean direct, int size, String cardKey, String currentUserId, ObservableEmitter<QuerySnapshot> emitter) throws Exception {
        Query query = buildCommentsQuery(direct, size, cardKey, currentUserId);
        query.get()
                .addOnSuccessListener(addOnSuccessListener(emitter))
                .addOnFailureListener(addOnFailureListener(emitter))
                .addOnCompleteListener(addOnCompleteListener(emitter));
    }
    
    /**
     * All three listener factories check isDisposed first, so a Task result that arrives after the
     * caller disposed the subscription is dropped rather than pushed into it.
     */
    @NonNull
    private static OnCompleteListener<QuerySnapshot> addOnCompleteListener(ObservableEmitter<QuerySnapshot> emitter) {
        return task -> {
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        };
    }

    @NonNull
    private static OnFailureListener addOnFailureListener(ObservableEmitter<QuerySnapshot> emitter) {
        return e -> {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        };
    }

    @NonNull
    private static OnSuccessListener<QuerySnapshot> addOnSuccessListener(ObservableEmitter<QuerySnapshot> emitter) {
        return querySnapshot -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(querySnapshot);
            }
        };
    }

    /**
     * Flips the current user's like on a comment inside a transaction and reports the new count.
     * The target state is the opposite of the local comment.isLiked(). The count is taken from the
     * size of the usersLiked map, not from a stored numLikes, and both fields are written back
     * together.
     */
    public void toggleCommentLike(Activity activity, TypedEntity post, final Comment comment, ResultCallback<Long> callback) {
        Logger.logDebug(TAG, "reportComment: ");
        String cardKey = CommentAnalytics.buildCardKey(post);
        final DocumentReference commentRef = getCommentDoc(cardKey, comment.getId());
        // Mutates the caller's Comment before the transaction starts, so postId is set even if the
        // transaction later fails.
        comment.setPostId(cardKey);
        // Firestore may run this function more than once when the read document changes
        // concurrently; each attempt re-reads commentRef and repeats the changes to comment.
        firestore.runTransaction(new Transaction.Function<Long>() {
            @Override
            public Long apply(Transaction transaction) throws FirebaseFirestoreException {
                DocumentSnapshot commentSnapshot = transaction.get(commentRef);
                final boolean isLiked = !comment.isLiked();
                final long numLikes;
                Map<String, Boolean> usersLiked;
                // The stored map is preferred. If the unchecked cast throws, or the field is
                // missing, the comment's local map is used, or a new empty map when that is null.
                if (commentSnapshot.get("usersLiked") != null) {
                    try {
                        usersLiked = (HashMap<String, Boolean>) commentSnapshot.get("usersLiked");
                    } catch (Exception e) {
                        if (comment.getUsersLiked() != null)
                            usersLiked = comment.getUsersLiked();
                        else
                            usersLiked = new HashMap<>();
                    }
                } else {
                    if (comment.getUsersLiked() != null)
                        usersLiked = comment.getUsersLiked();
                    else
                        usersLiked = new HashMap<>();
                }
                // Empty default here, unlike the "-1" used elsewhere, so a missing id is caught by
                // the isEmpty check below.
                String currentUserId = PrefUtils.getStringOrDefault(activity, "lokal_id", "");
                numLikes = usersLiked.size();
                // Unliking with an empty map returns 0, and a missing user id returns the
                // unchanged count. In both cases callback.onError runs inside the function and no
                // update is queued.
                if (!isLiked && numLikes == 0) {
                    callback.onError("Num Likes is already zero.");
                    return 0L;
                } else if (TextUtils.isEmpty(currentUserId)) {
                    callback.onError("UserID does not exist.");
                    return numLikes;
                } else {
                    // Example: a map of 2 entries with isLiked true yields 3 and adds
                    // currentUserId -> true; with isLiked false it yields 1 and removes the id.
                    long nextNumLikes;
                    if (isLiked)
                        nextNumLikes = numLikes + 1;
                    else
                        nextNumLikes = numLikes - 1;
                    if (isLiked) {
                        usersLiked.put(currentUserId, true);
                    } else {
                        usersLiked.remove(currentUserId);
                    }
                    // Both updates apply atomically on commit. The local comment receives the same
                    // map, so it matches what was written.
                    transaction.update(commentRef, "numLikes", nextNumLikes);
                    transaction.update(commentRef, "usersLiked", usersLiked);
                    comment.setUsersLiked(usersLiked);
                    return nextNumLikes;
                }
            }
        }).addOnSuccessListener(activity, new OnSuccessListener<Long>() {
            @Override
            public void onSuccess(Long numComments) {
                Logger.logDebug(TAG, "Transaction success: numComments: " + numComments);
                callback.onSuccess(numComments);
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logDebug(TAG, "Transaction failure." + e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Adds num reports to a comment. Its numReports and the copy in reported/{commentId} are
     * updated in one transaction, and a reply that reaches exactly three reports lowers its
     * parent's numOfReplies.
     */
    public void addReport(Activity activity, TypedEntity post, final Comment comment, int num, ResultCallback<Void> callback) {
        Logger.logDebug(TAG, "reportComment: ");
        String cardKey = CommentAnalytics.buildCardKey(post);
        final DocumentReference commentRef = getCommentDoc(cardKey, comment.getId());
        final DocumentReference reportedRef = getReportedDoc(comment.getId());
        final DocumentReference parentRef = getCommentDoc(cardKey, comment.getParentId());
        comment.setPostId(cardKey);
        // Both reads happen before any write, because a Firestore transaction must finish its
        // reads before writing.
        firestore.runTransaction(new Transaction.Function<Double>() {
            @Override
            public Double apply(Transaction transaction) throws FirebaseFirestoreException {
                DocumentSnapshot snapshot = transaction.get(reportedRef);
                DocumentSnapshot commentSnapshot = transaction.get(commentRef);
                // A missing numReports counts as 0.0, so the first report gives 1.0. Example: a
                // stored 2.0 plus num 1 gives 3.0.
                final double numReports = (commentSnapshot.getDouble("numReports") != null ? commentSnapshot.getDouble("numReports") : 0.0) + num;
                // The first report creates the reported document from the whole Comment with the
                // new count set on it; later reports change only the count there.
                if (!snapshot.contains("numReports")) {
                    comment.setNumReports(numReports);
                    transaction.set(reportedRef, comment);
                } else {
                    transaction.update(reportedRef, "numReports", numReports);
                }
                // Exact equality with 3.0 decrements only on the report that moves a reply out of
                // getReplies' numReports < 3 filter. With num 1, going from 2.0 to 3.0 triggers
                // it; going from 3.0 to 4.0 does not. Direct comments are skipped.
                if (numReports == 3.0 && !comment.isDirectComment()) {
                    transaction.update(parentRef, "numOfReplies", FieldValue.increment(-1L));
                }
                transaction.update(commentRef, "numReports", numReports);
                return numReports;
            }
        }).addOnSuccessListener(activity, new OnSuccessListener<Double>() {
            @Override
            public void onSuccess(Double numComments) {
                Logger.logDebug(TAG, "Transaction success: numComments: " + numComments);
                // Passes null because the callback is typed Void; the computed count is only
                // logged.
                callback.onSuccess(null);
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logDebug(TAG, "Transaction failure." + e.getMessage());
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Fixed increment of one report per call.
     */
    public void reportComment(Activity activity, TypedEntity post, final Comment comment, ResultCallback<Void> callback) {
        addReport(activity, post, comment, 1, callback);
    }

    /**
     * Delivers the current user's document, cache-first per getCurrentUserInfo, as a UserInfo on
     * the main scheduler.
     */
    public void fetchUserInfo(Context context, CompositeDisposable disposable, ResultCallback<UserInfo> resultCallback) {
        getCurrentUserInfo(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DocumentSnapshot>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(DocumentSnapshot documentSnapshot) {
                        // toObject returns null for a document that does not exist, so onSuccess
                        // can receive null.
                        UserInfo userInfo = documentSnapshot.toObject(UserInfo.class);
                        resultCallback.onSuccess(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultCallback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes only the isVerified field of users/{id}, taking the value from a UserInfo built from
     * commentUser. update() fails when that document does not exist, and then only a log entry is
     * made.
     */
    public void updateVerifiedStatus(Context context, CommentUser commentUser, CompositeDisposable disposable) {
        Logger.logDebug(TAG, "updateIsVerirfiedForCurrentUser : ");
        String token = PrefUtils.getStringOrDefault(context, "unique_token", "");
        UserInfo userInfo = new UserInfo(commentUser, token);
        DocumentReference doc = getUserDoc(String.valueOf(userInfo.getUserId()));
        Map<String, Object> update = new HashMap<>();
        update.put("isVerified", userInfo.getIsVerified());
        Observable.<String>create(emitter -> updateVerifiedUserDoc(doc, update, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(String msg) {
                        // The flag is set only after a successful write, so a failed attempt
                        // leaves it unset.
                        PrefUtils.putBoolean(context, "is_user_verified_updated_in_firestore", true);
                        Logger.logDebug(TAG, "addUserInfoToFireStore : " + msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(TAG, "onError : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    
    private static void updateVerifiedUserDoc(DocumentReference doc, Map<String, Object> update, ObservableEmitter<String> emitter) throws Exception {
        doc
                .update(update)
                .addOnSuccessListener(unused -> notifyUserVerifiedUpdated(emitter, unused))
                .addOnFailureListener(emitter::onError);
    }
    
    private static void notifyUserVerifiedUpdated(ObservableEmitter<String> emitter, Void unused) {
        emitter.onNext("User document updated successfully in firestore");
    }

    /**
     * Routes on isDirectComment: top-level comments raise the post's numComments, and replies
     * raise the parent's numOfReplies.
     */
    public void addComment(TypedEntity post, Comment comment, CommentSubmitCallback listener) {
        Logger.logDebug(TAG, "addComment: ");
        if (comment.isDirectComment()) {
            addDirectComment(post, comment, listener);
        } else {
            addReplyComment(post, comment, listener);
        }
    }

    /**
     * Guarded by a preference flag that is set only in onNext, so once a write succeeds, later
     * calls return at once. The stored unique token goes into the UserInfo handed to addUserInfo.
     */
    public void addUserInfoToFirestore(Context context, CommentUser user, CompositeDisposable disposable) {
        Logger.logDebug(TAG, "addUserInfoToFireStore : ");
        boolean isUserAddedToFirestore = PrefUtils.getBooleanOrDefault(context, "is_user_registered_in_firestore", false);
        if (!isUserAddedToFirestore) {
            String token = PrefUtils.getStringOrDefault(context, "unique_token", "");
            addUserInfo(context, new UserInfo(user, token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(String s) {
                            Logger.logDebug(TAG, "addUserInfoToFireStore : " + s);
                            PrefUtils.putBoolean(context, "is_user_registered_in_firestore", true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.logDebug(TAG, "onError : " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Marks a user as blocked in users/{id} and blocked_users/{id}, choosing create or update from
     * a read of users/{id}. The message or error goes to callback on the main scheduler.
     */
    public void blockCommentedUserInFirestore(Context context, CommentUser user, CompositeDisposable disposable, ResultCallback<String> callback) {
        Logger.logDebug(TAG, "blockCommentedUserInFirestore : ");
        blockCommentedUserDoc(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(String message) {
                        Logger.logDebug(TAG, "blockCommentedUserInFirestore : " + message);
                        callback.onSuccess(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(TAG, "blockCommentedUserInFirestore: onError : " + e.getMessage());
                        // Errors go to onError here, not to onFailure as in fetchUserInfo.
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads users/{id} for any given id without touching the fetch-time preference, unlike
     * fetchUserFromServer.
     */
    private Observable<DocumentSnapshot> fetchUserDocument(String userId) {
        return Observable.create(emitter -> fetchUserSnapshot(userId, emitter));
    }
    
    private void fetchUserSnapshot(String userId, ObservableEmitter<DocumentSnapshot> emitter) throws Exception {
        getUserDoc(userId)
                .get()
                .addOnSuccessListener(emitter::onNext)
                .addOnFailureListener(e -> emitter.onError(e));
    }

    private Observable<String> blockCommentedUserDoc(CommentUser commentUser) {
        return fetchUserDocument(String.valueOf(commentUser.getUserId()))
                .flatMap(documentSnapshot -> updateOrCreateBlockedUser(commentUser, documentSnapshot));
    }

    /**
     * Mirrors updateOrCreateUserInfo: a missing user document is written whole, and an existing
     * one only gets its blocking fields.
     */
    private ObservableSource updateOrCreateBlockedUser(CommentUser commentUser, DocumentSnapshot documentSnapshot) throws Exception {
        if (!documentSnapshot.exists()) {
            return createBlockedUserDoc(commentUser);
        } else {
            return updateBlockedUserDoc(commentUser);
        }
    }

    /**
     * Used when users/{id} does not exist. The same UserInfo, built with an empty token and the
     * blocking fields set, is written with set() to both paths in one batch, so the two documents
     * start identical.
     */
    private Observable<String> createBlockedUserDoc(CommentUser buser) {
        Logger.logDebug(TAG, "createBlockedUserDoc : ");
        WriteBatch batch = firestore.batch();
        UserInfo newUser = new UserInfo(buser, "");
        newUser.setBlocked(true);
        newUser.setBlockedTime(new Timestamp(new Date()));
        newUser.setBlockReasonId(buser.getBlockReasonId());
        newUser.setBlockReason(buser.getBlockReason());
        DocumentReference userDoc = getUserDoc(String.valueOf(buser.getUserId()));
        DocumentReference buserDoc = getBlockedUserDoc(String.valueOf(buser.getUserId()));
        batch.set(userDoc, newUser);
        batch.set(buserDoc, newUser);
        return Observable.create(emitter -> commitBlockedUserBatch(batch, emitter));
    }
    
    private static void commitBlockedUserBatch(WriteBatch batch, ObservableEmitter<String> emitter) throws Exception {
        batch.commit()
                .addOnSuccessListener(unused -> notifyBlockedUserAdded(emitter, unused))
                .addOnFailureListener(emitter::onError);
    }
    
    private static void notifyBlockedUserAdded(ObservableEmitter<String> emitter, Void unused) {
        emitter.onNext("Blocked User document added successfully to firestore");
    }

    /**
     * Creates a top-level comment and increments the post's numComments in one transaction.
     * comment.getId() must already hold the id, which becomes the document id.
     */
    public void addDirectComment(TypedEntity post, final Comment comment, CommentSubmitCallback callback) {
        Logger.logDebug(TAG, "startCommentTransaction: ");
        String cardKey = CommentAnalytics.buildCardKey(post);
        final DocumentReference postRef = getPostDoc(cardKey);
        getCommentsCollection(cardKey);
        firestore.runTransaction(new Transaction.Function<Double>() {
            @Override
            public Double apply(Transaction transaction) throws FirebaseFirestoreException {
                DocumentSnapshot snapshot = transaction.get(postRef);
                final double numComments;
                // On a post without numComments, the post document is written with set(),
                // replacing anything already there, with numComments 1 and its own id. Otherwise
                // the stored value is read as a double and raised by one, e.g. 4.0 becomes 5.0.
                if (!snapshot.contains("numComments")) {
                    Logger.logDebug(TAG, "apply: firstComment");
                    numComments = 1.0;
                    Map<String, Object> map = new HashMap<>();
                    map.put("numComments", 1);
                    map.put("id", postRef.getId());
                    transaction.set(postRef, map);
                } else {
                    Logger.logDebug(TAG, "apply: laterComments");
                    numComments = 1 + snapshot.getDouble("numComments");
                    transaction.update(postRef, "numComments", numComments);
                }
                final DocumentReference docRef = getCommentsCollection(cardKey).document(comment.getId());
                // Like status is forced to 0 before the comment is written, whatever the caller
                // set.
                comment.setLikeStatus(0);
                transaction.set(docRef, comment);
                return numComments;
            }
        }).addOnSuccessListener(new OnSuccessListener<Double>() {
            @Override
            public void onSuccess(Double numComments) {
                Logger.logDebug(TAG, "Transaction success: numComments: " + numComments);
                // Only a Post is passed through; any other TypedEntity gives null.
                if (post instanceof Post)
                    callback.onSuccess(comment, (Post) post);
                else
                    callback.onSuccess(comment, null);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logDebug(TAG, "Transaction failure." + e.getMessage());
                callback.onFailure(comment, e.getMessage());
            }
        });
    }

    /**
     * Writes a reply into the same comments subcollection as top-level comments and raises the
     * parent's numOfReplies in one transaction.
     */
    public void addReplyComment(TypedEntity post, final Comment comment, CommentSubmitCallback callback) {
        Logger.logDebug(TAG, "startCommentTransaction: ");
        String cardKey = CommentAnalytics.buildCardKey(post);
        final DocumentReference parentRef = getCommentDoc(cardKey, comment.getParentId());
        final CollectionReference commentRef = getCommentsCollection(cardKey);
        firestore.runTransaction(new Transaction.Function<Double>() {
            @Override
            public Double apply(Transaction transaction) throws FirebaseFirestoreException {
                DocumentSnapshot snapshot = transaction.get(parentRef);
                // The parent must already carry numOfReplies; otherwise unboxing the null from
                // getDouble throws and the transaction fails. Example: 2.0 becomes 3.0.
                final double numComments = 1 + snapshot.getDouble("numOfReplies");
                transaction.update(parentRef, "numOfReplies", numComments);
                final DocumentReference docRef = commentRef.document(comment.getId());
                Logger.logDebug(TAG, "apply: comment " + comment);
                transaction.set(docRef, comment);
                return numComments;
            }
        }).addOnSuccessListener(new OnSuccessListener<Double>() {
            @Override
            public void onSuccess(Double numComments) {
                Logger.logDebug(TAG, "Transaction success: numComments: " + numComments);
                if (post instanceof Post)
                    callback.onSuccess(comment, (Post) post);
                else
                    callback.onSuccess(comment, null);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logDebug(TAG, "Transaction failure." + e.getMessage());
                callback.onFailure(comment, e.getMessage());
            }
        });
    }

    /**
     * Loads replies to parentId in pages of three. isAwaiting selects the current user's own
     * spam-flagged replies. Otherwise regular replies with fewer than three reports and
     * isAdminResponse 0 are paged from lastDocumentSnapshot, or from the newest when it is null.
     */
    public void getReplies(Activity activity, TypedEntity post, String parentId, DocumentSnapshot lastDocumentSnapshot, boolean isAwaiting, ResultCallback<QuerySnapshot> resultCallback) {
        Query commentsQuery;
        String cardKey = CommentAnalytics.buildCardKey(post);
        String currentUserId = PrefUtils.getStringOrDefault(activity, "lokal_id", "-1");
        // This branch ignores the cursor and always returns at most three flagged replies;
        // Integer.parseInt requires the stored id to be numeric text.
        if (isAwaiting) {
            commentsQuery = getCommentsCollection(cardKey)
                    .whereEqualTo("spam", true)
                    .whereEqualTo("directComment", false)
                    .whereEqualTo("user.userId", Integer.parseInt(currentUserId))
                    .whereEqualTo("parentId", parentId)
                    .orderBy("numReports")
                    .orderBy("createdTime", Query.Direction.DESCENDING)
                    .limit(3L);
        } else {
            if (lastDocumentSnapshot == null) {
                commentsQuery = getCommentsCollection(cardKey)
                        .whereLessThan("numReports", 3)
                        .whereEqualTo("spam", false)
                        .whereEqualTo("isAdminResponse", 0)
                        .whereEqualTo("directComment", false)
                        .whereEqualTo("parentId", parentId)
                        .orderBy("numReports")
                        .orderBy("createdTime", Query.Direction.DESCENDING)
                        .limit(3L);
            } else {
                commentsQuery = getCommentsCollection(cardKey)
                        .whereLessThan("numReports", 3)
                        .whereEqualTo("spam", false)
                        .whereEqualTo("isAdminResponse", 0)
                        .whereEqualTo("directComment", false)
                        .whereEqualTo("parentId", parentId)
                        .orderBy("numReports")
                        .orderBy("createdTime", Query.Direction.DESCENDING)
                        .startAfter(lastDocumentSnapshot)
                        .limit(3L);
            }
        }
        // For awaiting requests the callback fires twice: first with the flagged replies or a
        // failure, then with getAdminResponse's result once this Task finishes either way.
        commentsQuery.get().addOnSuccessListener(activity, new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                resultCallback.onSuccess(querySnapshot);
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                resultCallback.onFailure(e.getMessage());
            }
        }).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // This complete listener has no Activity, so the admin-response query is started
                // even after the Activity has stopped.
                if (isAwaiting)
                    getAdminResponse(activity, post, parentId, resultCallback);
            }
        });
    }

    /**
     * Fetches one admin response under parentId, with no report or spam filter: the one with the
     * fewest reports, newest among ties. It reports through the same ResultCallback as the
     * replies.
     */
    public void getAdminResponse(Activity activity, TypedEntity post, String parentId, ResultCallback<QuerySnapshot> resultCallback) {
        String cardKey = CommentAnalytics.buildCardKey(post);
        getCommentsCollection(cardKey)
                .whereEqualTo("isAdminResponse", 1)
                .whereEqualTo("directComment", false)
                .whereEqualTo("parentId", parentId)
                .orderBy("numReports")
                .orderBy("createdTime", Query.Direction.DESCENDING)
                .limit(1L)
                .get()
                .addOnSuccessListener(activity, new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot querySnapshot) {
                        resultCallback.onSuccess(querySnapshot);
                    }
                }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                resultCallback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Serves both halves of the first page. The awaiting branch returns the current user's own
     * spam-flagged top-level comments with no report filter. The other returns comments with fewer
     * than three reports and spam false. Both sort by numReports then newest createdTime and cap
     * at numOfComments, e.g. 11 after four own comments.
     */
    private Query buildCommentsQuery(boolean isAwaitingCommentsRequest, int numOfComments, String commentSectionId, String currentUserId) {
        Query commentsQuery;
        if (isAwaitingCommentsRequest) {
            commentsQuery = getCommentsCollection(commentSectionId)
                    .whereEqualTo("spam", true)
                    .whereEqualTo("directComment", true)
                    .whereEqualTo("user.userId", Integer.parseInt(currentUserId))
                    .orderBy("numReports")
                    .orderBy("createdTime", Query.Direction.DESCENDING)
                    .limit(numOfComments);
        } else {
            commentsQuery = getCommentsCollection(commentSectionId)
                    .whereLessThan("numReports", 3)
                    .whereEqualTo("spam", false)
                    .whereEqualTo("directComment", true)
                    .orderBy("numReports")
                    .orderBy("createdTime", Query.Direction.DESCENDING)
                    .limit(numOfComments);
        }
        return commentsQuery;
    }
}
