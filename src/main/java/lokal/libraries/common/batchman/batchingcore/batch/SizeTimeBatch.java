/*
 * Holds a data collection together with the size limit and timeout it was created with. Both
 * values are fixed at construction and take part in equality and hashing, on top of what BatchImpl
 * compares.
 */
package lokal.libraries.common.batchman.batchingcore.batch;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;

import lokal.libraries.common.batchman.batchingcore.BatchImpl;
import lokal.libraries.common.batchman.batchingcore.Data;

/**
 * Batch with both maxBatchSize condition and timeout
 * */
@Keep
public class SizeTimeBatch<T extends Data> extends BatchImpl<T> {

    private int maxBatchSize;
    private long timeOut;

    public SizeTimeBatch(@NonNull Collection<T> dataCollection, int maxBatchSize, long timeOut) {
        super(dataCollection);
        this.maxBatchSize = maxBatchSize;
        this.timeOut = timeOut;
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }

    public long getTimeOut() {
        return timeOut;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof SizeTimeBatch){
            SizeTimeBatch other = (SizeTimeBatch) o;
            // Two SizeTimeBatch objects are equal only if both limits match and BatchImpl's own
            // equals also holds. Any other object is left to BatchImpl's check.
            return other.getMaxBatchSize() == maxBatchSize && other.getTimeOut() == timeOut && super.equals(o);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 mix. For example, with a super hash of 7, maxBatchSize 10
        // and timeOut 500: 31×7+10 = 227, then 31×227+500 = 7537, since Long.hashCode of 500 is
        // 500.
        int result = super.hashCode();
        result = 31 * result + maxBatchSize;
        result = 31 * result + Long.valueOf(timeOut).hashCode();
        return result;
    }
}
