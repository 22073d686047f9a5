/*
 * Loads the crop view's bitmap on whatever thread runs this task, and sets the view's loading flag
 * for the duration. Success is posted to the view's UI handler as a PostBitmapRunnable. Failures
 * go through postError with the same listener.
 */
package lokal.libraries.common.utils.image_crop;

import android.graphics.Bitmap;
import android.net.Uri;

import crop.CropLoadListener;

class LoadBitmapTask implements Runnable {

    final CropImageView cropImageView;

    final Uri uri;

    final CropLoadListener callback;

    LoadBitmapTask(CropImageView cropImageView, Uri uri, CropLoadListener callback) {
        this.cropImageView = cropImageView;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            cropImageView.loading.set(true);
            // A null uri keeps the view's current imageUri and reloads from it.
            if (uri != null) {
                cropImageView.imageUri = uri;
            }
            final Bitmap bitmap = cropImageView.loadBitmap();
            cropImageView.uiHandler.post(new PostBitmapRunnable(this, bitmap));

        } catch (Exception e) {
            cropImageView.postError(callback, e);
        } finally {
            // The flag is cleared even on failure. It can clear before the posted result has run
            // on the UI thread.
            cropImageView.loading.set(false);
        }
    }
}
