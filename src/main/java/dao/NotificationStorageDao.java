/*
 * Declares the notification reads and writes. Inserts, updates, deletes and one-off counts return
 * Single. observeCount and countDistinctGroupsByBadge return Observable streams instead of single
 * results.
 */
package dao;

import app.ads.loading.NotificationListData;
import app.notification2.NotificationData;
import app.notification2.NotificationRead;
import app.notification2.NotificationSummary;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * The notification DAO of NotificationRoomDb (tables notification and notification_read);
 * app.notification2.NotificationDao is its Room implementation.
 */
public interface NotificationStorageDao {
    Single<Long> insertNotification(NotificationData data);

    Single<Long> insertReadState(NotificationRead data);

    Single<Integer> deleteOldest(int limit);

    Single<Integer> setReadByGroup(String groupID, boolean read);

    Single<Integer> setAllBadge(boolean badge);

    Single<Integer> deleteOrphanReadStates();

    Observable<Integer> observeCount();

    Single<Integer> getCount();

    Observable<Integer> countDistinctGroupsByBadge(boolean badge);

    /**
     * count and offset page the rows for one user ID; notificationTypes is a varargs list of type
     * codes.
     */
    Single<List<NotificationListData>> getNotificationsForUser(int count, long offset, String userID, int... notificationTypes);

    Single<NotificationSummary> getSummary(String postId, String meId);

    Single<List<NotificationData>> getTodayNotifications();
}
