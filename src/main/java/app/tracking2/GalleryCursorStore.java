/*
 * Process-wide singleton that holds gallery cursors, an image list, a folder-name-to-index map and
 * a listener. startLoading queries media folders on a new background thread, stores the result as
 * the main cursor, and notifies the listener on that same thread. The secondary and tertiary
 * cursors, images and the folder index are stored only through their setters.
 */
package app.tracking2;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import app.feed.events.CursorLoadListener;

import app.media.MediaCursors;

import java.util.ArrayList;
import java.util.HashMap;

import lokal.libraries.common.models.gallery.Image;

public final class GalleryCursorStore {

    private Cursor secondaryCursor;
    private Cursor tertiaryCursor;
    private volatile Cursor mainCursor;
    private CursorLoadListener listener;
    private ArrayList<Image> images;
    private HashMap<String, Integer> folderIndex;

    public static GalleryCursorStore getInstance() {
        return instance;
    }

    /**
     * Declared after getInstance, but static initialisation finishes before any call, so
     * getInstance never returns null.
     */
    private static final GalleryCursorStore instance = new GalleryCursorStore();

    enum LoadState {
        NOT_STARTED, STARTED, FINISHED;
    }

    /**
     * Volatile because the worker thread writes it while other threads read it through
     * isMainStarted.
     */
    private volatile LoadState mainStatus = LoadState.NOT_STARTED;
    /**
     * Instance fields initialise in textual order, so both of these copy NOT_STARTED. No method
     * shown here changes them afterwards.
     */
    private LoadState secondaryStatus = mainStatus;
    private LoadState tertiaryStatus = secondaryStatus;

    private GalleryCursorStore() {
    }

    /**
     * Each call starts a new thread without checking mainStatus. The status turns STARTED only
     * once that thread runs, so isMainStarted can still return false just after this returns.
     */
    public void startLoading(Context context) {
        if (context == null)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainStatus = LoadState.STARTED;
                // Gives the worker thread a Looper before the query runs; each call uses a fresh
                // thread, so prepare runs once per thread.
                Looper.prepare();
                Cursor cursor = MediaCursors.getAllMediaFolders(context);
                setMainCursor(cursor);
                mainStatus = LoadState.FINISHED;
                // The listener is invoked on the worker thread, not the caller's thread.
                if (listener != null)
                    listener.onLoadFinished();
            }
        }).start();
    }

    public Cursor getMainCursor() {
        return mainCursor;
    }

    public Cursor getSecondaryCursor() {
        return secondaryCursor;
    }

    /**
     * Never returns null: with no map set, an empty one is created, stored and returned.
     */
    public HashMap<String, Integer> getFolderIndex() {
        if (folderIndex == null)
            folderIndex = new HashMap<>();
        return folderIndex;
    }

    public Cursor getTertiaryCursor() {
        return tertiaryCursor;
    }

    public boolean isMainStarted() {
        return !mainStatus.equals(LoadState.NOT_STARTED);
    }

    public boolean isSecondaryStarted() {
        return !secondaryStatus.equals(LoadState.NOT_STARTED);
    }

    public boolean isTertiaryStarted() {
        return !tertiaryStatus.equals(LoadState.NOT_STARTED);
    }

    public void setMainCursor(Cursor cursor) {
        this.mainCursor = cursor;
    }

    public void setSecondaryCursor(Cursor cursor) {
        this.secondaryCursor = cursor;
    }

    public void setListener(CursorLoadListener listener) {
        this.listener = listener;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public void setFolderIndex(HashMap<String, Integer> folderIndex) {
        this.folderIndex = folderIndex;
    }

    public void setTertiaryCursor(Cursor cursor) {
        this.tertiaryCursor = cursor;
    }
}
