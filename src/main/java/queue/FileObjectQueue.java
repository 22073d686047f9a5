/*
 * Builds an rr.a_2 backed by an ErrorReportingQueueFile on the same file, so failures there reach
 * the given listener instead of propagating.
 */
package queue;

import java.io.File;
import java.io.IOException;

public class FileObjectQueue<T> extends rr.a_2<T> {

    public FileObjectQueue(File file, rr.a_2.b_2 converter, ErrorReportingQueueFile.ErrorListener errorListener) throws IOException {
        super(file, new ErrorReportingQueueFile(file, errorListener), converter);
    }
}
