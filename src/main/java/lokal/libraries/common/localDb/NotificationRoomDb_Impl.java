/*
 * Concrete database that Room creates behind NotificationRoomDb. Room finds it through the _Impl
 * naming convention when the builder builds. Its open helper creates, drops, migrates and
 * validates schema version 8 across six tables, sending lifecycle events to the callbacks
 * registered on the base class. clearAllTables empties every table in one transaction, and the
 * invalidation tracker watches the same six tables. Each DAO accessor lazily creates one DAO bound
 * to this database and caches it in a volatile field shared by all threads.
 */
package lokal.libraries.common.localDb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import app.apicache.ApiCacheDao;
import app.apicache.ApiCacheDaoImpl;
import app.notification2.NotificationDao;

import dao.FeedSeenDao;
import dao.FeedSeenDao_Impl;
import dao.ImpressionDao;
import dao.ImpressionDao_Impl;
import dao.NotificationStorageDao;

import event.EventDao;
import event.EventDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationRoomDb_Impl extends NotificationRoomDb {
  // These fields are volatile so the lazy accessors below can read them without locking and still
  // see fully built DAOs. Each is set at most once per database instance.
  private volatile NotificationStorageDao _notificationStorageDao;

  private volatile FeedSeenDao feedSeenDao;

  private volatile ImpressionDao _impressionDao;

  private volatile ApiCacheDao _apiCacheDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 8 is the schema version that RoomOpenHelper compares with the file's version to choose
    // between create, migrate or just validate. The two hashes passed after the delegate are the
    // identity hashes: createAllTables stores the first one, and on each open the helper checks
    // the stored value to catch a schema that changed without a version bump.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // notification is created only here, on a fresh install. Its columns must match the
        // notification entry in onValidateSchema. AUTOINCREMENT on the integer key makes SQLite
        // hand out ever-increasing ids and never reuse those of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `post_image` TEXT, `profile_image` TEXT, `category_type` TEXT, `user_name` TEXT, `reporter_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `post_id` TEXT, `group_id` TEXT, `notification_id` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `time` INTEGER NOT NULL, `notification_type` INTEGER NOT NULL, `notification_showed` INTEGER NOT NULL, `uri` TEXT, `action` TEXT, `tag` TEXT, `extras` TEXT, `badge` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_read` (`group_id` TEXT NOT NULL, `is_notification_read` INTEGER NOT NULL, `notification_badge` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_seen` (`post_id` INTEGER NOT NULL, `post_seen_date_time` INTEGER NOT NULL, PRIMARY KEY(`post_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed_seen` (`postId` INTEGER NOT NULL, `postType` INTEGER NOT NULL, `postLastSeenTimeStamp` INTEGER NOT NULL, `isViewed` INTEGER NOT NULL, `isClicked` INTEGER NOT NULL, `impressionCount` INTEGER, PRIMARY KEY(`postId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `impressions` (`type` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`key` TEXT NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // room_master_table holds a single row, id 42, with the identity hash that later opens
        // compare against.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d96e4b07249b163a5d5d23a4cd4b7ea')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when the helper rebuilds the schema destructively. Every table is dropped before
        // callbacks hear onDestructiveMigration, so they see an empty database.
        db.execSQL("DROP TABLE IF EXISTS `notification`");
        db.execSQL("DROP TABLE IF EXISTS `notification_read`");
        db.execSQL("DROP TABLE IF EXISTS `post_seen`");
        db.execSQL("DROP TABLE IF EXISTS `feed_seen`");
        db.execSQL("DROP TABLE IF EXISTS `impressions`");
        db.execSQL("DROP TABLE IF EXISTS `api_cache`");
        // The null check covers a database built with no callbacks.
        final List<RoomDatabase.Callback> _callbacks = (List<RoomDatabase.Callback>) NotificationRoomDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables, so callbacks can seed data into tables that already exist.
        final List<RoomDatabase.Callback> _callbacks = (List<RoomDatabase.Callback>) NotificationRoomDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker starts and before callbacks run,
        // because both work through the open connection.
        NotificationRoomDb_Impl.this.mDatabase = db;
        NotificationRoomDb_Impl.this.internalInitInvalidationTracker(db);
        final List<RoomDatabase.Callback> _callbacks = (List<RoomDatabase.Callback>) NotificationRoomDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before migrations run, so migrations can alter tables
        // without them firing. onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each table is checked the same way. The expected TableInfo is built from Column(name,
        // type, notNull, primary-key position, default, origin) and compared with what
        // TableInfo.read finds in the file. The first mismatch returns failure with both
        // descriptions, and Room refuses to open the database. For example, rowid here is INTEGER,
        // not null, and first in the primary key.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(20);
        _columnsNotification.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotification.put("post_image", new TableInfo.Column("post_image", "TEXT", false, 0, null, 1));
        _columnsNotification.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0, null, 1));
        _columnsNotification.put("category_type", new TableInfo.Column("category_type", "TEXT", false, 0, null, 1));
        _columnsNotification.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsNotification.put("reporter_id", new TableInfo.Column("reporter_id", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("notification_type", new TableInfo.Column("notification_type", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("notification_showed", new TableInfo.Column("notification_showed", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsNotification.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
        _columnsNotification.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsNotification.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, 1));
        // Nullable to match the plain TEXT column that migration7To8 adds.
        _columnsNotification.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          // The failure message names the table and the entity class, then shows the expected and
          // found schemas for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "notification(lokal.libraries.common.localDb.NotificationData).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationRead = new HashMap<String, TableInfo.Column>(3);
        _columnsNotificationRead.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, 1));
        _columnsNotificationRead.put("is_notification_read", new TableInfo.Column("is_notification_read", "INTEGER", true, 0, null, 1));
        _columnsNotificationRead.put("notification_badge", new TableInfo.Column("notification_badge", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationRead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationRead = new TableInfo("notification_read", _columnsNotificationRead, _foreignKeysNotificationRead, _indicesNotificationRead);
        final TableInfo _existingNotificationRead = TableInfo.read(db, "notification_read");
        if (!_infoNotificationRead.equals(_existingNotificationRead)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_read(lokal.libraries.common.localDb.NotificationReadData).\n"
                  + " Expected:\n" + _infoNotificationRead + "\n"
                  + " Found:\n" + _existingNotificationRead);
        }
        final HashMap<String, TableInfo.Column> _columnsPostSeen = new HashMap<String, TableInfo.Column>(2);
        _columnsPostSeen.put("post_id", new TableInfo.Column("post_id", "INTEGER", true, 1, null, 1));
        _columnsPostSeen.put("post_seen_date_time", new TableInfo.Column("post_seen_date_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostSeen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostSeen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostSeen = new TableInfo("post_seen", _columnsPostSeen, _foreignKeysPostSeen, _indicesPostSeen);
        final TableInfo _existingPostSeen = TableInfo.read(db, "post_seen");
        if (!_infoPostSeen.equals(_existingPostSeen)) {
          return new RoomOpenHelper.ValidationResult(false, "post_seen(lokal.libraries.common.localDb.PostSeenData).\n"
                  + " Expected:\n" + _infoPostSeen + "\n"
                  + " Found:\n" + _existingPostSeen);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedSeen = new HashMap<String, TableInfo.Column>(6);
        _columnsFeedSeen.put("postId", new TableInfo.Column("postId", "INTEGER", true, 1, null, 1));
        _columnsFeedSeen.put("postType", new TableInfo.Column("postType", "INTEGER", true, 0, null, 1));
        _columnsFeedSeen.put("postLastSeenTimeStamp", new TableInfo.Column("postLastSeenTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsFeedSeen.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, null, 1));
        _columnsFeedSeen.put("isClicked", new TableInfo.Column("isClicked", "INTEGER", true, 0, null, 1));
        // Not null is false because migration5To6 adds this column without NOT NULL. Expecting NOT
        // NULL here would make every upgraded database fail validation.
        _columnsFeedSeen.put("impressionCount", new TableInfo.Column("impressionCount", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedSeen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedSeen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedSeen = new TableInfo("feed_seen", _columnsFeedSeen, _foreignKeysFeedSeen, _indicesFeedSeen);
        final TableInfo _existingFeedSeen = TableInfo.read(db, "feed_seen");
        if (!_infoFeedSeen.equals(_existingFeedSeen)) {
          return new RoomOpenHelper.ValidationResult(false, "feed_seen(lokal.libraries.common.localDb.FeedSeenData).\n"
                  + " Expected:\n" + _infoFeedSeen + "\n"
                  + " Found:\n" + _existingFeedSeen);
        }
        final HashMap<String, TableInfo.Column> _columnsImpressions = new HashMap<String, TableInfo.Column>(2);
        _columnsImpressions.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
        _columnsImpressions.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImpressions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImpressions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImpressions = new TableInfo("impressions", _columnsImpressions, _foreignKeysImpressions, _indicesImpressions);
        final TableInfo _existingImpressions = TableInfo.read(db, "impressions");
        if (!_infoImpressions.equals(_existingImpressions)) {
          return new RoomOpenHelper.ValidationResult(false, "impressions(lokal.libraries.common.localDb.impression.ImpressionData).\n"
                  + " Expected:\n" + _infoImpressions + "\n"
                  + " Found:\n" + _existingImpressions);
        }
        final HashMap<String, TableInfo.Column> _columnsApiCache = new HashMap<String, TableInfo.Column>(3);
        _columnsApiCache.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsApiCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsApiCache.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiCache = new TableInfo("api_cache", _columnsApiCache, _foreignKeysApiCache, _indicesApiCache);
        final TableInfo _existingApiCache = TableInfo.read(db, "api_cache");
        if (!_infoApiCache.equals(_existingApiCache)) {
          return new RoomOpenHelper.ValidationResult(false, "api_cache(lokal.libraries.common.localDb.cache.ApiCacheData).\n"
                  + " Expected:\n" + _infoApiCache + "\n"
                  + " Found:\n" + _existingApiCache);
        }
        // Reached only when all six tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d96e4b07249b163a5d5d23a4cd4b7ea", "97ffe4cd93efebaabba19a683a126e1b");
    // The helper opens the file under the configured name and sends every lifecycle event to the
    // RoomOpenHelper built above. The factory from the configuration decides which SQLite
    // implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so either every table is emptied or, if one step
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `notification_read`");
      _db.execSQL("DELETE FROM `post_seen`");
      _db.execSQL("DELETE FROM `feed_seen`");
      _db.execSQL("DELETE FROM `impressions`");
      _db.execSQL("DELETE FROM `api_cache`");
      super.setTransactionSuccessful();
    } finally {
      // finally always ends the transaction, so a failure rolls back. A full WAL checkpoint then
      // writes the deletions into the main file. VACUUM cannot run inside a transaction, so it is
      // skipped when the call happens within a caller's outer transaction that is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the maps stay empty. Observers are notified
    // only for writes to the six listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","notification_read","post_seen","feed_seen","impressions","api_cache");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map when the database starts up, to match each DAO's required converter
    // classes against converter instances supplied on the builder. notificationDao is given an
    // empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeedSeenDao.class, FeedSeenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationStorageDao.class, NotificationDao.getEmptyClassList());
    _typeConvertersMap.put(ImpressionDao.class, ImpressionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiCacheDao.class, ApiCacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so every upgrade path comes from the
    // manual migrations on NotificationRoomDb.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NotificationStorageDao notificationDao() {
    // Fast path: a plain volatile read. The synchronized block re-checks the field so two racing
    // threads cannot create two DAOs, and both get the same instance.
    if (_notificationStorageDao != null) {
      return _notificationStorageDao;
    } else {
      synchronized(this) {
        if(_notificationStorageDao == null) {
          _notificationStorageDao = new NotificationDao(this);
        }
        return _notificationStorageDao;
      }
    }
  }

  @Override
  public FeedSeenDao feedSeenDao() {
    // Same lazy pattern as notificationDao. The DAO is created with this database so its queries
    // run on the shared connection.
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
    // Same lazy creation under the database's lock as the other accessors.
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
    // Same lazy creation. All four accessors share the same lock, so creating one DAO briefly
    // blocks the first call to any other.
    if (_apiCacheDao != null) {
      return _apiCacheDao;
    } else {
      synchronized(this) {
        if(_apiCacheDao == null) {
          _apiCacheDao = new ApiCacheDaoImpl(this);
        }
        return _apiCacheDao;
      }
    }
  }
}
