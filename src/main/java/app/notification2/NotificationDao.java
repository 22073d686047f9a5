/*
 * Reads and writes the notification and notification_read tables through Room, handing each
 * operation back as an RxJava Single or Observable that does nothing until subscribed. Inserts go
 * through the two insertion adapters, and bulk updates and deletes go through the shared prepared
 * statements, each inside its own transaction. Queries bind their arguments once when the method
 * is called. They then map cursor rows into NotificationData, NotificationListData or
 * NotificationSummary. The two tables are linked only by group_id, so removing notification rows
 * leaves read states behind until the orphan cleanup runs.
 */
package app.notification2;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RxRoom;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ads.loading.NotificationListData;
import dao.NotificationStorageDao;

/**
 * Room-style DAO over the notification and notification_read tables. Writes run inside a
 * transaction opened with e(), marked successful with B() and always ended with i() in a finally
 * block. Reads are built as statements and executed lazily when the returned Single or Observable is
 * subscribed.
 */
public final class NotificationDao  implements NotificationStorageDao {
/**
 * Gets an empty list of classes.
 *
 * @return an empty list of classes
 */
  public static List<Class<?>> getEmptyClassList() {
    // Collections.emptyList returns one shared immutable list, so callers that try to add to it
    // get UnsupportedOperationException.
    return Collections.emptyList();
  }

  /**
   * The single database handle used for every transaction and query below, so all operations see
   * the same connection pool and invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes one NotificationData row per call, with conflicts ignored (see the SQL below).
   */
  private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

  /**
   * Writes one NotificationRead row per call, with a conflicting row replaced.
   */
  private final EntityInsertionAdapter<NotificationRead> __insertionAdapterOfNotificationRead;

  /**
   * Each SharedSQLiteStatement holds one reusable compiled statement, so every caller must pair
   * acquire with release, as the methods below do in their finally blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldNotifications;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadByGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBadge;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphanReadStates;

  /**
   * Only builds the adapters and statement holders around the given database, and runs no SQL yet.
   */
  public NotificationDao(RoomDatabase rdb) {
    this.__db = rdb;
    this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(rdb) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid, while any
        // other id is written as given. OR IGNORE makes a conflicting row a silent no-op instead
        // of an error.
        return "INSERT OR IGNORE INTO `notification` (`rowid`,`title`,`post_image`,`profile_image`,`category_type`,`user_name`,`reporter_id`,`user_id`,`post_id`,`group_id`,`notification_id`,`is_reply`,`time`,`notification_type`,`notification_showed`,`uri`,`action`,`tag`,`extras`,`badge`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NotificationData entity) {
        // Placeholder order here must match the column list in createQuery, from rowid at 1 to
        // badge at 20.
        statement.bindLong(1, entity.id);
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        if (entity.postImage == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.postImage);
        }
        if (entity.profileImage == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.profileImage);
        }
        if (entity.categoryType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.categoryType);
        }
        if (entity.userName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.userName);
        }
        // reporterId goes to column 7 and userId to column 8, the reverse of their order in the
        // full constructor, so the mapping is by name rather than by position.
        statement.bindLong(7, entity.reporterId);
        statement.bindLong(8, entity.userId);
        if (entity.postId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.postId);
        }
        if (entity.groupId == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.groupId);
        }
        statement.bindLong(11, entity.notificationId);
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false, and the
        // readers turn any nonzero value back into true.
        final int _tmp = entity.isReply ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.time);
        statement.bindLong(14, entity.notificationType);
        final int _tmp_1 = entity.notificationShown ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        if (entity.uri == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.uri);
        }
        if (entity.action == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.action);
        }
        if (entity.tag == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.tag);
        }
        if (entity.extras == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.extras);
        }
        if (entity.badge == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.badge);
        }
      }
    };
    this.__insertionAdapterOfNotificationRead = new EntityInsertionAdapter<NotificationRead>(rdb) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts with the new one and then inserts it, so
        // saving a read state twice for the same key keeps only the latest flags.
        return "INSERT OR REPLACE INTO `notification_read` (`group_id`,`is_notification_read`,`notification_badge`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NotificationRead entity) {
        if (entity.groupId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.groupId);
        }
        // Both flags are stored as 0 or 1, which is what the badge and read queries compare
        // against.
        final int _tmp = entity.isNotificationRead ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.notificationBadge ? 1 : 0;
        statement.bindLong(3, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteOldNotifications = new SharedSQLiteStatement(rdb) {
      @Override
      public String createQuery() {
        // The subquery picks the `limit` rows with the smallest time, and ties are broken in no
        // fixed order. For example, limit 3 on five rows removes the three oldest, and limit 0
        // removes none. In SQLite a negative LIMIT means no bound, so it would remove every row.
        final String _query = "Delete from notification where rowid in (Select rowid from notification order by time asc limit (?))";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadByGroup = new SharedSQLiteStatement(rdb) {
      @Override
      public String createQuery() {
        // The first placeholder is the new read flag and the second the group. A NULL group never
        // equals anything in SQL, so binding NULL updates no rows.
        final String _query = "UPDATE notification_read set is_notification_read = (?) where group_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllRead = new SharedSQLiteStatement(rdb) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it sets the read flag on every row of notification_read at once.
        final String _query = "UPDATE notification_read set is_notification_read = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBadge = new SharedSQLiteStatement(rdb) {
      @Override
      public String createQuery() {
        // Also has no WHERE clause, so every group's badge flag changes together.
        final String _query = "UPDATE notification_read set notification_badge = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphanReadStates = new SharedSQLiteStatement(rdb) {
      @Override
      public String createQuery() {
        // Deletes read states whose group no longer has any notification row. It is meant to run
        // after deleteOldest so the two tables stay in step. Notification rows with a NULL
        // group_id are left out of the NOT IN list, since a NULL there would make it match nothing.
        final String _query = "Delete from notification_read where group_id not in (Select distinct group_id from notification where group_id is not null)";
        return _query;
      }
    };
  }

  /**
   * Runs the insert on each subscription, so subscribing twice inserts twice.
   */
  @Override
  public Single<Long> insertNotification(final NotificationData data) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter returns the rowid of the new row. With OR IGNORE, a skipped row is
          // reported by Room as -1.
          final Long _result = __insertionAdapterOfNotificationData.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
          // exception from the insert rolls the write back before it reaches the subscriber.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Same transaction pattern as insertNotification, but for read state, where a conflict replaces
   * the old row instead of being skipped.
   */
  @Override
  public Single<Long> insertReadState(final NotificationRead data) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid that SQLite gives the inserted or replacing row.
          final Long _result = __insertionAdapterOfNotificationRead.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the number of notification rows actually deleted, which can be fewer than `limit` when
   * the table holds fewer rows. Read states for the removed groups stay until
   * deleteOrphanReadStates runs.
   */
  @Override
  public Single<Integer> deleteOldest(final int limit) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldNotifications.acquire();
        // The argument is bound before the transaction opens, because the acquired statement
        // belongs to this call until it is released.
        _stmt.bindLong(1, limit);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the statement to its holder even when the transaction
          // throws, so the next caller can reuse it.
          __preparedStmtOfDeleteOldNotifications.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits how many notification_read rows were changed. That is 0 when no row exists yet for the
   * group, since an UPDATE never creates a row.
   */
  @Override
  public Single<Integer> setReadByGroup(final String groupID, final boolean read) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadByGroup.acquire();
        final int _tmp = read ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        // A null group is bound as NULL, which matches no rows, so the Single then emits 0.
        if (groupID == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, groupID);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateReadByGroup.release(_stmt);
        }
      }
    });
  }

  /**
   * Applies one badge flag to every stored group and emits the number of rows touched. For
   * example, with three read-state rows it emits 3 whether or not the values changed.
   */
  @Override
  public Single<Integer> setAllBadge(final boolean _arg) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBadge.acquire();
        final int _tmp = _arg ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateBadge.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the number of read-state rows removed.
   */
  @Override
  public Single<Integer> deleteOrphanReadStates() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphanReadStates.acquire();
        try {
          __db.beginTransaction();
          try {
            // With no notifications left at all, the subquery is empty, so NOT IN is true for
            // every non-NULL group_id and those read states are deleted.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOrphanReadStates.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the row count on subscribe and again each time Room reports a write to the notification
   * table, so inserts and deletes through this DAO push a new count.
   */
  @Override
  public Observable<Integer> observeCount() {
    final String _sql = "Select Count(*) from notification";
    // The query is acquired once here and reused by every re-run of the callable below, so it must
    // not be released until the stream itself is no longer referenced.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells Room's invalidation tracker which writes trigger a re-query.
    // inTransaction false runs each read outside an explicit transaction.
    return RxRoom.createObservable(__db, false, new String[]{"notification"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always returns exactly one non-NULL row, so in practice this
          // branch yields the count.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned to Room only when this callable is garbage-collected, because
      // any later invalidation may still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A one-shot read of the same count that observeCount streams. It does not react to later
   * writes.
   */
  @Override
  public Single<Integer> getCount() {
    final String _sql = "Select Count(*) from notification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Turns a missing or NULL result into an error on the Single instead of a null value.
          // For COUNT(*) this does not happen, because the aggregate always returns a row.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query at collection time, so re-subscribing to the same Single reuses the
        // same bound statement.
        _statement.release();
      }
    });
  }

  /**
   * The flag is bound once, here, so each emission counts groups for the value passed at call
   * time. A new count is emitted whenever notification_read changes.
   */
  @Override
  public Observable<Integer> countDistinctGroupsByBadge(final boolean badge) {
    // count(distinct group_id) skips NULL group ids, so read-state rows saved with a null group
    // are never counted.
    final String _sql = "SELECT count(distinct group_id) FROM notification_read WHERE notification_badge = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = badge ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createObservable(__db, false, new String[]{"notification_read"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one page of notification groups, newest first, leaving out rows whose user_id equals
   * userID and keeping only the listed notification types.
   */
  @Override
  public Single<List<NotificationListData>> getNotificationsForUser(final int count,
      final long offset, final String userID, final int... notificationTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The LEFT JOIN keeps notifications that have no read-state row. For those rows
    // is_notification_read is NULL, and the CASE maps it to 1, so a group with no saved state
    // counts as read.
    _stringBuilder.append("SELECT *,(CASE WHEN is_notification_read IS NULL THEN 1 ELSE is_notification_read END) as is_notification_read, COUNT(DISTINCT user_name) AS commentsCount FROM notification LEFT JOIN notification_read on notification.group_id = notification_read.group_id WHERE user_id != (");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND notification_type IN (");
    // A null array still reserves one placeholder, bound to NULL below. IN (NULL) matches nothing,
    // so the page comes back empty.
    final int _inputSize = (notificationTypes == null) ? 1 : notificationTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // GROUP BY collapses each group to a single row, and COUNT(DISTINCT user_name) counts the
    // distinct senders in it. The non-aggregated columns come from one row of that group chosen by
    // SQLite. All rows with a NULL group_id fall into one shared group.
    _stringBuilder.append(") GROUP BY notification.group_id ORDER BY time DESC LIMIT (");
    _stringBuilder.append("?");
    _stringBuilder.append(") OFFSET (");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot is for userID, _inputSize are for the types, and two are for LIMIT and OFFSET. For
    // example, with types {1, 4}, userID binds at 1, the types at 2 and 3, count at 4 and offset
    // at 5, so _argCount is 5.
    final int _argCount = 2 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    // The type slots start right after userID and advance one per array element.
    _argIndex = 2;
    if (notificationTypes == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : notificationTypes) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
    }
    // Reset from the fixed formula instead of the loop counter, so the LIMIT slot is right even in
    // the null-array case, where the loop did not run.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, count);
    _argIndex = 2 + _inputSize + 1;
    // Paging works as offset rows skipped and then count rows returned. For example, count 20 and
    // offset 40 gives the third page of 20.
    _statement.bindLong(_argIndex, offset);
    // The arguments are already bound, so the query runs with these values each time the Single is
    // subscribed.
    return RxRoom.createSingle(new Callable<List<NotificationListData>>() {
      @Override
      public List<NotificationListData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPostImage = CursorUtil.getColumnIndexOrThrow(_cursor, "post_image");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfReporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reporter_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
          final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfNotificationShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_showed");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfIsNotificationRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notification_read");
          final int _cursorIndexOfNotificationBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_badge");
          final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsCount");
          // getCount sizes the list up front to match the number of rows the cursor holds.
          final List<NotificationListData> _result = new ArrayList<NotificationListData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationListData _item_1;
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPostImage;
            if (_cursor.isNull(_cursorIndexOfPostImage)) {
              _tmpPostImage = null;
            } else {
              _tmpPostImage = _cursor.getString(_cursorIndexOfPostImage);
            }
            final String _tmpProfileImage;
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _tmpProfileImage = null;
            } else {
              _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final String _tmpCategoryType;
            if (_cursor.isNull(_cursorIndexOfCategoryType)) {
              _tmpCategoryType = null;
            } else {
              _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final int _tmpReporterId;
            _tmpReporterId = _cursor.getInt(_cursorIndexOfReporterId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final boolean _tmpIsReply;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReply);
            _tmpIsReply = _tmp != 0;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpNotificationType;
            _tmpNotificationType = _cursor.getInt(_cursorIndexOfNotificationType);
            final boolean _tmpNotificationShown;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNotificationShowed);
            _tmpNotificationShown = _tmp_1 != 0;
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpBadge;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmpBadge = null;
            } else {
              _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
            }
            // This constructor argument is always passed as null.
            final String _tmpTag_1;
            _tmpTag_1 = null;
            final boolean _tmpIsNotificationRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationRead);
            _tmpIsNotificationRead = _tmp_2 != 0;
            final boolean _tmpNotificationBadge;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationBadge);
            _tmpNotificationBadge = _tmp_3 != 0;
            final int _tmpCommentsCount;
            _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
            // Builds one list item per grouped row, including the per-group sender count and the
            // read and badge flags from the joined read state.
            _item_1 = new NotificationListData(_tmpRowid, _tmpTitle, _tmpPostImage, _tmpProfileImage, _tmpCategoryType, _tmpUserName, _tmpUserId, _tmpReporterId, _tmpPostId, _tmpGroupId, _tmpNotificationId, _tmpIsReply, _tmpTime, _tmpNotificationType, _tmpNotificationShown, _tmpUri, _tmpAction, _tmpTag, _tmpExtras, _tmpTag_1, _tmpCommentsCount, _tmpIsNotificationRead, _tmpNotificationBadge, _tmpBadge);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Summarises the notifications for one post, leaving out those whose user_id equals meId.
   */
  @Override
  public Single<NotificationSummary> getSummary(final String postId, final String meId) {
    // An aggregate with no GROUP BY always returns exactly one row, so a post with no matching
    // notifications yields totalCount 0 rather than an empty result. A null postId or meId is
    // bound as NULL and matches nothing, which gives the same outcome.
    final String _sql = "SELECT min(time) as minimumTime,count(*) as totalCount FROM notification WHERE post_id = (?) AND user_id != (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    if (meId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meId);
    }
    return RxRoom.createSingle(new Callable<NotificationSummary>() {
      @Override
      public NotificationSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NotificationSummary _result;
          // Reads by position, because the aggregate columns are known to be 0 for minimumTime and
          // 1 for totalCount.
          if (_cursor.moveToFirst()) {
            final long _tmpMinimumTime;
            _tmpMinimumTime = _cursor.getLong(0);
            final int _tmpTotalCount;
            _tmpTotalCount = _cursor.getInt(1);
            _result = new NotificationSummary(_tmpMinimumTime,_tmpTotalCount);
          } else {
            _result = null;
          }
          // The check guards the Single against emitting null. For this aggregate query the cursor
          // always has a first row.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<NotificationData>> getTodayNotifications() {
    // Compares the local date of each row's time, read as epoch milliseconds, with the current
    // local date.
    final String _sql = "SELECT * FROM notification WHERE DATE(time/1000,'unixepoch','localtime') = DATE('now','localtime')";
    // The SQL has no placeholders, and 'now' is evaluated each time the query runs, so each
    // subscription sees the date at that moment.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<NotificationData>>() {
      @Override
      public List<NotificationData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row's rowid becomes NotificationData.id, so an item read here and inserted again
          // keeps its id rather than getting a new one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPostImage = CursorUtil.getColumnIndexOrThrow(_cursor, "post_image");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfReporterId = CursorUtil.getColumnIndexOrThrow(_cursor, "reporter_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
          final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfNotificationShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_showed");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
          // Reads every column of each matching row, turning NULL text into null and storing 0 or
          // 1 columns as booleans.
          while (_cursor.moveToNext()) {
            final NotificationData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPostImage;
            if (_cursor.isNull(_cursorIndexOfPostImage)) {
              _tmpPostImage = null;
            } else {
              _tmpPostImage = _cursor.getString(_cursorIndexOfPostImage);
            }
            final String _tmpProfileImage;
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _tmpProfileImage = null;
            } else {
              _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final String _tmpCategoryType;
            if (_cursor.isNull(_cursorIndexOfCategoryType)) {
              _tmpCategoryType = null;
            } else {
              _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final int _tmpReporterId;
            _tmpReporterId = _cursor.getInt(_cursorIndexOfReporterId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final boolean _tmpIsReply;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReply);
            _tmpIsReply = _tmp != 0;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpNotificationType;
            _tmpNotificationType = _cursor.getInt(_cursorIndexOfNotificationType);
            final boolean _tmpNotificationShowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNotificationShowed);
            _tmpNotificationShowed = _tmp_1 != 0;
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpExtras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmpExtras = null;
            } else {
              _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
            }
            final String _tmpBadge;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmpBadge = null;
            } else {
              _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
            }
            // The argument order follows the full NotificationData constructor, with userId placed
            // before reporterId.
            _item = new NotificationData(_tmpId,_tmpTitle,_tmpPostImage,_tmpProfileImage,_tmpCategoryType,_tmpUserName,_tmpUserId,_tmpReporterId,_tmpPostId,_tmpGroupId,_tmpNotificationId,_tmpIsReply,_tmpTime,_tmpNotificationType,_tmpNotificationShowed,_tmpUri,_tmpAction,_tmpTag,_tmpExtras,_tmpBadge);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
