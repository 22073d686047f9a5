package crop;

import android.graphics.Bitmap;

/** Result of decoding the crop view's image: a new bitmap, or none when it equals the source. */
public interface CropLoadListener extends CropErrorListener {
    void onImageLoaded(Bitmap bitmap);

    void onImageUnchanged();

    void onImageSizes(int originalWidth, int originalHeight, int outputWidth, int outputHeight);
}
