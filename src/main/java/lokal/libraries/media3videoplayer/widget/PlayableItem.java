package lokal.libraries.media3videoplayer.widget;

import android.view.View;
import android.view.ViewParent;

/**
 * An item of a PlayableItemsRecyclerView that can play media in its attached view.
 */
public interface PlayableItem {

    void start();

    void stop();

    void release();

    void onDetach();

    void onFocusChanged(boolean focused);

    boolean isPlaying();

    boolean isPlayable();

    String getKey();

    ViewParent getParent();

    View getAttachedView();
}
