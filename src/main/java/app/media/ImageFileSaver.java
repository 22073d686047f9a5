/*
 * Where the app keeps the local copies of files it uploads: before Android Q a folder of its own on
 * shared storage, from Q on the app's own files folder (no storage permission needed there).
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lokal.libraries.common.models.gallery.Image;

public final class ImageFileSaver {

    private static final String FOLDER = "Acme Careers";

    private ImageFileSaver() {
    }

    /** The app's folder on shared storage, created when missing. */
    public static File getDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
        dir.mkdirs();
        return dir;
    }

    /** A file of that name in the app's own pictures folder (its writer creates it). */
    public static File createFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /** A new, uniquely named JPEG file in the app's own pictures folder, for a camera capture to write. */
    public static File createImageFile(Context context) throws IOException {
        File file = createFile(context, "JPEG_" + System.currentTimeMillis() + ".jpg");
        file.createNewFile();
        return file;
    }

    /** The authority of the app's FileProvider (packageName + ".fileprovider"). */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** The file's folder relative to shared storage, in the form MediaStore's RELATIVE_PATH takes. */
    public static String getRelativePath(String absolutePath) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String parent = new File(absolutePath).getParent();
        if (parent != null && parent.startsWith(root)) {
            return parent.substring(root.length()) + File.separator;
        }
        return Environment.DIRECTORY_PICTURES + File.separator + FOLDER + File.separator;
    }

    /** Writes the bitmap as a PNG into that folder of the app's pictures folder; null if it fails. */
    public static File saveBitmap(Context context, Bitmap bitmap, String folder) {
        File dir = createFile(context, folder);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the named file from that folder on shared storage, when it is there. */
    public static void deleteFile(Context context, String folder, String fileName) {
        new File(new File(Environment.getExternalStorageDirectory(), folder), fileName).delete();
    }

    /** Deletes the file at that path, when it is there. */
    public static void deleteFile(Context context, String path) {
        new File(path).delete();
    }

    /** The last segment of a path: its file name. */
    public static String getNameFromPath(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /** True while the storage permissions the gallery reads with are not all granted. */
    public static boolean needsStoragePermission(Context context) {
        return !PermissionHelper.hasStoragePermissions(context);
    }

    /** The folder (MediaStore bucket) the item is listed under: looked up for a content uri, else its file's parent folder. */
    public static String getFolderName(Context context, Image image) {
        String path = image.getImageUri();
        if (path == null) {
            return null;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT)) {
            try (Cursor cursor = context.getContentResolver().query(Uri.parse(path),
                    new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME}, null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        File parent = new File(path).getParentFile();
        return parent != null ? parent.getName() : null;
    }

    /** The file of a MediaStore row (positioned): its content uri from Q on, its path before. */
    public static String getFilePath(Cursor cursor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = MediaCursors.getMediaUri(cursor);
            return uri != null ? uri.toString() : null;
        }
        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
    }

    /**
     * A new MediaStore entry of that name (JPEG image or MP4 video) in that folder of the shared
     * Pictures or Movies folder, for the caller to write; null if MediaStore refuses it.
     */
    public static Uri createMediaUri(Context context, String name, boolean isVideo, String folder) {
        String root = isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, root + File.separator + folder);
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(root), folder);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name + (isVideo ? ".mp4" : ".jpg")).getAbsolutePath());
        }
        return context.getContentResolver().insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Copies the file into the app's folder on shared storage and lists it in MediaStore; returns the copy's path, null if it fails. */
    public static String copyToFolder(Context context, String path) {
        File source = new File(path);
        File target = new File(getDirectory(), source.getName());
        if (!target.equals(source)) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            } catch (IOException e) {
                return null;
            }
        }
        MediaCursors.getOrInsertImageUri(context, target);
        return target.getAbsolutePath();
    }

    /** Puts a camera capture into the shared pictures folder; returns where it now is (a content uri from Q on, else a path), null if it fails. */
    public static String getSavedImagePath(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyToFolder(context, file.getAbsolutePath());
        }
        Uri uri = createMediaUri(context, file.getName(), false, FOLDER);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            copy(in, out);
            return uri.toString();
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
