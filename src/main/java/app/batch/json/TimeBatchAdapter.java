/*
 * Converts a TimeBatch to and from a JSON object with "timeOut" and "dataCollection" fields. The
 * items go through a DataCollectionAdapter built on the per-item adapter. The reader skips nulls,
 * unknown fields and non-object values, and only returns a batch when a collection was found.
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
import lokal.libraries.common.batchman.batchingcore.batch.TimeBatch;

/**
 * Type adapter for {@link TimeBatch}
 *
 * @param <T> the type of {@link Data}
 */
public final class TimeBatchAdapter<T extends Data> extends TypeAdapter<TimeBatch<T>> {
    /**
     * Built once in the constructor and shared by read and write.
     */
    private final TypeAdapter<DataCollection<T>> dataCollectionAdapter;

    public TimeBatchAdapter(TypeAdapter<T> dataTypeAdapter) {
        this.dataCollectionAdapter = new DataCollectionAdapter<>(dataTypeAdapter);
    }

    @Override
    public TimeBatch<T> read
            (JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        }
        TimeBatch<T> target = null;
        in.beginObject();
        // Defaults to 0 when "timeOut" is missing or null.
        long timeOut = 0;
        DataCollection<T> dataCollection = null;
        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peeked = in.peek();
            // Explicit nulls are consumed and ignored, leaving the defaults in place.
            if (peeked == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "timeOut": {
                    timeOut = PrimitiveAdapters.LONG.read(in);
                    break;
                }
                case "dataCollection": {
                    dataCollection = dataCollectionAdapter.read(in);
                    break;
                }
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        // For example, {"dataCollection":{...}} alone gives a TimeBatch with timeOut 0, while
        // {"timeOut":100} alone gives null.
        if (dataCollection != null) {
            target = new TimeBatch<>(dataCollection.dataCollection, timeOut);
        }
        return target;
    }

    @Override
    public void write
            (JsonWriter out, TimeBatch<T> value) throws IOException {
        // Null is written as "{}", which read returns as null.
        out.beginObject();
        if (value == null) {
            out.endObject();
            return;
        }
        // For a non-null batch, timeOut is always written; the collection only when it is
        // non-null.
        out.name("timeOut");
        out.value(value.getTimeOut());
        if (value.dataCollection != null) {
            out.name("dataCollection");
            dataCollectionAdapter.write(out, value.dataCollection);
        }
        out.endObject();
    }
}
