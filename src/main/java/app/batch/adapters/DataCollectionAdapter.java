/*
 * Writes a batch (DataCollection) as a JSON array whose elements each go through the item adapter
 * given at construction, and rebuilds the batch from such an array.
 */
package app.batch.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.batchman.batchingcore.Data;
import lokal.libraries.common.batchman.batchingcore.DataCollection;

/** Writes a batch's items as a JSON array, each through the per-item adapter, and reads them back. */
public final class DataCollectionAdapter<T extends Data> extends TypeAdapter<DataCollection<T>> {
    private final TypeAdapter<T> itemAdapter;

    public DataCollectionAdapter(TypeAdapter<T> itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    @Override
    public void write(JsonWriter out, DataCollection<T> value) throws IOException {
        // A null batch becomes JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (T item : value.dataCollection) {
            itemAdapter.write(out, item);
        }
        out.endArray();
    }

    @Override
    public DataCollection<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Items are added in array order; an empty array gives a batch with an empty list.
        List<T> items = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            // Each element is left to the item adapter, which has to consume exactly one value so
            // hasNext stays in step.
            items.add(itemAdapter.read(in));
        }
        in.endArray();
        return new DataCollection<>(items);
    }
}
