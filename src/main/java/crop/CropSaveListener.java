package crop;

import android.net.Uri;

/** Told when the crop view has written a bitmap to its destination. */
public interface CropSaveListener extends CropErrorListener {
    void onImageSaved(Uri uri);
}
