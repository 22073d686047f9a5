/*
 * Adds a column count and a row count, fixed at construction, to a sub-position state; only the
 * column count can be read back here.
 */
package app.ads.loading;

public class SizedSubPositionState extends SubPositionState {
    private int columnCount;
    private int rowCount;

    public SizedSubPositionState(boolean applied, int subPosition, int columnCount2, int rowCount2) {
        super(applied, subPosition);
        this.columnCount = columnCount2;
        this.rowCount = rowCount2;
    }

    public int getColumnCount() {
        return this.columnCount;
    }
}
