package telemetry.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l3.k_2;
import l3.s_2;
import l3.v_2;
import l3.y_2;

import lokal.libraries.common.api.telemetry.Sample;

import p3.m_2;

/**
 * Data access for the sample table; column names in SQL must match those read back in getAll,
 * where getRoundtripTime maps to rtt and getTimestamp to observedAt.
 */
public final class SampleDao implements SampleQueries {
    private final s_2 database;
    private final k_2<Sample> insertionAdapter;
    private final l3.j_2<Sample> deletionAdapter;
    private final y_2 deleteAllStatement;
    private final y_2 trimStatement;

    public SampleDao(s_2 database) {
        this.database = database;
        this.insertionAdapter = new k_2<Sample>(database) {

            @Override
            protected String e() {
                // OR ABORT makes a duplicate uid fail the insert instead of replacing the existing
                // row.
                return "INSERT OR ABORT INTO `sample` (`uid`,`type`,`bandwidth`,`rtt`,`observedAt`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void i(m_2 statement, Sample entity) {
                // A null uid is bound as SQL NULL so the database assigns one; otherwise the given
                // uid is stored as is.
                if (entity.getUid() == null) {
                    statement.U0(1);
                } else {
                    statement.C0(1, (long) entity.getUid());
                }
                // Parameter indexes are 1-based and follow the column order in the INSERT text
                // above.
                statement.C0(2, (long) entity.getType());
                statement.w(3, entity.getBandwidth());
                statement.w(4, entity.getRoundtripTime());
                statement.C0(5, entity.getTimestamp());
            }
        };
        this.deletionAdapter = new l3.j_2<Sample>(database) {

            @Override
            protected String e() {
                return "DELETE FROM `sample` WHERE `uid` = ?";
            }
        };
        this.deleteAllStatement = new y_2(database) {

            @Override
            public String e() {
                return "DELETE FROM sample";
            }
        };
        // Deletes the 10 samples that follow the 20 newest ones.
        this.trimStatement = new y_2(database) {

            @Override
            public String e() {
                // With 35 rows ordered newest first, rows 21 to 30 are deleted and the 5 oldest
                // survive; with 20 rows or fewer nothing is deleted.
                return "DELETE FROM sample WHERE uid IN (SELECT uid FROM sample ORDER BY observedAt DESC LIMIT 10 OFFSET 20)";
            }
        };
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even if beginning or ending the transaction throws.
        this.database.d();
        m_2 stmt = this.deleteAllStatement.b();
        try {
            this.database.e();
            try {
                stmt.q();
                // Marks the transaction successful only after the delete ran; if it throws, the
                // finally ends the transaction without this mark.
                this.database.B();
            } finally {
                this.database.i();
            }
        } finally {
            this.deleteAllStatement.h(stmt);
        }
    }

    @Override
    public void insert(Sample sample) {
        this.database.d();
        this.database.e();
        try {
            // Insert runs in its own transaction; a failure skips the success mark so nothing is
            // committed.
            this.insertionAdapter.j(sample);
            this.database.B();
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<Sample> getAll() {
        // The query has no bound arguments, hence the count of 0.
        v_2 query = v_2.l("SELECT * FROM sample", 0);
        this.database.d();
        Cursor _cursor = n3.b_2.c(this.database, query, false, null);
        try {
            int _cursorIndexOfUid = n3.a_2.e(_cursor, "uid");
            int _cursorIndexOfType = n3.a_2.e(_cursor, "type");
            int _cursorIndexOfBandwidth = n3.a_2.e(_cursor, "bandwidth");
            int _cursorIndexOfRoundtripTime = n3.a_2.e(_cursor, "rtt");
            int _cursorIndexOfTimestamp = n3.a_2.e(_cursor, "observedAt");
            // Sized to the row count so the list does not grow while filling; an empty table
            // yields an empty list, never null.
            List<Sample> _result = new ArrayList<Sample>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Integer _tmpUid;
                // uid is nullable, so NULL is kept as null rather than read as 0.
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
            // Cursor is closed and the query released even when reading a row throws.
            _cursor.close();
            query.release();
        }
    }
}
