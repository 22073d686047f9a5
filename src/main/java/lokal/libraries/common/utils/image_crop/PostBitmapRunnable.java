/*
 * Runs on the crop view's UI handler after LoadBitmapTask finishes. It tells the listener whether
 * the image changed and what sizes were involved, then optionally redraws the view.
 */
package lokal.libraries.common.utils.image_crop;

import android.graphics.Bitmap;

class PostBitmapRunnable implements Runnable {

    final LoadBitmapTask loadTask;

    final Bitmap bitmap;

    PostBitmapRunnable(LoadBitmapTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (loadTask.callback != null) {
            // The image counts as unchanged when the output size equals the original and rotation
            // is not positive. 800x600 to 800x600 at rotation 0 gives onImageUnchanged, while
            // rotation 90 gives onImageLoaded.
            if (loadTask.cropImageView.outputHeight == loadTask.cropImageView.originalHeight && loadTask.cropImageView.originalWidth == loadTask.cropImageView.outputWidth && !(loadTask.cropImageView.rotation > 0)) {
                loadTask.callback.onImageUnchanged();
            } else {
                loadTask.callback.onImageLoaded(bitmap);
            }
            // Sizes are reported after the loaded or unchanged call, and only when all four values
            // are positive.
            if (loadTask.cropImageView.outputWidth > 0 && loadTask.cropImageView.outputHeight > 0 && loadTask.cropImageView.originalWidth > 0 && loadTask.cropImageView.originalHeight > 0) {
                loadTask.callback.onImageSizes(loadTask.cropImageView.originalWidth, loadTask.cropImageView.originalHeight, loadTask.cropImageView.outputWidth, loadTask.cropImageView.outputHeight);
            }
        }
        // The redraw happens whether or not a listener was given.
        if (loadTask.cropImageView.invalidateOnLoad) {
            loadTask.cropImageView.invalidate();
        }
    }
}
