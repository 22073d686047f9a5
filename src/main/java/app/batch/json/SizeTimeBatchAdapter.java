/*
 * Converts a SizeTimeBatch to and from a JSON object holding "maxBatchSize", "timeOut" and
 * "dataCollection". The collection is handled by a DataCollectionAdapter wrapping the per-item
 * adapter. Fields may come in any order, nulls and unknown names are skipped, and a batch is only
 * built when a collection was read.
 */
package app.batch.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.batch.adapters.DataCollectionAdapter;
import app.batch.adapters.PrimitiveAdapters;
import lokal.libraries.common.batchman.batchingcore.Data;
import lokal.libraries.common.batchman.batchingcore.DataCollection;
import lokal.libraries.common.batchman.batchingcore.batch.SizeTimeBatch;

/**
 * Type adapter for {@link SizeTimeBatch}
 *
 * @param <T> the type of {@link Data}
 */
public final class SizeTimeBatchAdapter<T extends Data>
        extends TypeAdapter<SizeTimeBatch<T>> {
    /**
     * Built once from the item adapter and used for both directions.
     */
    private final TypeAdapter<DataCollection<T>> collectionAdapter;

    public SizeTimeBatchAdapter(TypeAdapter<T> dataTypeAdapter) {
        collectionAdapter = new DataCollectionAdapter<>(dataTypeAdapter);
    }

    @Override
    public SizeTimeBatch<T> read
            (JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A non-object value is skipped entirely and yields null, so a malformed entry does not
        // stop the enclosing read.
        if (in.peek() != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        }
        SizeTimeBatch<T> target = null;
        in.beginObject();
        // Both numbers default to 0 when their field is missing or null.
        long timeOut = 0;
        int maxBatchSize = 0;
        DataCollection<T> dataCollection = null;
        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peeked = in.peek();
            // Consumes explicit nulls so the field keeps its default instead of reaching a
            // primitive reader.
            if (peeked == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "timeOut": {
                    timeOut = PrimitiveAdapters.LONG.read(in);
                    break;
                }
                case "maxBatchSize": {
                    maxBatchSize = PrimitiveAdapters.INTEGER.read(in).intValue();
                    break;
                }
                case "dataCollection": {
                    dataCollection = collectionAdapter.read(in);
                    break;
                }
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        // For example, {"timeOut":500,"dataCollection":{...}} builds a batch with maxBatchSize 0
        // and timeOut 500. Without "dataCollection" the result is null whatever else is present.
        if (dataCollection != null) {
            target = new SizeTimeBatch<>(dataCollection.dataCollection, maxBatchSize, timeOut);
        }
        return target;
    }

    @Override
    public void write
            (JsonWriter out, SizeTimeBatch<T> value) throws IOException {
        // Null is written as "{}", which read maps back to null.
        out.beginObject();
        if (value == null) {
            out.endObject();
            return;
        }
        out.name("maxBatchSize");
        out.value(value.getMaxBatchSize());
        if (value.dataCollection != null) {
            out.name("dataCollection");
            collectionAdapter.write(out, value.dataCollection);
        }
        // timeOut is written after the collection. The reader's loop does not depend on field
        // order.
        out.name("timeOut");
        out.value(value.getTimeOut());
        out.endObject();
    }
}
