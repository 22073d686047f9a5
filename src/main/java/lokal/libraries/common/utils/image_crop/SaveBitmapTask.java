/*
 * Writes the given bitmap to the uri through the crop view on whatever thread runs this task. The
 * view's saving flag is held true for the duration. Success is posted to the UI handler as a
 * NotifySaveRunnable, and failures are passed to postError with the save listener.
 */
package lokal.libraries.common.utils.image_crop;

import android.graphics.Bitmap;
import android.net.Uri;

import crop.CropSaveListener;

class SaveBitmapTask implements Runnable {

    final CropImageView cropImageView;

    final Bitmap bitmap;

    final Uri uri;

    final CropSaveListener callback;

    SaveBitmapTask(CropImageView cropImageView, Bitmap bitmap, Uri uri, CropSaveListener callback) {
        this.cropImageView = cropImageView;
        this.bitmap = bitmap;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            cropImageView.saving.set(true);
            cropImageView.writeBitmap(bitmap, uri);
            cropImageView.uiHandler.post(new NotifySaveRunnable(this));
        } catch (Exception e) {
            cropImageView.postError(callback, e);
        } finally {
            // The saving flag is cleared in every case, including when writing throws.
            cropImageView.saving.set(false);
        }
    }
}
