package lokal.libraries.common.api.telemetry;

import androidx.room.InvalidationTracker;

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

import telemetry.cache.SampleDao;
import sampledb.SampleDaoApi;

/**
 * Database holding network samples in the single table sample, at schema version 1.
 */
@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public final class NetworkSampleDB_Impl extends NetworkSampleDB {
  private volatile SampleDaoApi sampleDao;

  @Override
  protected j_2 h(h_2 config) {
    // Open helper for schema version 1
    final u_2 _openCallback = new u_2(config, new u_2.b_2(1) {
      @Override
      public void a(i_2 db) {
        // Table layout here must match the columns checked in g, or opening the database fails the
        // validation.
        db.o("CREATE TABLE IF NOT EXISTS `sample` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `bandwidth` REAL NOT NULL, `rtt` REAL NOT NULL, `observedAt` INTEGER NOT NULL)");
        db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in row 42; it must equal the hash passed to the open
        // helper below.
        db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14317b1d1b4581fc282969b84acf73d9')");
      }

      @Override
      public void b(i_2 db) {
        // Drops the sample table, then lets registered callbacks react to the destructive reset.
        db.o("DROP TABLE IF EXISTS `sample`");
        final List _callbacks = NetworkSampleDB_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((s_2.b_2) _callbacks.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(i_2 db) {
        final List _callbacks = NetworkSampleDB_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((s_2.b_2) _callbacks.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(i_2 db) {
        // Keeps the opened database before w and the open callbacks run, so they see it in place.
        NetworkSampleDB_Impl.this.a = db;
        NetworkSampleDB_Impl.this.w(db);
        final List _callbacks = NetworkSampleDB_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((s_2.b_2) _callbacks.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(i_2 db) {
      }

      @Override
      public void f(i_2 db) {
        n3.b_2.b(db);
      }

      @Override
      public u_2.c_2 g(i_2 db) {
        final HashMap<String, n3.e_2.a_2> _columnsSample = new HashMap<String, n3.e_2.a_2>(5);
        _columnsSample.put("uid", new n3.e_2.a_2("uid", "INTEGER", false, 1, null, 1));
        _columnsSample.put("type", new n3.e_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsSample.put("bandwidth", new n3.e_2.a_2("bandwidth", "REAL", true, 0, null, 1));
        _columnsSample.put("rtt", new n3.e_2.a_2("rtt", "REAL", true, 0, null, 1));
        _columnsSample.put("observedAt", new n3.e_2.a_2("observedAt", "INTEGER", true, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysSample = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesSample = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoSample = new n3.e_2("sample", _columnsSample, _foreignKeysSample, _indicesSample);
        final n3.e_2 _existingSample = n3.e_2.a(db, "sample");
        // Compares the declared layout with what is on disk; a mismatch returns false with both
        // layouts in the message.
        if (!_infoSample.equals(_existingSample)) {
          return new u_2.c_2(false, "sample(lokal.libraries.common.api.telemetry.Sample).\n"
              + " Expected:\n" + _infoSample + "\n"
              + " Found:\n" + _existingSample);
        }
        return new u_2.c_2(true, null);
      }
    }, "14317b1d1b4581fc282969b84acf73d9", "c3c9c4ad35ab52a0353945af0e698e09");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the sample table is tracked for change notifications; no views or shadow tables exist.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sample");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SampleDaoApi.class, SampleDao.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<m3.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    return new ArrayList<m3.a_2>();
  }

  @Override
  public SampleDaoApi sampleDao() {
    // Double-checked lazy creation; volatile on sampleDao makes the unsynchronised first read see
    // a fully built instance.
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
