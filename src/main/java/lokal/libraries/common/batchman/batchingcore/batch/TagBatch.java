/*
 * Builds a batch over the same collection as the given batch and adds the tag it is grouped under;
 * the tag has no part in equals or hashCode.
 */
package lokal.libraries.common.batchman.batchingcore.batch;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import lokal.libraries.common.batchman.batchingcore.Batch;
import lokal.libraries.common.batchman.batchingcore.BatchImpl;
import lokal.libraries.common.batchman.batchingcore.data.Tag;
import lokal.libraries.common.batchman.batchingcore.data.TagData;

/**
 * The items of another batch, grouped under one tag.
 */
@Keep
public class TagBatch<T extends TagData> extends BatchImpl<T> {
    private final Tag tag;

    public TagBatch(Tag tag, @NonNull Batch<T> batch) {
        // Takes the other batch's collection itself, so both batches share the same items.
        super(batch.getDataCollection());
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }
}
