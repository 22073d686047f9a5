package crop;

import android.graphics.Bitmap;

/** Results of the crop view's load (onSuccess) and crop (onImageCropped) requests. */
public interface CropActionListener extends CropErrorListener {
    void onSuccess();

    void onImageCropped(Bitmap bitmap);
}
