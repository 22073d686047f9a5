/*
 * Detects screenshots by watching MediaStore's external images and reporting to a listener.
 * startObserving registers a ContentObserver for that URI and its descendants, stopObserving
 * removes it, and BaseActivity pairs these calls with onResume and onPause. Each change URI is
 * compared with the last one seen. After a 2000 ms delay on the main looper, the image path is
 * queried and checked for a screenshots folder; if any required permission is missing, a
 * permission-denied callback fires instead. The activity is held only through a weak reference, so
 * the observer does not keep it alive.
 */
package lokal.libraries.common.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.media.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Objects;

public class ScreenshotObserver
{

    /**
     * Static, so the repeated-URI check is shared by every observer in the process. A notification
     * for the same URI as the previous one is dropped even if it came through another activity's
     * observer.
     */
    private static String lastScreenshotPath;
    /**
     * get() returns null once the activity has been garbage-collected.
     */
    private final WeakReference<Activity> activityRef;
    private final ScreenshotListener listener;

    /**
     * The no-argument Handler uses the constructing thread's looper, which receives these
     * callbacks.
     */
    private final ContentObserver observer = new ContentObserver(new Handler())
    {
        @Override
        public boolean deliverSelfNotifications()
        {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            super.onChange(selfChange, uri);
            try
            {
                // Example: two notifications in a row for the same content URI lead to one check,
                // while a different URI replaces the stored one. A failure here is only printed,
                // and the delayed check is still scheduled.
                if (!TextUtils.isEmpty(getLastScreenshotPath()) && Objects.equals(getLastScreenshotPath(), uri.toString()))
                {
                    return;
                }
                ScreenshotObserver.lastScreenshotPath = uri.toString();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> handleChange(uri), 2000);
        }

        private void handleChange(Uri uri)
        {
            // Every permission from PermissionHelper.getRequiredPermissions must be granted;
            // otherwise the listener is told about the denial instead.
            Activity activity = activityRef.get();
            if (activity == null)
            {
                return;
            }
            if (hasAllPermissions())
            {
                String path = queryImagePath(activity, uri);
                if (isScreenshotPath(path))
                {
                    notifyScreenshot(path);
                }
            } else
            {
                notifyPermissionDenied();
            }
        }
    };

    public ScreenshotObserver(Activity activity, ScreenshotListener listener)
    {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    static String getLastScreenshotPath()
    {
        return lastScreenshotPath;
    }

    /**
     * Returns the DATA column of the first row. It returns null for a null cursor, no rows, or an
     * IllegalStateException, and it closes the cursor on both the found and the empty paths.
     */
    private String queryImagePath(Context context, Uri uri)
    {
        try
        {
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    new String[]{
                            MediaStore.Images.ImageColumns.DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATA
                    },
                    null, null, null
            );

            if (cursor != null && cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(columnIndex);
                cursor.close();
                return path;
            }
            if (cursor != null)
            {
                cursor.close();
            }
        } catch (IllegalStateException e)
        {
            // Ignore column not found
        }
        return null;
    }

    private boolean hasAllPermissions()
    {
        return Arrays.stream(PermissionHelper.getStoragePermissions()).allMatch(this::hasPermission);
    }

    private boolean isScreenshotPath(String path)
    {
        // Case-insensitive substring test: a path like /Pictures/Screenshots/a.png matches,
        // /DCIM/Camera/b.jpg does not, and null never matches.
        return path != null && path.toLowerCase().contains("screenshots");
    }

    private boolean hasPermission(String permission)
    {
        return ContextCompat.checkSelfPermission(activityRef.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void notifyScreenshot(String path)
    {
        // With a null listener, both notify methods do nothing.
        if (listener != null) listener.onScreenshotDetected(path);
    }

    private void notifyPermissionDenied()
    {
        if (listener != null) listener.onScreenshotPermissionDenied();
    }

    public void startObserving()
    {
        // The true argument also reports changes to descendant URIs, such as individual image
        // entries.
        activityRef.get().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                observer
        );
    }

    public void stopObserving()
    {
        activityRef.get().getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Both callbacks are invoked on the main thread after the delayed check.
     */
    public interface ScreenshotListener
    {
        void onScreenshotPermissionDenied();

        void onScreenshotDetected(String path);
    }
}
