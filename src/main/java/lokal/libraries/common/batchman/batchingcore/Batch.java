/*
 * Contract for a group of Data items, exposed as a non-null collection.
 */
package lokal.libraries.common.batchman.batchingcore;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;

@Keep
public interface Batch <T extends Data>{
    @NonNull Collection<T> getDataCollection();
}
