/*
 * Turns single Data items, whole batches and collections of items into byte arrays and back. Every
 * conversion may throw IOException. build() is a separate setup step that each implementation
 * defines.
 */
package lokal.libraries.common.batchman.batchingcore;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Collection;

@Keep
public interface SerializationStrategy<E extends Data,T extends Batch> {
    byte[] serializeData (@NonNull E data) throws IOException;
    E deserializeData (byte[] reap) throws IOException;
    byte[] serializeBatch (@NonNull T batch) throws IOException;
    T deserializeBatch (byte[] reap) throws IOException;
    byte[] serializeCollection (@NonNull Collection<E> collection) throws IOException;
    Collection<E> deserializeCollection (byte[] reap) throws IOException;
    void build();
}
