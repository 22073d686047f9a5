/*
 * Turns a content or file URI into a filesystem path string. getPathFromUri sorts the URI by
 * provider authority and scheme, and builds the path directly where the document id or URI already
 * holds it. Otherwise it asks the provider, through queryDataColumn, for the "_data" column of the
 * first matching row. Any case it cannot resolve ends in null.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PathUtils {

    /**
     * Retrieves the absolute filesystem path from a content URI by querying the ContentResolver.
     * Extracts the DATA column (MediaStore filepath) from the content provider cursor.
     *
     * @param context Application context with ContentResolver access
     * @param contentUri The content URI to resolve
     * @param selection SQL WHERE clause to filter cursor rows (null retrieves all matching rows)
     * @param selectionArgs Arguments replacing '?' placeholders in selection string
     * @return Absolute filesystem path from the DATA column, or null if query fails/no results found
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Only this one column is projected, and only the first row is read.
        String columnDataIndex = "_data";

        try {
            String[] projection = new String[]{columnDataIndex};
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);

            // An empty cursor falls through to the null return. The finally block closes the
            // cursor on every path, including the early return.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(columnDataIndex);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Resolves a content URI to its absolute filesystem path by inspecting the URI type.
     * Handles multiple storage sources: external storage docs, downloads, media docs,
     * Google Photos content, other content:// URIs and standard file:// URIs.
     *
     * @param context Application context with ContentResolver and environment access
     * @param imageUri Content or file URI to resolve to absolute path
     * @return Absolute filesystem path, or null if URI type is unrecognized or resolution fails
     */
    public static String getPathFromUri(Context context, Uri imageUri) {
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            if (isExternalStorageDocument(imageUri)) {
                // An id like "primary:DCIM/a.jpg" splits into type "primary" and the remainder,
                // which is appended to the external storage directory to give ".../DCIM/a.jpg".
                // Any other volume type falls through to null.
                final String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                String id = DocumentsContract.getDocumentId(imageUri);

                if (!TextUtils.isEmpty(id)) {
                    // A "raw:" id already holds the path, so "raw:/sdcard/Download/x.pdf" becomes
                    // "/sdcard/Download/x.pdf".
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:", "");
                    }
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                        return queryDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e2) {
                        DebugLog.logDebug("debug_example : PathUtils", "Downloads provider returned unexpected uri " + imageUri.toString() + e2.getMessage());
                        return null;
                    }
                }
            } else if (isMediaDocument(imageUri)) {
                // An id such as "image:57" gives type "image" and row id "57", which is queried as
                // _id=57 in the matching MediaStore table.
                final String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
                final String type = split[0];
                // An unrecognised type leaves contentUri null. The resulting query failure is
                // caught inside queryDataColumn, which returns null.
                Uri contentUri = null;

                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[] { split[1] };
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else {
            if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                // For this authority the last path segment is returned as it is, without a
                // provider query.
                if (isGooglePhotosUri(imageUri)) {
                    return imageUri.getLastPathSegment();
                }
                return queryDataColumn(context, imageUri, null, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                // A file URI already carries the path, so no lookup is needed.
                return imageUri.getPath();
            }
        }

        return null;
    }

    /**
     * Each of these checks compares the authority exactly, so a URI with a null authority gives
     * false.
     */
    public static boolean isDownloadsDocument(Uri imageUri) {
        return "com.android.providers.downloads.documents".equals(imageUri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri imageUri) {
        return "com.android.externalstorage.documents".equals(imageUri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri imageUri) {
        return "com.google.android.apps.photos.content".equals(imageUri.getAuthority());
    }

    public static boolean isMediaDocument(Uri imageUri) {
        return "com.android.providers.media.documents".equals(imageUri.getAuthority());
    }
}
