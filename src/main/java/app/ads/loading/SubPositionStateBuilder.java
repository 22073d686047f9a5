/*
 * Builds a sized sub-position state through chained setters for the column and row counts. Each
 * with-method returns this builder.
 */
package app.ads.loading;

public class SubPositionStateBuilder {
    private boolean applied;
    private int columnCount;
    private int rowCount;
    private int subPosition;

    public SubPositionStateBuilder withColumnCount(int columnCount2) {
        this.columnCount = columnCount2;
        return this;
    }

    public SubPositionStateBuilder withRowCount(int rowCount2) {
        this.rowCount = rowCount2;
        return this;
    }

    /**
     * The builder has no setters for applied or subPosition, so every built state has applied
     * false and subPosition 0. Counts that were never set are 0.
     */
    public SizedSubPositionState build() {
        return new SizedSubPositionState(this.applied, this.subPosition, this.columnCount, this.rowCount);
    }
}
