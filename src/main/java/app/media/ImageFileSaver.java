/*
 * Where the app keeps the local copies of files it uploads: before Android Q a folder of its own on
 * shared storage, from Q on the app's own files folder (no storage permission needed there).
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
    public static File createImageFile(Context context) {
        return createFile(context, "JPEG_" + System.currentTimeMillis() + ".jpg");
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
}
