/*
 * Adds a timeout to a plain batch. The value is stored and returned unchanged, with no unit or
 * range checked here, and it does not affect equals or hashCode.
 */
package lokal.libraries.common.batchman.batchingcore.batch;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;

import lokal.libraries.common.batchman.batchingcore.BatchImpl;
import lokal.libraries.common.batchman.batchingcore.Data;

/**
 * Batch that is ready once timeOut has passed.
 */
@Keep
public class TimeBatch<T extends Data> extends BatchImpl<T> {
    private final long timeOut;

    public TimeBatch(@NonNull Collection<T> dataCollection, long timeOut) {
        super(dataCollection);
        this.timeOut = timeOut;
    }

    public long getTimeOut() {
        return timeOut;
    }
}
