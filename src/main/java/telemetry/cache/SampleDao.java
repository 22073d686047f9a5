/*
 * Stores and reads network samples (type, bandwidth, round-trip time and observation time) in the
 * Room table sample. Insert writes one row, getAll maps every row back to a Sample, and clear
 * empties the table. The constructor builds the SQL for each operation once, and the methods reuse
 * it. Clear, insert and getAll each first assert that no suspending transaction is open; the two
 * writes run inside a database transaction, while the read runs outside one.
 */
package telemetry.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import lokal.libraries.common.api.telemetry.Sample;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SampleDao implements SampleDao2 {
    private final RoomDatabase database;
    /**
     * Writes one Sample per call by binding its five properties in column order uid, type,
     * bandwidth, rtt, observedAt.
     */
    private final EntityInsertionAdapter<Sample> insertionAdapter;
    /**
     * Deletes a row matched by the entity's uid alone; the other properties are not bound.
     */
    private final EntityDeletionOrUpdateAdapter<Sample> deletionAdapter;
    /**
     * Shared compiled statements must be acquired before use and released afterwards so that later
     * calls can reuse them.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement trimStatement;

    public SampleDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Sample>(database) {

            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `sample` (`uid`,`type`,`bandwidth`,`rtt`,`observedAt`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Sample entity) {
                // A null uid is bound as SQL NULL; casting a null Integer to long would unbox it
                // and throw NullPointerException.
                if (entity.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) entity.getUid());
                }
                // The Java property names differ from the column names: getRoundtripTime fills rtt
                // and getTimestamp fills observedAt.
                statement.bindLong(2, (long) entity.getType());
                statement.bindDouble(3, entity.getBandwidth());
                statement.bindDouble(4, entity.getRoundtripTime());
                statement.bindLong(5, entity.getTimestamp());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Sample>(database) {

            @Override
            protected String createQuery() {
                return "DELETE FROM `sample` WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Sample entity) {
                if (entity.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) entity.getUid());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM sample";
            }
        };
        // Deletes the 10 samples that follow the 20 newest ones.
        this.trimStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Rows are ranked newest first by observedAt. With 25 rows, ranks 21 to 25 are
                // deleted; with 35 rows, only ranks 21 to 30 go and the 5 oldest remain; with 20
                // or fewer rows, nothing is deleted.
                return "DELETE FROM sample WHERE uid IN (SELECT uid FROM sample ORDER BY observedAt DESC LIMIT 10 OFFSET 20)";
            }
        };
    }

    /**
     * Returns an empty list, meaning this DAO declares no type converters or other dependencies.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        // Fails fast when called from inside a Room suspending transaction, instead of blocking on
        // the database.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        // The outer finally releases the statement even if the transaction throws, so the shared
        // statement is never left held.
        try {
            this.database.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
                // delete back.
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void insert(Sample sample) {
        this.database.assertNotSuspendingTransaction();
        // Because of INSERT OR ABORT, a constraint conflict such as a duplicate uid throws here;
        // the transaction is then never marked successful and ends rolled back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(sample);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Sample> getAll() {
        // Acquires a pooled query with zero bind arguments; it must be released in the finally
        // block below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sample", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Looks up each column index once by name and throws if a column is missing, so
            // renaming a column breaks this read immediately rather than returning wrong data.
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfBandwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bandwidth");
            int _cursorIndexOfRoundtripTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rtt");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "observedAt");
            // Sizes the list to the cursor's row count up front, so an empty table returns an
            // empty list, not null.
            List<Sample> _result = new ArrayList<Sample>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Integer _tmpUid;
                // The uid is read as a nullable Integer, mirroring the null binding on insert; the
                // other columns are read as primitives.
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                }
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                double _tmpBandwidth = _cursor.getDouble(_cursorIndexOfBandwidth);
                double _tmpRoundtripTime = _cursor.getDouble(_cursorIndexOfRoundtripTime);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.add(new Sample(_tmpUid, _tmpType, _tmpBandwidth, _tmpRoundtripTime, _tmpTimestamp));
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to its pool even if mapping a row throws.
            _cursor.close();
            query.release();
        }
    }
}
