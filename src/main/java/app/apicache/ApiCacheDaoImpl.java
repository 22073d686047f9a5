/*
 * Implements ApiCacheDao over the api_cache table, whose columns are key, value and timestamp. The
 * constructor prepares an insert-or-replace adapter on the given database. deleteKeys builds a
 * DELETE that takes one parameter per key, binds the keys and runs the statement inside a Callable
 * handed to f_2.b.
 */
package app.apicache;

import kotlin.Unit;
import lk.d_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l3.f_2;
import l3.k_2;
import l3.s_2;

import p3.m_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCacheDaoImpl implements ApiCacheDao {
  private final s_2 __db;

  private final k_2<ApiCacheEntry> __insertionAdapterOfApiCacheEntry;

  public ApiCacheDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiCacheEntry = new k_2<ApiCacheEntry>(__db) {
      @Override
      protected String e() {
        // With INSERT OR REPLACE, a row that conflicts on a unique column is replaced rather than
        // causing a failure.
        return "INSERT OR REPLACE INTO `api_cache` (`key`,`value`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void i(m_2 stmt, ApiCacheEntry value) {
        // A null key or value goes through U0 and a present one through q0. The timestamp is
        // always bound at index 3 with C0.
        if (value.getKey() == null) {
          stmt.U0(1);
        } else {
          stmt.q0(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.U0(2);
        } else {
          stmt.q0(2, value.getValue());
        }
        stmt.C0(3, value.getTimestamp());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteKeys(final String[] keys, d_2<? super Unit> $completion) {
    return f_2.b(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = n3.d_2.b();
        _stringBuilder.append("DELETE FROM api_cache WHERE key IN (");
        n3.d_2.a(_stringBuilder, keys.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final m_2 _stmt = __db.f(_sql);
        // Indices start at 1 and advance once per key, so keys {"a","b"} bind to 1 and 2, matching
        // the keys.length count passed to n3.d_2.a.
        int _argIndex = 1;
        for (String _item : keys) {
          if (_item == null) {
            _stmt.U0(_argIndex);
          } else {
            _stmt.q0(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.e();
        // i() sits in finally, so it runs even if q() or B() throws. B() is reached only after q()
        // returns.
        try {
          _stmt.q();
          __db.B();
          return Unit.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

}
