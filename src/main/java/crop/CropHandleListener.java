package crop;

/**
 * Told about the crop frame: where its corner handle is shown (in the crop view's coordinates),
 * whether the save control should light up, and the shown image and frame sizes when a crop or
 * save is asked for or given up.
 */
public interface CropHandleListener {
    void onCropHandleShown(int x, int y);

    void updateSaveButton(boolean shouldShowFTUE);

    void onCropTapped(int currentImageHeight, int currentImageWidth, int imageCropHeight, int imageCropWidth);

    void onSaveTapped(int currentImageHeight, int currentImageWidth, int imageCropHeight, int imageCropWidth);

    void onCropCancelled();
}
