package lokal.libraries.common.batchman.batchingcore;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * The items of a batch, held as one value so that a batch writes and reads them as a single field.
 */
@Keep
public class DataCollection<T extends Data> {
    public final Collection<T> dataCollection;

    public DataCollection(@NonNull Collection<T> dataCollection) {
        this.dataCollection = dataCollection;
    }
}
