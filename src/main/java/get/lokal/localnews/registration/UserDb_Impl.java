/*
 * Declares the SQLite schema for two tables, `user` and `payments`, and the steps run around the
 * database they live in. g registers both table names with an InvalidationTracker. h builds an
 * anonymous callback and passes it, with fields of the supplied configuration, to a builder; the
 * result of configuration.c is returned. In that callback, a creates the tables and writes the
 * identity hash, and b drops them. The d step records the database and calls w, and g checks that
 * the live tables match the expected column maps. Each of b, c and d also forwards the database to
 * every registered callback in field h. No automatic migrations are declared, and two
 * type-converter entries are supplied.
 */
package get.lokal.localnews.registration;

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

public final class UserDb_Impl extends UserDb {
  @Override
  protected androidx.room.InvalidationTracker g() {
    // Both maps are empty, so the tracker is given only the two table names listed after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","payments");
  }

  @Override
  protected j_2 h(final h_2 configuration) {
    final u_2 _openCallback = new u_2(configuration, new u_2.b_2(3) {
      @Override
      public void a(final i_2 _db) {
        // This column list must stay in step with the map built in g below. A NOT NULL column here
        // matches a true third argument there, and the primary key matches a 1 in the fourth
        // argument. Changing one side alone makes the check in g report a mismatch.
        _db.o("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `name` TEXT, `thumbUrl` TEXT, `isAuth` INTEGER, `location` INTEGER, `isVerified` INTEGER NOT NULL, `isBlocked` INTEGER, `isModerator` INTEGER, `userBlockedCommunityReason` TEXT, `registered` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `followers` INTEGER NOT NULL, `follows` INTEGER NOT NULL, `achievement` INTEGER NOT NULL, `microLocationId` TEXT, `verifiedDate` TEXT, `userBio` TEXT, `achievementString` TEXT, `reactions` INTEGER NOT NULL, `shares` INTEGER NOT NULL, `views` INTEGER NOT NULL, `numPosts` INTEGER NOT NULL, `totalEarnings` INTEGER NOT NULL, `redeemedEarnings` INTEGER NOT NULL, `preferredLocale` TEXT, `isDirty` INTEGER NOT NULL, `goal` INTEGER, `superGoal` INTEGER, `currentEarnings` TEXT, `month` TEXT, `isTrainingDone` INTEGER, `registeredId` INTEGER, `user` INTEGER, `file` TEXT, `docType` INTEGER, `rejectionReason` TEXT, `currentUserEarnings` INTEGER, `userGoal` INTEGER, PRIMARY KEY(`id`))");
        _db.o("CREATE TABLE IF NOT EXISTS `payments` (`id` INTEGER NOT NULL, `razorpayId` TEXT NOT NULL, `type` INTEGER NOT NULL, `active` INTEGER NOT NULL, `validated` INTEGER NOT NULL, `registeredName` TEXT, `isDefault` INTEGER NOT NULL, `bankIfsc` TEXT, `bankName` TEXT, `bankAcctName` TEXT, `bankAccNumber` TEXT, `upiAccName` TEXT, `upiBank` TEXT, `upiAddress` TEXT, PRIMARY KEY(`id`))");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string as the first of the two strings passed after
        // the callback at the end of h. A schema change should keep both occurrences in step.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09a6e2dd81f3650e88f3f783cadd5e73')");
      }

      @Override
      public void b(final i_2 _db) {
        // Both tables are dropped before any registered callback runs, so the callbacks see the
        // database without them.
        _db.o("DROP TABLE IF EXISTS `user`");
        _db.o("DROP TABLE IF EXISTS `payments`");
        // Field h can be null, so the loop is guarded. Each registered callback then receives the
        // database through its own b.
        final List<? extends s_2.b_2> _callbacks = UserDb_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 _callback : _callbacks) {
            _callback.b(_db);
          }
        }
      }

      @Override
      public void c(final i_2 _db) {
        // Same null-guarded loop as in b, but this one calls a on each callback.
        final List<? extends s_2.b_2> _callbacks = UserDb_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public void d(final i_2 _db) {
        // The database is stored in field a before w and the callbacks run, so anything they read
        // through this instance already sees it set.
        UserDb_Impl.this.a = _db;
        UserDb_Impl.this.w(_db);
        final List<? extends s_2.b_2> _callbacks = UserDb_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 _callback : _callbacks) {
            _callback.c(_db);
          }
        }
      }

      @Override
      public void e(final i_2 _db) {
      }

      @Override
      public void f(final i_2 _db) {
        n3.b_2.b(_db);
      }

      @Override
      public u_2.c_2 g(final i_2 _db) {
        // The capacity of 38 equals the number of user columns put below; keep it in step when
        // columns are added.
        final HashMap<String, n3.e_2.a_2> _columnsUser = new HashMap<String, n3.e_2.a_2>(38);
        // In user, id has false in the third argument, matching its INTEGER PRIMARY KEY declared
        // without NOT NULL. The payments id, by contrast, is NOT NULL and carries true.
        _columnsUser.put("id", new n3.e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsUser.put("name", new n3.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("thumbUrl", new n3.e_2.a_2("thumbUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("isAuth", new n3.e_2.a_2("isAuth", "INTEGER", false, 0, null, 1));
        _columnsUser.put("location", new n3.e_2.a_2("location", "INTEGER", false, 0, null, 1));
        _columnsUser.put("isVerified", new n3.e_2.a_2("isVerified", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isBlocked", new n3.e_2.a_2("isBlocked", "INTEGER", false, 0, null, 1));
        _columnsUser.put("isModerator", new n3.e_2.a_2("isModerator", "INTEGER", false, 0, null, 1));
        _columnsUser.put("userBlockedCommunityReason", new n3.e_2.a_2("userBlockedCommunityReason", "TEXT", false, 0, null, 1));
        _columnsUser.put("registered", new n3.e_2.a_2("registered", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isFollowing", new n3.e_2.a_2("isFollowing", "INTEGER", true, 0, null, 1));
        _columnsUser.put("followers", new n3.e_2.a_2("followers", "INTEGER", true, 0, null, 1));
        _columnsUser.put("follows", new n3.e_2.a_2("follows", "INTEGER", true, 0, null, 1));
        _columnsUser.put("achievement", new n3.e_2.a_2("achievement", "INTEGER", true, 0, null, 1));
        _columnsUser.put("microLocationId", new n3.e_2.a_2("microLocationId", "TEXT", false, 0, null, 1));
        _columnsUser.put("verifiedDate", new n3.e_2.a_2("verifiedDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBio", new n3.e_2.a_2("userBio", "TEXT", false, 0, null, 1));
        _columnsUser.put("achievementString", new n3.e_2.a_2("achievementString", "TEXT", false, 0, null, 1));
        _columnsUser.put("reactions", new n3.e_2.a_2("reactions", "INTEGER", true, 0, null, 1));
        _columnsUser.put("shares", new n3.e_2.a_2("shares", "INTEGER", true, 0, null, 1));
        _columnsUser.put("views", new n3.e_2.a_2("views", "INTEGER", true, 0, null, 1));
        _columnsUser.put("numPosts", new n3.e_2.a_2("numPosts", "INTEGER", true, 0, null, 1));
        _columnsUser.put("totalEarnings", new n3.e_2.a_2("totalEarnings", "INTEGER", true, 0, null, 1));
        _columnsUser.put("redeemedEarnings", new n3.e_2.a_2("redeemedEarnings", "INTEGER", true, 0, null, 1));
        _columnsUser.put("preferredLocale", new n3.e_2.a_2("preferredLocale", "TEXT", false, 0, null, 1));
        _columnsUser.put("isDirty", new n3.e_2.a_2("isDirty", "INTEGER", true, 0, null, 1));
        _columnsUser.put("goal", new n3.e_2.a_2("goal", "INTEGER", false, 0, null, 1));
        _columnsUser.put("superGoal", new n3.e_2.a_2("superGoal", "INTEGER", false, 0, null, 1));
        _columnsUser.put("currentEarnings", new n3.e_2.a_2("currentEarnings", "TEXT", false, 0, null, 1));
        _columnsUser.put("month", new n3.e_2.a_2("month", "TEXT", false, 0, null, 1));
        _columnsUser.put("isTrainingDone", new n3.e_2.a_2("isTrainingDone", "INTEGER", false, 0, null, 1));
        _columnsUser.put("registeredId", new n3.e_2.a_2("registeredId", "INTEGER", false, 0, null, 1));
        _columnsUser.put("user", new n3.e_2.a_2("user", "INTEGER", false, 0, null, 1));
        _columnsUser.put("file", new n3.e_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsUser.put("docType", new n3.e_2.a_2("docType", "INTEGER", false, 0, null, 1));
        _columnsUser.put("rejectionReason", new n3.e_2.a_2("rejectionReason", "TEXT", false, 0, null, 1));
        _columnsUser.put("currentUserEarnings", new n3.e_2.a_2("currentUserEarnings", "INTEGER", false, 0, null, 1));
        _columnsUser.put("userGoal", new n3.e_2.a_2("userGoal", "INTEGER", false, 0, null, 1));
        // The expected user table has no foreign keys and no indices.
        final HashSet<n3.e_2.c_2> _foreignKeysUser = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesUser = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoUser = new n3.e_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // The table's actual shape is read from the database. Because the method returns on the
        // first mismatch, payments is never examined when user fails. The message in that case
        // starts with "user(get.lokal.localnews.datamodels.user.User)." and then gives the
        // expected and found descriptions.
        final n3.e_2 _existingUser = n3.e_2.a(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new u_2.c_2(false, "user(get.lokal.localnews.datamodels.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The capacity of 14 equals the payments columns below. razorpayId is the only TEXT column
        // there marked true, matching its NOT NULL in the CREATE statement.
        final HashMap<String, n3.e_2.a_2> _columnsPayments = new HashMap<String, n3.e_2.a_2>(14);
        _columnsPayments.put("id", new n3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPayments.put("razorpayId", new n3.e_2.a_2("razorpayId", "TEXT", true, 0, null, 1));
        _columnsPayments.put("type", new n3.e_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsPayments.put("active", new n3.e_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsPayments.put("validated", new n3.e_2.a_2("validated", "INTEGER", true, 0, null, 1));
        _columnsPayments.put("registeredName", new n3.e_2.a_2("registeredName", "TEXT", false, 0, null, 1));
        _columnsPayments.put("isDefault", new n3.e_2.a_2("isDefault", "INTEGER", true, 0, null, 1));
        _columnsPayments.put("bankIfsc", new n3.e_2.a_2("bankIfsc", "TEXT", false, 0, null, 1));
        _columnsPayments.put("bankName", new n3.e_2.a_2("bankName", "TEXT", false, 0, null, 1));
        _columnsPayments.put("bankAcctName", new n3.e_2.a_2("bankAcctName", "TEXT", false, 0, null, 1));
        _columnsPayments.put("bankAccNumber", new n3.e_2.a_2("bankAccNumber", "TEXT", false, 0, null, 1));
        _columnsPayments.put("upiAccName", new n3.e_2.a_2("upiAccName", "TEXT", false, 0, null, 1));
        _columnsPayments.put("upiBank", new n3.e_2.a_2("upiBank", "TEXT", false, 0, null, 1));
        _columnsPayments.put("upiAddress", new n3.e_2.a_2("upiAddress", "TEXT", false, 0, null, 1));
        final HashSet<n3.e_2.c_2> _foreignKeysPayments = new HashSet<n3.e_2.c_2>(0);
        final HashSet<n3.e_2.e_3> _indicesPayments = new HashSet<n3.e_2.e_3>(0);
        final n3.e_2 _infoPayments = new n3.e_2("payments", _columnsPayments, _foreignKeysPayments, _indicesPayments);
        final n3.e_2 _existingPayments = n3.e_2.a(_db, "payments");
        // A payments mismatch is reported in the same way, using the payments class name in the
        // message.
        if (!_infoPayments.equals(_existingPayments)) {
          return new u_2.c_2(false, "payments(get.lokal.localnews.earnings.Payment).\n"
                  + " Expected:\n" + _infoPayments + "\n"
                  + " Found:\n" + _existingPayments);
        }
        // Reached only when both tables equal their expected descriptions.
        return new u_2.c_2(true, null);
      }
    }, "09a6e2dd81f3650e88f3f783cadd5e73", "39d2f82a2a9e0eb6319cc757a1c2501f");
    // The builder is seeded from configuration.a and configuration.b, and the open callback is
    // attached before building. The resulting config then goes to configuration.c, whose result is
    // returned unchanged.
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.a)
        .c(configuration.b)
        .b(_openCallback)
        .a();
    final j_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<m3.a_2> j(
          final Map<Class<Object>, Object> autoMigrationSpecs) {
    // No automatic migrations are declared: an empty list is returned whatever specs are passed
    // in.
    return new ArrayList<m3.a_2>();
  }

  @Override
  public Set<Class<Object>> p() {
    // The set of auto-migration spec classes is always empty, in line with j returning no
    // migrations.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Two classes each map to the list returned by the a() method of their b_2 counterpart.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(fi.a_2.class, fi.b_2.a());
    _typeConvertersMap.put(nh.a_2.class, nh.b_2.a());
    return _typeConvertersMap;
  }
}
