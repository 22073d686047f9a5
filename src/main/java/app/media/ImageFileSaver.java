/*
 * Where the app keeps the local copies of files it uploads: before Android Q a folder of its own on
 * shared storage, from Q on the app's own files folder (no storage permission needed there).
 */
package app.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;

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

    /** Deletes the named file from that folder on shared storage, when it is there. */
    public static void deleteFile(Context context, String folder, String fileName) {
        new File(new File(Environment.getExternalStorageDirectory(), folder), fileName).delete();
    }
}
