package crop;

import android.net.Uri;

/** Told when a cropped image has been saved, with the Uri it was written to. */
public interface CropCompleteListener extends CropErrorListener {
    void onCropComplete(Uri uri);
}
