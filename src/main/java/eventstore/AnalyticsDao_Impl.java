/*
 * Room's implementation of AnalyticsDao (what room-compiler writes; the build runs no Room
 * processor). Each row's "log" column is the Event's JSON, read back through Converters.
 */
package eventstore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvador.sdk.mediation.analytics.db.Converters;
import com.dorvador.sdk.mediation.analytics.db.PersistedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDao_Impl implements AnalyticsDao {
  // The database that every query, compiled statement and transaction here runs on.
  private final RoomDatabase __db;
  // A single Converters instance is reused for every row's log column, rather than one per read.
  private final Converters __converters = new Converters();

  public AnalyticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<PersistedEvent> getPendingEvents(int limit) {
    // Takes a pooled query with one bind slot for the limit; it goes back to the pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events ORDER BY timestamp, id LIMIT ?", 1);
    _statement.bindLong(1, limit);
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _log = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
      final int _timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<PersistedEvent> _result = new ArrayList<PersistedEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Rows arrive oldest first, with id breaking ties: timestamps 5, 5 and 7 with ids 9, 3 and
        // 1 come back as ids 3, 9, 1.
        _result.add(new PersistedEvent(_cursor.getLong(_id), __converters.toEvent(_cursor.getString(_log)), _cursor.getLong(_timestamp)));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a row's JSON fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(Set<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("DELETE FROM events WHERE id IN (");
    // One placeholder per id, so a set of three ids gives "IN (?,?,?)".
    StringUtil.appendPlaceholders(_sql, ids.size());
    _sql.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
    // Bind indexes start at 1 and follow the set's iteration order, matching the placeholders one
    // to one.
    int _index = 1;
    for (Long _id : ids) {
      _stmt.bindLong(_index++, _id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The delete is only marked successful after it runs, so a throw rolls it back in
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
