/*
 * Implements ApiCacheDao over the api_cache table, whose columns are key, value and timestamp. The
 * constructor prepares an insert-or-replace adapter on the given database. deleteKeys builds a
 * DELETE that takes one parameter per key, binds the keys and runs the statement inside a Callable
 * handed to f_2.b.
 */
package app.apicache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorsKt;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCacheDaoImpl implements ApiCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiCacheEntry> __insertionAdapterOfApiCacheEntry;

  public ApiCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiCacheEntry = new EntityInsertionAdapter<ApiCacheEntry>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a unique column is replaced rather than
        // causing a failure.
        return "INSERT OR REPLACE INTO `api_cache` (`key`,`value`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ApiCacheEntry value) {
        // A null key or value goes through U0 and a present one through q0. The timestamp is
        // always bound at index 3 with C0.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
  }

  // Runs the callable on the database's transaction executor and resumes the caller with its result.
  private static Object execute(RoomDatabase db, Callable<Unit> callable, Continuation<? super Unit> completion) {
    return BuildersKt.withContext(ExecutorsKt.from(db.getTransactionExecutor()), (scope, continuation) -> {
      try {
        return callable.call();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }, completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteKeys(final String[] keys, Continuation<? super Unit> $completion) {
    return execute(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM api_cache WHERE key IN (");
        StringUtil.appendPlaceholders(_stringBuilder, keys.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Indices start at 1 and advance once per key, so keys {"a","b"} bind to 1 and 2, matching
        // the keys.length count passed to n3.d_2.a.
        int _argIndex = 1;
        for (String _item : keys) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        // i() sits in finally, so it runs even if q() or B() throws. B() is reached only after q()
        // returns.
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

}
