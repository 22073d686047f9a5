package repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ads.loading.NotificationListData;
import app.env.AppContext;
import app.media.IntListPrefs;
import app.notification2.NotificationData;
import app.notification2.NotificationRead;
import app.notification2.NotificationSummary;
import app.notification2.PostViewEvent;
import callbacks.ResultCallback;
import dao.NotificationStorageDao;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lokal.libraries.common.localDb.FeedSeenData;
import lokal.libraries.common.localDb.NotificationRoomDb;

/**
 * The stored notifications (NotificationRoomDb's notification and notification_read tables) for
 * the push service, its workers, the hub and the home badge. A group's read state row is written
 * when a group update is published: a new group starts unread with its badge not yet shown.
 * Results reach callbacks on the main thread; database work runs on the io scheduler.
 */
public class NotificationRepository {
    /** The hub pages through general notifications ten at a time. */
    private static final int PAGE_SIZE = 10;
    /** Types of the hub's general notifications; comment notifications are types 1 to 3. */
    private static final int[] GENERAL_NOTIFICATION_TYPES = {0, 4};
    /** Ids of the posts the user reported; pushes about them are dropped. */
    private static final String BLOCKED_POSTS = "blocked_posts";

    private static volatile NotificationRepository instance;

    private final NotificationRoomDb database;
    private final NotificationStorageDao dao;

    private NotificationRepository(Context context) {
        database = NotificationRoomDb.getDatabase(context);
        dao = database.notificationDao();
    }

    public static NotificationRepository getInstance() {
        if (instance == null) {
            synchronized (NotificationRepository.class) {
                if (instance == null) {
                    instance = new NotificationRepository(AppContext.INSTANCE.getApplication());
                }
            }
        }
        return instance;
    }

    public boolean isBlocked(int postId) {
        return new IntListPrefs(AppContext.INSTANCE.getApplication()).loadIntList(BLOCKED_POSTS).contains(postId);
    }

    public void blockPost(int postId) {
        IntListPrefs prefs = new IntListPrefs(AppContext.INSTANCE.getApplication());
        ArrayList<Integer> blocked = prefs.loadIntList(BLOCKED_POSTS);
        if (!blocked.contains(postId)) {
            blocked.add(postId);
            prefs.saveIntList(BLOCKED_POSTS, blocked);
        }
    }

    public void saveNotification(NotificationData data, ResultCallback<Long> callback) {
        deliver(dao.insertNotification(data), callback);
    }

    /** Marks the group as having news: its read state row is replaced by the given one. */
    public void publishGroupUpdate(NotificationRead groupState) {
        dao.insertReadState(groupState).subscribeOn(Schedulers.io()).onErrorReturnItem(-1L).subscribe();
    }

    public void getNotificationSummary(String postId, String userId, ResultCallback<NotificationSummary> callback) {
        deliver(dao.getSummary(postId, userId), callback);
    }

    /** Page numbers start at 0; notifications the user sent are left out. */
    public void getNotifications(String userId, int page, ResultCallback<List<NotificationListData>> callback) {
        deliver(dao.getNotificationsForUser(PAGE_SIZE, (long) page * PAGE_SIZE, userId, GENERAL_NOTIFICATION_TYPES), callback);
    }

    /** Today's stored notifications, from which posted ones can be rebuilt. */
    public void loadNotifications(ResultCallback<List<NotificationData>> callback) {
        deliver(dao.getTodayNotifications(), callback);
    }

    public void markRead(String groupId, boolean read) {
        dao.setReadByGroup(groupId, read).subscribeOn(Schedulers.io()).onErrorReturnItem(0).subscribe();
    }

    /** Marks every group's badge as shown (true) or not shown (false). */
    public void setAllRead(boolean shown) {
        dao.setAllBadge(shown).subscribeOn(Schedulers.io()).onErrorReturnItem(0).subscribe();
    }

    /** Number of groups whose badge flag equals badgeShown, again after every change. */
    public Observable<Integer> getUnreadNotificationCount(boolean badgeShown) {
        return dao.countDistinctGroupsByBadge(badgeShown);
    }

    /** Number of groups whose badge has not been shown yet, again after every change. */
    public Observable<Integer> observeUnreadCount() {
        return getUnreadNotificationCount(false);
    }

    public void fetchNotificationCount(ResultCallback<Integer> callback) {
        deliver(dao.getCount(), callback);
    }

    /** Deletes the oldest count notifications and the read states left without a notification. */
    public void deleteNotifications(int count, ResultCallback<Integer> callback) {
        deliver(dao.deleteOldest(count).flatMap(deleted -> dao.deleteOrphanReadStates().map(orphans -> deleted)), callback);
    }

    /** The last limit seen feed posts of the given post types (SwipeFeedLoader). */
    public void fetchFeedSeenData(List<Integer> postTypes, int limit, ResultCallback<List<FeedSeenData>> callback) {
        deliver(database.feedSeenDao().getSeenPosts(postTypes, limit), callback);
    }

    /** Stores when the post was seen (post_seen keeps one row per post). */
    public void savePostView(PostViewEvent event) {
        Completable.fromAction(() -> database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO post_seen (post_id, post_seen_date_time) VALUES (?, ?)",
                new Object[]{event.postId, event.postSeenDateTime}))
                .subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    /** Lets the count observers see the tables' latest changes (such as deletions) now. */
    public void refreshNotifications() {
        database.getInvalidationTracker().refreshVersionsAsync();
    }

    private static <T> void deliver(Single<T> single, ResultCallback<T> callback) {
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, error -> callback.onError(error.getMessage()));
    }
}
