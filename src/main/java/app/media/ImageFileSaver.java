/*
 * Where the app keeps the local copies of files it uploads: before Android Q a folder of its own on
 * shared storage, from Q on the app's own files folder (no storage permission needed there).
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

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

    /** Deletes that (emptied) folder on shared storage. */
    public static void deleteDirectory(Context context, String folder) {
        new File(Environment.getExternalStorageDirectory(), folder).delete();
    }

    /**
     * A JPEG copy of the image at that path, scaled down by a power of two to about 1280 pixels on its longer side,
     * in the folder of compressed images on shared storage (the one the profile-picture upload clears); its path, or
     * the given path when the image cannot be read or written.
     */
    public static String compressImage(Context context, String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Integer.highestOneBit(Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        File dir = new File(Environment.getExternalStorageDirectory(), "Acme Careers/Compressed_files");
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null || !(dir.isDirectory() || dir.mkdirs())) {
            return path;
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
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

    /**
     * The file of a gallery row (positioned; the joint cursors' _id and mime_type): its content
     * uri from Q on, a video's or else an image's, its path before.
     */
    public static String getFilePath(Cursor cursor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
            Uri table = mimeType != null && mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return ContentUris.withAppendedId(table, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))).toString();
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

    /** The app's folder for downloaded videos on shared storage (used before Q), created when missing. */
    public static File getDownloadDirectory() {
        File dir = new File(getDirectory(), "Videos");
        dir.mkdirs();
        return dir;
    }

    /** Whether the video at that url has been downloaded: a MediaStore video of its name from Q on, its file in the download folder before. */
    public static boolean isFileDownloaded(Context context, String url) {
        String fileName = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (fileName == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new File(getDownloadDirectory(), fileName).exists();
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?",
                new String[]{fileName.split("\\.")[0] + ".%"}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /** The folder (under the shared storage root, or the shared Movies folder from Q on) compressed videos are written to. */
    private static final String COMPRESSED_FOLDER = "Lokal Jobs/Compressed_files";

    /** The downloaded file of the video at that url (the one isFileDownloaded finds), or null. */
    public static File getDownloadedVideo(Context context, String url) {
        String fileName = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (fileName == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = new File(getDownloadDirectory(), fileName);
            return file.exists() ? file : null;
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?",
                new String[]{fileName.split("\\.")[0] + ".%"}, null)) {
            return cursor != null && cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        }
    }

    /** The compressed videos' folder on shared storage (used before Q), created when missing. */
    public static String getCompressedDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), COMPRESSED_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where MediaStore keeps a video of that name in that folder of the shared Movies folder (from Q on). */
    public static String getFilePath(Context context, String folder, String fileName) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), folder), fileName).getAbsolutePath();
    }

    /** A new MediaStore video entry of that name among the compressed videos, for the compressed copy of source. */
    public static Uri createCompressedFileUri(Context context, Uri source, String fileName) {
        return createMediaUri(context, fileName, true, COMPRESSED_FOLDER);
    }

    /**
     * The size a video is compressed to: scaled down, ratio kept, so its longer side is at most
     * 640 pixels, both sides even as encoders need; a smaller video keeps its size.
     */
    public static Integer[] getCompressedDimensions(int width, int height) {
        float scale = Math.min(1f, 640f / Math.max(1, Math.max(width, height)));
        return new Integer[]{Math.round(width * scale) / 2 * 2, Math.round(height * scale) / 2 * 2};
    }

    /** The folder for an upload's temporary copy (used before Q), created when missing. */
    public static String getTempDirPath() {
        File dir = new File(getDirectory(), "Temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A temporary file of that name in the app's cache, for an upload's copy. */
    public static File createTempFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }

    /** Deletes the files in that folder: under the shared storage root, and from Q on MediaStore's videos there. */
    public static void clearDirectory(Context context, String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.RELATIVE_PATH + " = ?",
                    new String[]{Environment.DIRECTORY_MOVIES + File.separator + folder + File.separator});
        }
    }

    public static boolean isVideo(Context context, String location) {
        String type = getMimeType(context, location);
        return type != null && type.startsWith("video/");
    }

    public static boolean isImage(Context context, String location) {
        String type = getMimeType(context, location);
        return type != null && type.startsWith("image/");
    }

    /** The MIME type of a content uri (asked of its provider) or of a path or file uri (from its extension). */
    private static String getMimeType(Context context, String location) {
        if (location == null) {
            return null;
        }
        String value = location.replace("\"", "");
        if (value.startsWith(ContentResolver.SCHEME_CONTENT)) {
            return context.getContentResolver().getType(Uri.parse(value));
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(value).toLowerCase());
    }
}
