package lokal.libraries.common.localDb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import apicache.ApiCacheDao;
import apicache.ApiCacheDao_Impl;

import dao.FeedSeenDao;
import dao.FeedSeenDao_Impl;
import dao.ImpressionDao;
import dao.ImpressionDao_Impl;
import dao.NotificationStorageDao;
import dao.NotificationStorageDao_Impl;

import event.EventDao;
import event.EventDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l3.h_2;
import l3.s_2;
import l3.u_2;

import p3.i_2;
import p3.j_2;

/**
 * Room implementation. The identity hash and the table layouts below must match the migrated
 * schema exactly, or opening the database fails validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationRoomDb_Impl extends NotificationRoomDb {
  // Each DAO is created lazily once per database, using volatile plus synchronized double-checked
  // locking.
  private volatile NotificationStorageDao _notificationStorageDao;

  private volatile FeedSeenDao feedSeenDao;

  private volatile ImpressionDao _impressionDao;

  private volatile ApiCacheDao _apiCacheDao;

  @Override
  @NonNull
  protected j_2 h(@NonNull final h_2 config) {
    // 8 is the schema version. It must equal the version the migrations end at.
    final u_2 _openCallback = new u_2(config, new u_2.b_2(8) {
      @Override
      public void a(@NonNull final i_2 db) {
        // Fresh-install schema. Each table here must equal the result of running migrations 1
        // through 8, column for column.
        db.o("CREATE TABLE IF NOT EXISTS `notification` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `post_image` TEXT, `profile_image` TEXT, `category_type` TEXT, `user_name` TEXT, `reporter_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `post_id` TEXT, `group_id` TEXT, `notification_id` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `time` INTEGER NOT NULL, `notification_type` INTEGER NOT NULL, `notification_showed` INTEGER NOT NULL, `uri` TEXT, `action` TEXT, `tag` TEXT, `extras` TEXT, `badge` TEXT)");
        db.o("CREATE TABLE IF NOT EXISTS `notification_read` (`group_id` TEXT NOT NULL, `is_notification_read` INTEGER NOT NULL, `notification_badge` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
        db.o("CREATE TABLE IF NOT EXISTS `post_seen` (`post_id` INTEGER NOT NULL, `post_seen_date_time` INTEGER NOT NULL, PRIMARY KEY(`post_id`))");
        db.o("CREATE TABLE IF NOT EXISTS `feed_seen` (`postId` INTEGER NOT NULL, `postType` INTEGER NOT NULL, `postLastSeenTimeStamp` INTEGER NOT NULL, `isViewed` INTEGER NOT NULL, `isClicked` INTEGER NOT NULL, `impressionCount` INTEGER, PRIMARY KEY(`postId`))");
        db.o("CREATE TABLE IF NOT EXISTS `impressions` (`type` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`type`))");
        db.o("CREATE TABLE IF NOT EXISTS `api_cache` (`key` TEXT NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // 42 is the fixed row id Room uses for its identity hash. The hash must match the one
        // passed to u_2 below.
        db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d96e4b07249b163a5d5d23a4cd4b7ea')");
      }

      @Override
      public void b(@NonNull final i_2 db) {
        // Destructive path. All app tables are dropped before registered callbacks run.
        db.o("DROP TABLE IF EXISTS `notification`");
        db.o("DROP TABLE IF EXISTS `notification_read`");
        db.o("DROP TABLE IF EXISTS `post_seen`");
        db.o("DROP TABLE IF EXISTS `feed_seen`");
        db.o("DROP TABLE IF EXISTS `impressions`");
        db.o("DROP TABLE IF EXISTS `api_cache`");
        final List<s_2.b_2> _callbacks = (List<s_2.b_2>) NotificationRoomDb_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(@NonNull final i_2 db) {
        final List<s_2.b_2> _callbacks = (List<s_2.b_2>) NotificationRoomDb_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(@NonNull final i_2 db) {
        // The open database is stored before callbacks, so they can use it.
        NotificationRoomDb_Impl.this.a = db;
        NotificationRoomDb_Impl.this.w(db);
        final List<s_2.b_2> _callbacks = (List<s_2.b_2>) NotificationRoomDb_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(@NonNull final i_2 db) {
      }

      @Override
      public void f(@NonNull final i_2 db) {
        // Runs before migrations, using n3.b_2 on the database.
        n3.b_2.b(db);
      }

      // Validates each table against the expected columns. It returns a failing result on the
      // first mismatch, along with the expected and found descriptions.
      @Override
      @NonNull
      public u_2.c_2 g(@NonNull final i_2 db) {
        final HashMap<String, n3.e_2.a_2> _columnsNotification = new HashMap<String, n3.e_2.a_2>(20);
        // The arguments are name, type, notNull, position in the primary key (0 means not part of
        // the key), default value, and created-from.
        _columnsNotification.put("rowid", new n3.e_2.a_2("rowid", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("title", new n3.e_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsNotification.put("post_image", new n3.e_2.a_2("post_image", "TEXT", false, 0, null, 1));
        _columnsNotification.put("profile_image", new n3.e_2.a_2("profile_image", "TEXT", false, 0, null, 1));
        _columnsNotification.put("category_type", new n3.e_2.a_2("category_type", "TEXT", false, 0, null, 1));
        _columnsNotification.put("user_name", new n3.e_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsNotification.put("reporter_id", new n3.e_2.a_2("reporter_id", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("user_id", new n3.e_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("post_id", new n3.e_2.a_2("post_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("group_id", new n3.e_2.a_2("group_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("notification_id", new n3.e_2.a_2("notification_id", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("is_reply", new n3.e_2.a_2("is_reply", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("time", new n3.e_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("notification_type", new n3.e_2.a_2("notification_type", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("notification_showed", new n3.e_2.a_2("notification_showed", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("uri", new n3.e_2.a_2("uri", "TEXT", false, 0, null, 1));
        _columnsNotification.put("action", new n3.e_2.a_2("action", "TEXT", false, 0, null, 1));
        _columnsNotification.put("tag", new n3.e_2.a_2("tag", "TEXT", false, 0, null, 1));
        _columnsNotification.put("extras", new n3.e_2.a_2("extras", "TEXT", false, 0, null, 1));
        _columnsNotification.put("badge", new n3.e_2.a_2("badge", "TEXT", false, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysNotification = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesNotification = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoNotification = new n3.e_2("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final n3.e_2 _existingNotification = n3.e_2.a(db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new u_2.c_2(false, "notification(lokal.libraries.common.localDb.NotificationData).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, n3.e_2.a_2> _columnsNotificationRead = new HashMap<String, n3.e_2.a_2>(3);
        _columnsNotificationRead.put("group_id", new n3.e_2.a_2("group_id", "TEXT", true, 1, null, 1));
        _columnsNotificationRead.put("is_notification_read", new n3.e_2.a_2("is_notification_read", "INTEGER", true, 0, null, 1));
        _columnsNotificationRead.put("notification_badge", new n3.e_2.a_2("notification_badge", "INTEGER", true, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysNotificationRead = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesNotificationRead = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoNotificationRead = new n3.e_2("notification_read", _columnsNotificationRead, _foreignKeysNotificationRead, _indicesNotificationRead);
        final n3.e_2 _existingNotificationRead = n3.e_2.a(db, "notification_read");
        if (!_infoNotificationRead.equals(_existingNotificationRead)) {
          return new u_2.c_2(false, "notification_read(lokal.libraries.common.localDb.NotificationReadData).\n"
                  + " Expected:\n" + _infoNotificationRead + "\n"
                  + " Found:\n" + _existingNotificationRead);
        }
        final HashMap<String, n3.e_2.a_2> _columnsPostSeen = new HashMap<String, n3.e_2.a_2>(2);
        _columnsPostSeen.put("post_id", new n3.e_2.a_2("post_id", "INTEGER", true, 1, null, 1));
        _columnsPostSeen.put("post_seen_date_time", new n3.e_2.a_2("post_seen_date_time", "INTEGER", true, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysPostSeen = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesPostSeen = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoPostSeen = new n3.e_2("post_seen", _columnsPostSeen, _foreignKeysPostSeen, _indicesPostSeen);
        final n3.e_2 _existingPostSeen = n3.e_2.a(db, "post_seen");
        if (!_infoPostSeen.equals(_existingPostSeen)) {
          return new u_2.c_2(false, "post_seen(lokal.libraries.common.localDb.PostSeenData).\n"
                  + " Expected:\n" + _infoPostSeen + "\n"
                  + " Found:\n" + _existingPostSeen);
        }
        final HashMap<String, n3.e_2.a_2> _columnsFeedSeen = new HashMap<String, n3.e_2.a_2>(6);
        _columnsFeedSeen.put("postId", new n3.e_2.a_2("postId", "INTEGER", true, 1, null, 1));
        _columnsFeedSeen.put("postType", new n3.e_2.a_2("postType", "INTEGER", true, 0, null, 1));
        _columnsFeedSeen.put("postLastSeenTimeStamp", new n3.e_2.a_2("postLastSeenTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsFeedSeen.put("isViewed", new n3.e_2.a_2("isViewed", "INTEGER", true, 0, null, 1));
        _columnsFeedSeen.put("isClicked", new n3.e_2.a_2("isClicked", "INTEGER", true, 0, null, 1));
        // notNull is false, matching the nullable ADD COLUMN in migration 5 to 6.
        _columnsFeedSeen.put("impressionCount", new n3.e_2.a_2("impressionCount", "INTEGER", false, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysFeedSeen = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesFeedSeen = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoFeedSeen = new n3.e_2("feed_seen", _columnsFeedSeen, _foreignKeysFeedSeen, _indicesFeedSeen);
        final n3.e_2 _existingFeedSeen = n3.e_2.a(db, "feed_seen");
        if (!_infoFeedSeen.equals(_existingFeedSeen)) {
          return new u_2.c_2(false, "feed_seen(lokal.libraries.common.localDb.FeedSeenData).\n"
                  + " Expected:\n" + _infoFeedSeen + "\n"
                  + " Found:\n" + _existingFeedSeen);
        }
        final HashMap<String, n3.e_2.a_2> _columnsImpressions = new HashMap<String, n3.e_2.a_2>(2);
        _columnsImpressions.put("type", new n3.e_2.a_2("type", "INTEGER", true, 1, null, 1));
        _columnsImpressions.put("data", new n3.e_2.a_2("data", "TEXT", false, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysImpressions = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesImpressions = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoImpressions = new n3.e_2("impressions", _columnsImpressions, _foreignKeysImpressions, _indicesImpressions);
        final n3.e_2 _existingImpressions = n3.e_2.a(db, "impressions");
        if (!_infoImpressions.equals(_existingImpressions)) {
          return new u_2.c_2(false, "impressions(lokal.libraries.common.localDb.impression.ImpressionData).\n"
                  + " Expected:\n" + _infoImpressions + "\n"
                  + " Found:\n" + _existingImpressions);
        }
        final HashMap<String, n3.e_2.a_2> _columnsApiCache = new HashMap<String, n3.e_2.a_2>(3);
        _columnsApiCache.put("key", new n3.e_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsApiCache.put("value", new n3.e_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsApiCache.put("timestamp", new n3.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysApiCache = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesApiCache = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoApiCache = new n3.e_2("api_cache", _columnsApiCache, _foreignKeysApiCache, _indicesApiCache);
        final n3.e_2 _existingApiCache = n3.e_2.a(db, "api_cache");
        if (!_infoApiCache.equals(_existingApiCache)) {
          return new u_2.c_2(false, "api_cache(lokal.libraries.common.localDb.cache.ApiCacheData).\n"
                  + " Expected:\n" + _infoApiCache + "\n"
                  + " Found:\n" + _existingApiCache);
        }
        // All six tables match, so the database can be opened.
        return new u_2.c_2(true, null);
      }
    }, "6d96e4b07249b163a5d5d23a4cd4b7ea", "97ffe4cd93efebaabba19a683a126e1b");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these tables are tracked for change notifications. Queries on any other table will not
    // be invalidated.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","notification_read","post_seen","feed_seen","impressions","api_cache");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeedSeenDao.class, FeedSeenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationStorageDao.class, NotificationStorageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImpressionDao.class, ImpressionDao_Impl.getRequiredConverters());
    // EventDao is listed here although no accessor for it is declared in this database.
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiCacheDao.class, ApiCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<m3.a_2> j(
      @NonNull final Map<Class<Object>, Object> autoMigrationSpecs) {
    final List<m3.a_2> _autoMigrations = new ArrayList<m3.a_2>();
    return _autoMigrations;
  }

  @Override
  public NotificationStorageDao notificationDao() {
    if (_notificationStorageDao != null) {
      return _notificationStorageDao;
    } else {
      synchronized(this) {
        if(_notificationStorageDao == null) {
          _notificationStorageDao = new NotificationStorageDao_Impl(this);
        }
        return _notificationStorageDao;
      }
    }
  }

  @Override
  public FeedSeenDao feedSeenDao() {
    if (feedSeenDao != null) {
      return feedSeenDao;
    } else {
      synchronized(this) {
        if(feedSeenDao == null) {
          feedSeenDao = new FeedSeenDao_Impl(this);
        }
        return feedSeenDao;
      }
    }
  }

  @Override
  public ImpressionDao impressionDao() {
    if (_impressionDao != null) {
      return _impressionDao;
    } else {
      synchronized(this) {
        if(_impressionDao == null) {
          _impressionDao = new ImpressionDao_Impl(this);
        }
        return _impressionDao;
      }
    }
  }

  @Override
  public ApiCacheDao apiCacheDao() {
    if (_apiCacheDao != null) {
      return _apiCacheDao;
    } else {
      synchronized(this) {
        if(_apiCacheDao == null) {
          _apiCacheDao = new ApiCacheDao_Impl(this);
        }
        return _apiCacheDao;
      }
    }
  }
}
