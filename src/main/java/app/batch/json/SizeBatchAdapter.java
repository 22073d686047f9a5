/*
 * Converts a SizeBatch to and from a JSON object with "maxBatchSize" and "dataCollection" fields.
 * The items are passed to a DataCollectionAdapter built around the supplied per-item adapter.
 * Reading is lenient: unknown fields and explicit nulls are skipped, and a value that is not an
 * object is consumed and read as null.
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
import lokal.libraries.common.batchman.batchingcore.batch.SizeBatch;

/**
 * Type adapter for {@link SizeBatch}
 *
 * @param <T> the type of {@link Data}
 */
public final class SizeBatchAdapter<T extends Data> extends TypeAdapter<SizeBatch<T>> {
    /**
     * Reads and writes the collection part. It is built once per adapter instance from the item
     * adapter given to the constructor.
     */
    private final TypeAdapter<DataCollection<T>> collectionAdapter;

    public SizeBatchAdapter(TypeAdapter<T> dataTypeAdapter) {
        collectionAdapter = new DataCollectionAdapter<>(dataTypeAdapter);
    }

    @Override
    public SizeBatch<T> read
            (JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Any other token, such as a number or an array, is skipped whole so the reader stays at
        // the next value.
        if (in.peek() != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        }
        SizeBatch<T> target = null;
        in.beginObject();
        // Stays 0 when the field is absent or null.
        int maxBatchSize = 0;
        lokal.libraries.common.batchman.batchingcore.DataCollection<T> dataCollection =
                null;
        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peeked = in.peek();
            // A null field value is consumed here, so the switch only sees real values and the
            // field keeps its default.
            if (peeked == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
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
        // No batch is built without a collection, so "{}" and {"maxBatchSize":5} both read back as
        // null.
        if (dataCollection != null) {
            target = new SizeBatch<>(dataCollection.dataCollection, maxBatchSize);
        }
        return target;
    }

    @Override
    public void write
            (JsonWriter out, SizeBatch<T> value) throws IOException {
        // A null batch is written as an empty object, not as JSON null. Read turns that "{}" back
        // into null because it has no collection.
        out.beginObject();
        if (value == null) {
            out.endObject();
            return;
        }
        out.name("maxBatchSize");
        out.value(value.getMaxBatchSize());
        // When the collection is null, only maxBatchSize is written, and that output reads back as
        // null.
        if (value.dataCollection != null) {
            out.name("dataCollection");
            collectionAdapter.write(out, value.dataCollection);
        }
        out.endObject();
    }
}
