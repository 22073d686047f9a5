/*
 * Adds a size limit to a plain batch. Here the limit is only stored and returned, and it has no
 * part in equals or hashCode.
 */
package lokal.libraries.common.batchman.batchingcore.batch;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;

import lokal.libraries.common.batchman.batchingcore.BatchImpl;
import lokal.libraries.common.batchman.batchingcore.Data;

/**
 * Batch that is ready once it holds maxBatchSize items.
 */
@Keep
public class SizeBatch<T extends Data> extends BatchImpl<T> {
    private final int maxBatchSize;

    /**
     * The limit is taken as given, with no check on its range.
     */
    public SizeBatch(@NonNull Collection<T> dataCollection, int maxBatchSize) {
        super(dataCollection);
        this.maxBatchSize = maxBatchSize;
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }
}
