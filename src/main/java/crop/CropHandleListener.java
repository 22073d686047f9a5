package crop;

/** Told where the crop frame's corner handle is shown, in the crop view's coordinates. */
public interface CropHandleListener {
    void onCropHandleShown(int x, int y);
}
