/*
 * Converts a TagBatch to and from a JSON object with a "tag" field, handled by TagAdapter, and a
 * "dataCollection" field, handled by a DataCollectionAdapter. On read, both parts must be present
 * before a batch is built. The collection is then wrapped in a BatchImpl and paired with the tag.
 */
package app.batch.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.batch.adapters.DataCollectionAdapter;
import app.batch.data.TagAdapter;
import lokal.libraries.common.batchman.batchingcore.BatchImpl;
import lokal.libraries.common.batchman.batchingcore.Data;
import lokal.libraries.common.batchman.batchingcore.DataCollection;
import lokal.libraries.common.batchman.batchingcore.batch.TagBatch;
import lokal.libraries.common.batchman.batchingcore.data.Tag;
import lokal.libraries.common.batchman.batchingcore.data.TagData;

/**
 * Type adapter for {@link TagBatch}
 *
 * @param <T> the type of {@link Data}
 */
public final class TagBatchAdapter<T extends TagData>
        extends TypeAdapter<TagBatch<T>> {
    private final TypeAdapter<DataCollection<T>> collectionAdapter;
    /**
     * This adapter is always a TagAdapter created here, not one supplied by the caller.
     */
    private final TypeAdapter<Tag> tagAdapter;

    /**
     * The generic parameter E lets callers pass an adapter for any Data subtype. Because generics
     * are erased, the cast is unchecked, and a mismatch appears later as a ClassCastException
     * wherever items are used as T.
     */
    @SuppressWarnings("unchecked")
    public <E extends Data>
    TagBatchAdapter(TypeAdapter<E> dataTypeAdapter) {
        // The data adapter is only known to handle Data; the collection items are read as T
        collectionAdapter = new DataCollectionAdapter<>((TypeAdapter<T>) (TypeAdapter<?>) dataTypeAdapter);
        this.tagAdapter = new TagAdapter();
    }

    @Override
    public TagBatch<T> read
            (JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Non-object input is consumed and mapped to null, as in the other batch adapters.
        if (in.peek() != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        }
        TagBatch<T> target = null;
        in.beginObject();
        DataCollection<T> dataCollection = null;
        // Both parts start null and are only set by their matching field names.
        Tag tag = null;
        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peeked = in.peek();
            // A null tag or collection is skipped and left null, which later prevents a batch from
            // being built.
            if (peeked == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "tag": {
                    tag = tagAdapter.read(in);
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
        // Both parts are required: a collection without a tag, or a tag without a collection,
        // reads as null.
        if (dataCollection!= null && tag != null) {
            // The raw collection is wrapped in a BatchImpl here, unlike the size and time
            // adapters, which pass it straight to the batch constructor.
            target = new TagBatch<>(tag,
                    new BatchImpl<>(dataCollection.dataCollection));
        }
        return target;
    }

    @Override
    public void write
            (JsonWriter out, TagBatch<T> value) throws IOException {
        // A null batch becomes "{}", which reads back as null.
        out.beginObject();
        if (value == null) {
            out.endObject();
            return;
        }
        // Each part is written only when non-null. Output missing either part reads back as null.
        if (value.getTag() != null) {
            out.name("tag");
            tagAdapter.write(out, value.getTag());
        }
        if (value.dataCollection != null) {
            out.name("dataCollection");
            collectionAdapter.write(out, value.dataCollection);
        }
        out.endObject();
    }
}
