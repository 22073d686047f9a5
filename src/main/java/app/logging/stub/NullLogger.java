/*
 * Implements StubMarker and offers only a helper that returns an immutable empty list of classes.
 */
package app.logging.stub;

import java.util.Collections;
import java.util.List;

public final class NullLogger implements StubMarker {
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
