package lokal.libraries.common.batchman.batchingcore.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Groups tagged data into batches; data under the same tag object go together.
 */
@Keep
public class Tag implements Serializable {
}
