/*
 * Implements the Room database declared by NetworkSampleDB, which holds one sample table with the
 * columns uid, type, bandwidth, rtt and observedAt. createOpenHelper builds a schema-version-1
 * helper whose delegate creates, drops, validates and opens the table. The delegate passes create,
 * open and destructive-migration events to the registered RoomDatabase callbacks. clearAllTables
 * empties the table, the invalidation tracker watches sample, and sampleDao lazily builds one
 * shared DAO.
 */
package lokal.libraries.common.api.telemetry;

import androidx.room.InvalidationTracker;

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

import telemetry.cache.SampleDao;
import telemetry.cache.SampleDao2;

@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public final class NetworkSampleDB_Impl extends NetworkSampleDB {
  // volatile so that the unlocked first read in sampleDao sees a fully built DAO that another
  // thread published.
  private volatile SampleDao2 sampleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Open helper for schema version 1
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // uid is an autoincrement key, so inserting null there assigns a new id. The other four
        // columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sample` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `bandwidth` REAL NOT NULL, `rtt` REAL NOT NULL, `observedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash. The same hash is passed to RoomOpenHelper below, which
        // compares it with the stored row when the database is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14317b1d1b4581fc282969b84acf73d9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only sample is dropped. Each registered callback is then given onDestructiveMigration
        // with the same database.
        db.execSQL("DROP TABLE IF EXISTS `sample`");
        final List _callbacks = NetworkSampleDB_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) _callbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List _callbacks = NetworkSampleDB_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) _callbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and invalidation tracker are set before any callback runs, so a
        // callback's onOpen finds them ready.
        NetworkSampleDB_Impl.this.mDatabase = db;
        NetworkSampleDB_Impl.this.internalInitInvalidationTracker(db);
        final List _callbacks = NetworkSampleDB_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) _callbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, NOT NULL flag, primary key position (1 for uid, 0
        // for the rest), default value and a final flag. The table is expected to have no foreign
        // keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsSample = new HashMap<String, TableInfo.Column>(5);
        _columnsSample.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsSample.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSample.put("bandwidth", new TableInfo.Column("bandwidth", "REAL", true, 0, null, 1));
        _columnsSample.put("rtt", new TableInfo.Column("rtt", "REAL", true, 0, null, 1));
        _columnsSample.put("observedAt", new TableInfo.Column("observedAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSample = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSample = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSample = new TableInfo("sample", _columnsSample, _foreignKeysSample, _indicesSample);
        final TableInfo _existingSample = TableInfo.read(db, "sample");
        // On any difference from what TableInfo.read finds in the file, validation fails with both
        // descriptions in the message, and RoomOpenHelper rejects the open instead of using a
        // table of the wrong shape.
        if (!_infoSample.equals(_existingSample)) {
          return new RoomOpenHelper.ValidationResult(false, "sample(lokal.libraries.common.api.telemetry.Sample).\n"
              + " Expected:\n" + _infoSample + "\n"
              + " Found:\n" + _existingSample);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "14317b1d1b4581fc282969b84acf73d9", "c3c9c4ad35ab52a0353945af0e698e09");
    // The factory in the configuration builds the actual SQLite helper, with RoomOpenHelper as its
    // callback, so every open goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deleting rows is disk work, so the call is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sample`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the main file and VACUUM then compacts it.
      // VACUUM is skipped while a transaction is still open, because SQLite does not allow it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Invalidation tracks only the sample table, and there are no shadow tables or views to map
    // onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sample");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers SampleDao.getDependencies() as the converter list needed for the SampleDao2 type
    // that sampleDao returns.
    _typeConvertersMap.put(SampleDao2.class, SampleDao.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public SampleDao2 sampleDao() {
    // Double-checked locking: once the DAO is set, the fast path skips the lock. The second check
    // inside the lock stops two threads from each building a SampleDao.
    if (sampleDao != null) {
      return sampleDao;
    } else {
      synchronized(this) {
        if(sampleDao == null) {
          sampleDao = new SampleDao(this);
        }
        return sampleDao;
      }
    }
  }
}
