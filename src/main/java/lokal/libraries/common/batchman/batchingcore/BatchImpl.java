/*
 * Wraps the given collection in a DataCollection and hands it back through getDataCollection.
 * Equality and hash both go through that collection, so they follow its own equals: two batches
 * over equal lists match.
 */
package lokal.libraries.common.batchman.batchingcore;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Plain batch over a collection of data; two batches are equal when their collections are.
 */
@Keep
public class BatchImpl<T extends Data> implements Batch<T> {
    public final DataCollection<T> dataCollection;

    public BatchImpl(@NonNull Collection<T> dataCollection) {
        // Keeps the caller's collection itself, not a copy, so later changes to it show in the
        // batch and in its hash.
        this.dataCollection = new DataCollection<>(dataCollection);
    }

    @NonNull
    @Override
    public Collection<T> getDataCollection() {
        return dataCollection.dataCollection;
    }

    @Override
    public boolean equals(Object o) {
        // Subclasses pass the instanceof check too, so batches of different subclasses over equal
        // collections are equal, whatever their extra fields hold.
        return o instanceof BatchImpl && ((BatchImpl<?>) o).getDataCollection().equals(getDataCollection());
    }

    @Override
    public int hashCode() {
        return getDataCollection().hashCode();
    }
}
