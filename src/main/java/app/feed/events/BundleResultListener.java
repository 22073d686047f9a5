/*
 * Single required callback that hands a result back as an Android Bundle.
 */
package app.feed.events;

import android.os.Bundle;

public interface BundleResultListener {
    /**
     * Send the bundle result
     *
     * @param bundle the result
     */
    void onResult(Bundle bundle);
}
