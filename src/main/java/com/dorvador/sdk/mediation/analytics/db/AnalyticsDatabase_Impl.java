/*
 * Room's implementation of AnalyticsDatabase (what room-compiler writes; the build runs no Room
 * processor): the "events" table of PersistedEvent at schema version 1, and its AnalyticsDao.
 */
package com.dorvador.sdk.mediation.analytics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eventstore.AnalyticsDao;
import eventstore.AnalyticsDao_Impl;

/**
 * The callbacks list is read raw and cast per element, which is why unchecked and rawtypes
 * warnings are suppressed.
 */
@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  // volatile lets getDao's unlocked null check see an instance that another thread has fully
  // published.
  private volatile AnalyticsDao _analyticsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate declares schema version 1. The two identical hash arguments at the end are
    // compared with the value stored in room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must match what onValidateSchema expects, or
        // opening an existing file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is fixed, and INSERT OR REPLACE keeps that single row holding the current
        // identity hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0466a7c8e79d787f70ab3c23178831be')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the table for a destructive migration, then tells each registered callback. The
        // list is null when none were registered.
        db.execSQL("DROP TABLE IF EXISTS `events`");
        final List _callbacks = AnalyticsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Object _callback : _callbacks) {
            ((RoomDatabase.Callback) _callback).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List _callbacks = AnalyticsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Object _callback : _callbacks) {
            ((RoomDatabase.Callback) _callback).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open database and starts invalidation tracking before the callbacks' onOpen
        // runs, so those callbacks see a ready database.
        AnalyticsDatabase_Impl.this.mDatabase = db;
        AnalyticsDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List _callbacks = AnalyticsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Object _callback : _callbacks) {
            ((RoomDatabase.Callback) _callback).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape: three NOT NULL columns, with id as primary-key position 1 and the others
        // 0. There are no foreign keys or indexes. The table read from disk must equal this, or
        // the result is false with both shapes in the message.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("log", new TableInfo.Column("log", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("events", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "events");
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.dorvador.sdk.mediation.analytics.db.PersistedEvent).\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0466a7c8e79d787f70ab3c23178831be", "0466a7c8e79d787f70ab3c23178831be");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the events table is tracked. The empty maps mean no shadow tables and no view-to-table
    // links.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "events");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, then deletes every row inside a transaction. The finally block
    // always ends the transaction, runs a full WAL checkpoint and closes its cursor. It runs
    // VACUUM only when no outer transaction is still open, because VACUUM cannot run inside one.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AnalyticsDao is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(AnalyticsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AnalyticsDao getDao() {
    // Double-checked locking: the fast path returns without locking, and the check is repeated
    // under the lock so at most one AnalyticsDao_Impl is created.
    if (_analyticsDao != null) {
      return _analyticsDao;
    }
    synchronized (this) {
      if (_analyticsDao == null) {
        _analyticsDao = new AnalyticsDao_Impl(this);
      }
      return _analyticsDao;
    }
  }
}
