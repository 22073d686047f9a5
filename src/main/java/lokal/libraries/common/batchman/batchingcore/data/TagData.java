package lokal.libraries.common.batchman.batchingcore.data;

import androidx.annotation.Keep;

import lokal.libraries.common.batchman.batchingcore.Data;

/**
 * Data that carries the tag it is batched under.
 */
@Keep
public class TagData extends Data {
    private final Tag tag;

    public TagData(Tag tag) {
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }
}
