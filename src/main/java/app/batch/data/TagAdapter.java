/*
 * Writes a batch Tag as {} and reads one back from any JSON value.
 */
package app.batch.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import lokal.libraries.common.batchman.batchingcore.data.Tag;

/** A batch's Tag (it holds no fields) as an empty JSON object. */
public final class TagAdapter extends TypeAdapter<Tag> {
    @Override
    public void write(JsonWriter out, Tag value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.endObject();
    }

    @Override
    public Tag read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Whatever value stands here is skipped unread, so a tag object with fields still yields a
        // fresh empty Tag.
        in.skipValue();
        return new Tag();
    }
}
