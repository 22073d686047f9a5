/*
 * Lets the user crop and rotate images from a selected gallery list, then hands the list back to
 * the caller. onCreate inflates the layout, wires listeners and requests storage permission. A
 * grant leads to handleIntent, which reads the list and start index, and then to showImage, which
 * loads one image into the crop view and builds a horizontal thumbnail strip. Saving runs
 * saveImage, then onImageCropped (which gets a target from saveCroppedImage and writes the
 * bitmap), then onCropComplete, which swaps the image's URI in the list and moves its folder count
 * in the selection store. The fields position, imageUri and cropInProgress carry state between
 * these callbacks. Done and back both return the list, with is_edit_done set to true or false.
 */
package get.lokal.localnews.activities.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import app.adapters.GalleryImageAdapter;

import app.binding3.ActivityImageEditBinding;

import app.feed.events.ImageActionListener;

import app.media.ImageFileSaver;

import app.navigation.Logger;

import app.tracking2.GalleryCursorStore;

import app.media.PermissionHelper;

import get.lokal.localjobs.R;

import kotlin.Unit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.image_crop.CropImageView;

import app.analytics2.AnalyticsEventBuilder;
import analytics.ParamSanitizer;

import bundles.AnalyticsBundles;

import analytics.AnalyticsEventsTracker;

import ui.decoration.UniformSpacingDecoration;

import crop.CropActionListener;
import crop.CropCompleteListener;
import crop.CropErrorListener;
import crop.CropHandleListener;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseTooltip;

/**
 * The activity is its own listener for clicks, thumbnail taps and every crop view callback, so all
 * flows report back into the fields below.
 */
public class ImageEditActivity extends ImageEditActivityBase implements View.OnClickListener, ImageActionListener,
        CropCompleteListener, CropErrorListener, CropHandleListener, CropActionListener {

    private static final String TAG = "debug_northwind : " + ImageEditActivity.class.getSimpleName();
    /**
     * Used in onImageCropped, matching the ".jpg" name built before API 29.
     */
    private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    @Inject
    GalleryCursorStore selectionStore;
    @Inject
    PermissionHelper permissionHelper;
    /**
     * onCreate calls analytics.logScreenView, so injection must have set this field before then.
     */
    @Inject
    AnalyticsEventsTracker analytics;
    private ActivityImageEditBinding binding;
    /**
     * Comes from the launch intent; entries are edited in place and the same list is returned in
     * the result.
     */
    private ArrayList<Image> images;
    private GalleryImageAdapter thumbnailAdapter;
    private Uri imageUri;
    /**
     * Index into images of the image being edited; -1 means none, and showImage then picks the
     * first non-video entry.
     */
    private int position = -1;
    /**
     * Counts finished crops and is reported in the tap_done event.
     */
    private int editCount = 0;
    /**
     * Raised in saveImage and lowered on completion, error, cancel or an exception, and read back
     * through isCropInProgress.
     */
    private boolean cropInProgress = false;
    /**
     * Circular crop with the save button hidden; Done runs a crop, and the screen finishes once
     * that crop completes or is cancelled.
     */
    private boolean profilePicMode = false;
    /**
     * A value of 1 switches the crop to a 4:3 ratio; -1 means the extra was absent.
     */
    private int submissionCategoryId = -1;

    private void checkPermissions() {
        Logger.logDebug(TAG, "checkPermissions: ");
        // The outcome reaches onPermissionResult, which alone starts loading the intent's images.
        permissionHelper.requestStoragePermission(false, this::onPermissionResult);
    }

    /**
     * Works out where a cropped image is written. On API 29 and later it asks ImageFileSaver for a
     * new URI under "Northwind Careers/Crop_Image". Earlier versions build a file path next to the
     * source and register it in MediaStore. An empty input returns the current imageUri; an
     * exception is rethrown, so the crop fails instead of overwriting the source image.
     */
    private Uri saveCroppedImage(String imageUri) {
        try {
            if (!TextUtils.isEmpty(imageUri)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Only the startLoading call depends on the permission check; the new URI is
                    // created either way.
                    if (ImageFileSaver.needsStoragePermission(this)) {
                        selectionStore.startLoading(this);
                    }
                    return ImageFileSaver.createMediaUri(this, "cropimage" + System.currentTimeMillis(), false, "Northwind Careers/Crop_Image");
                }
                StringBuilder newImagePathBuilder = new StringBuilder();
                // path without its file extension
                String partialImagePath = imageUri.split("\\.(?=[^\\.]+$)")[0];
                // Only empty when the single dot is the first character, as in ".jpg".
                if (TextUtils.isEmpty(partialImagePath)) {
                    int indexStart = imageUri.lastIndexOf("/") - 1;
                    partialImagePath = imageUri.substring(0, indexStart);
                    if (TextUtils.isEmpty(partialImagePath)) {
                        return this.imageUri;
                    }
                }
                newImagePathBuilder.append(partialImagePath);
                newImagePathBuilder.append("_");
                // The minute-level stamp means "/x/pic.jpg" becomes "/x/pic_202401011230.jpg". Two
                // crops within the same minute produce the same path.
                newImagePathBuilder.append(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
                newImagePathBuilder.append(".jpg");
                String newImagePath = newImagePathBuilder.toString();
                // For "/x/pic_202401011230.jpg" the name is "pic_202401011230.jpg".
                int index = newImagePath.lastIndexOf("/");
                String imageName = newImagePath.substring(index + 1);
                File image = new File(newImagePath);
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(imageName)) {
                    values.put(Media.TITLE, imageName);
                    values.put(Media.DISPLAY_NAME, imageName);
                }
                values.put(Media.MIME_TYPE, "image/jpeg");
                values.put(Media.DATA, newImagePathBuilder.toString());
                // MediaStore date columns are in seconds, so milliseconds are divided by 1000.
                long dateTaken = System.currentTimeMillis() / 1000;
                values.put(Media.DATE_ADDED, dateTaken);
                values.put(Media.DATE_MODIFIED, dateTaken);
                // The bitmap is written only after this method returns, so a size is recorded only
                // if a file already sits at this path, such as from an earlier crop in the same
                // minute.
                if (image.exists()) {
                    values.put(Media.SIZE, image.length());
                }
                ContentResolver resolver = getContentResolver();
                // The returned content URI is not used; callers get a file URI for the new path.
                resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
                return Uri.fromFile(image);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "saveScoped: " + e);
            throw new IllegalStateException(e);
        }

        // Reached only for an empty input path.
        return this.imageUri;
    }

    private void showImage() {
        if (position == -1) {
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).isVideo()) {
                    position = i;
                    break;
                }
            }
            // Every entry is a video, so nothing is loaded.
            if (position == -1) {
                return;
            }
        }

        try {
            // Positions are logged 1-based, so index 0 of 3 images logs "1" and "3".
            Bundle bundle = AnalyticsBundles.viewBundle(String.valueOf(position + 1), String.valueOf(images.size()), null, null);
            analytics.logViewEvent("viewed_edit_screen", bundle);
            String imageUriStr = images.get(position).getImageUri();
            Uri filePath = Uri.parse(imageUriStr);
            // From API 29 stored strings are URIs; before that they are plain file paths turned
            // into file URIs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.imageUri = filePath;
            } else {
                this.imageUri = Uri.fromFile(new File(filePath.toString()));
            }
            // Resets the save icon to its inactive drawable for the freshly loaded image.
            updateSaveButton(false);

            binding.cropImageView.load(imageUri)
                    .callback(this);
            thumbnailAdapter = new GalleryImageAdapter(this, images, this, position);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            binding.rvImagesList.setLayoutManager(layoutManager);
            UniformSpacingDecoration itemDecoration = new UniformSpacingDecoration(15);
            binding.rvImagesList.addItemDecoration(itemDecoration);
            binding.rvImagesList.setAdapter(thumbnailAdapter);
            int location = position;
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Before the first layout this returns RecyclerView.NO_POSITION (-1), so any index of
            // 0 or more scrolls into view.
            if (firstVisibleItem < location) {
                binding.rvImagesList.scrollToPosition(location);
            }
        } catch (Exception e) {
            // A bad index or unreadable URI leaves the screen open with only this toast.
            Logger.showToastWithDuration(this, getResources().getString(R.string.text_image_display_failed), Toast.LENGTH_LONG, Gravity.CENTER);
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // Any other action closes the screen without setting a result.
        if (!TextUtils.isEmpty(intent.getAction()) && "com.android.local.imageedit.ACTION_VIEW".equals(intent.getAction())) {
            images = intent.getParcelableArrayListExtra("previous selected items");
            position = intent.getIntExtra("edit_image_position", -1);
            profilePicMode = intent.getBooleanExtra("intent_edit_profile_pic_extra", false);
            submissionCategoryId = intent.getIntExtra("submission_category_id", -1);
            if (submissionCategoryId == 1) {
                binding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            }
            // Runs after the category check, so profile mode's circle crop replaces the 4:3 ratio
            // when both apply.
            if (profilePicMode) {
                setProfilePicCropMode();
            }
            // A missing or empty list closes the screen at once.
            if (images == null || images.size() <= 0) {
                finish();
            } else {
                showImage();
            }
        } else {
            Logger.logDebug(TAG, "unsupported action");
            finish();
        }
    }

    /**
     * Blocks rotate and save for 800 ms so repeated taps cannot stack; Done and back stay enabled.
     */
    private void disableButtonsTemporarily() {
        binding.tvRotateRight.setEnabled(false);
        binding.tvRotateLeft.setEnabled(false);
        binding.tvSaveImage.setEnabled(false);

        new Handler(Looper.getMainLooper()).postDelayed(this::enableButtons, 800);
    }

    private void setListeners() {
        binding.buttonActionDone.setOnClickListener(this);
        binding.tvRotateLeft.setOnClickListener(this);
        binding.tvRotateRight.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        // setProfilePicCropMode later clears this listener, so this method must run before
        // handleIntent.
        binding.tvSaveImage.setOnClickListener(this);
        binding.cropImageView.setCropHandleCallback(this);
    }

    private void setProfilePicCropMode() {
        binding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4_CIRCLE);
        binding.tvSaveImage.setVisibility(View.GONE);
        binding.tvSaveImage.setOnClickListener(null);
    }

    /**
     * Typed to return Unit so it fits the Kotlin callback the permission helper takes.
     */
    private Unit onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            handleIntent();
        } else {
            // Denial closes the screen without a result.
            Toast.makeText(this, getString(R.string.storage_access_required), Toast.LENGTH_SHORT).show();
            finish();
        }
        return null;
    }

    private void enableButtons() {
        binding.tvRotateRight.setEnabled(true);
        binding.tvRotateLeft.setEnabled(true);
        binding.tvSaveImage.setEnabled(true);
    }

    private void saveImage() {
        // Nothing is loaded yet, for example before permission was granted.
        if (imageUri == null) {
            return;
        }
        try {
            cropInProgress = true;
            binding.cropImageView.crop(imageUri)
                    .callback(this);
        } catch (Exception e) {
            // If crop throws, the flag is lowered here, yet the buttons are still locked for 800
            // ms below.
            cropInProgress = false;
        }
        disableButtonsTemporarily();
    }

    private void finishWithResult() {
        // images can still be null if Done is tapped before the permission result, hence the size
        // of 0.
        Bundle bundle = AnalyticsBundles.viewBundle(null, String.valueOf(images != null ? images.size() : 0), String.valueOf(editCount), null);
        analytics.logEvent("tap_done", bundle);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected items", images);
        intent.putExtra("is_edit_done", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Moves one selection from one folder's count to another. For {"Camera":2} moved to
     * "Crop_Image" the map becomes {"Camera":1,"Crop_Image":1}; moving again from "Camera" removes
     * that key. A null map leaves the store unchanged.
     */
    private void moveSelectionCount(String currentFolder, String newFolder) {
        HashMap<String, Integer> folderMap = selectionStore.getFolderIndex();
        if (folderMap != null) {
            if (folderMap.containsKey(currentFolder)) {
                Integer counter = folderMap.get(currentFolder);
                if (counter != null && counter > 1) {
                    folderMap.put(currentFolder, counter - 1);
                } else {
                    folderMap.remove(currentFolder);
                }
            }
            if (folderMap.containsKey(newFolder)) {
                Integer counter = folderMap.get(newFolder);
                folderMap.put(newFolder, (counter != null ? counter + 1 : 1));
            } else {
                folderMap.put(newFolder, 1);
            }
            selectionStore.setFolderIndex(folderMap);
        }
    }

    @Override
    public void onCropComplete(Uri uri) {
        try {
            // Counted before anything can fail, so a crop that later throws is still counted.
            editCount++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String currentFolder = ImageFileSaver.getFolderName(this, images.get(position));
                // An image already in Crop_Image is not moved again, so re-cropping it does not
                // inflate that folder's count.
                if (!"Crop_Image".equals(currentFolder)) {
                    images.get(position).setSelectedFolderName("Crop_Image");
                    moveSelectionCount(currentFolder, "Crop_Image");
                }
            }
            // Content URIs are stored whole; file results are copied into the folder and stored as
            // bare paths, which matches how onImageClick treats pre-29 strings as files.
            if (uri.getScheme().equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {
                images.get(position).setImageUri(uri.toString());
            } else {
                ImageFileSaver.copyToFolder(this, uri.getPath());
                images.get(position).setImageUri(uri.getPath());
            }
            cropInProgress = false;
            thumbnailAdapter.updateImage(position, images.get(position));
            imageUri = uri;
            updateSaveButton(false);
            // The cropped result becomes the image being edited, so later crops build on it.
            binding.cropImageView.load(imageUri)
                    .callback(this);
            if (profilePicMode) {
                finishWithResult();
            } else {
                Logger.showFtue(this, binding.rootLayout,
                        null, R.id.button_action_done, getResources().getString(R.string.text_done_ftue),
                        false, ShowcaseTooltip.Position.START, null, false);
            }
        } catch (Exception e) {
            // Any failure clears the flag so saving is not blocked; the list may be partly
            // updated.
            cropInProgress = false;
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable e) {
        // Lowers the flag so a failed load or crop does not leave the screen waiting.
        cropInProgress = false;
        Logger.logDebug(TAG, "onError: " + e);
        Logger.showToastWithDuration(this, getResources().getString(R.string.text_image_display_failed), Toast.LENGTH_LONG, Gravity.CENTER);
    }

    @Override
    public void onVideoSelected() {
        // Videos cannot be edited; position and the loaded image stay as they were.
        Logger.showToastWithDuration(this, getResources().getString(R.string.text_video_toast), Toast.LENGTH_LONG, Gravity.CENTER);
    }

    @Override
    public void onImageClick(int position) {
        try {
            // Logs the tapped position 1-based; failures below are swallowed and leave the
            // previous image shown.
            Bundle bundle = AnalyticsBundles.viewBundle(String.valueOf(position + 1), null, null, null);
            analytics.logEvent("tap_choose_image", bundle);
            this.position = position;
            String imageUriStr = images.get(position).getImageUri();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageUri = Uri.parse(imageUriStr);
            } else {
                imageUri = Uri.fromFile(new File(imageUriStr));
            }
            updateSaveButton(false);
            binding.cropImageView.load(imageUri)
                    .callback(this);
            binding.rvImagesList.scrollToPosition(this.position);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isCropInProgress() {
        return cropInProgress;
    }

    @Override
    public void onCropHandleShown(int x, int y) {
        // The hint shows once per install; the flag is stored only when the showcase is actually
        // displayed, so a hint that never appears is tried again.
        if (!PrefUtils.getBoolean(this, "is_crop_handle_ftue_shown")) {
            // A zero coordinate is taken to mean the handle has no position yet.
            if (x != 0 && y != 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
                // Margins are pixels, so a handle at (300, 400) puts the 100 by 100 icon at left
                // 280, top 350.
                params.leftMargin = x - 20;
                params.topMargin = y - 50;
                binding.iconCrop.setLayoutParams(params);
                String FTUEtext = getResources().getString(R.string.text_crop_handle_ftue);
                Logger.showFtue(this, binding.rootLayout, null, R.id.ftue_view, FTUEtext, false, ShowcaseTooltip.Position.END,
                        new IShowcaseListener() {
                            @Override
                            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {

                            }

                            @Override
                            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                                PrefUtils.putBoolean(ImageEditActivity.this, "is_crop_handle_ftue_shown", true);
                            }
                        }, false);

            }
        }
    }

    @Override
    public void onImageCropped(Bitmap bitmap) {
        try {
            // Asks saveCroppedImage for the target URI first; the bitmap is then written there as
            // JPEG, matching the pre-Q path name ending in ".jpg".
            Uri uri = saveCroppedImage(imageUri.getPath());
            binding.cropImageView.save(bitmap)
                    .compressFormat(compressFormat)
                    .execute(uri, this);
        } catch (Exception e) {
            cropInProgress = false;
            Logger.showToastWithDuration(this, getResources().getString(R.string.text_image_save_failed), Toast.LENGTH_LONG, Gravity.CENTER);
        }
    }

    @Override
    public void updateSaveButton(boolean shouldShowFTUE) {
        // True shows a hint on the save button and the active icon; false restores the inactive
        // icon, which is the only value passed within this class.
        if (shouldShowFTUE) {
            String FTUEtext = getResources().getString(R.string.text_save_ftue);
            Logger.showFtue(this, binding.rootLayout, null, R.id.tv_save_image, FTUEtext, false, ShowcaseTooltip.Position.CENTER,
                    null, false);
            binding.tvSaveImage.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_crop_save_active, 0, 0);
        } else {
            binding.tvSaveImage.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_save_crop, 0, 0);
        }

    }

    @Override
    public void onScreenshotCaptured(String key) {
        // The key is not logged; only a "yes" response is recorded.
        Bundle bundle = new AnalyticsEventBuilder()
                .setUserResponse("yes")
                .build();
        analytics.logEvent("screenshot_capture_user", bundle);
    }

    @Override
    public void onSaveTapped(int currentImageHeight, int currentImageWidth, int imageCropHeight, int imageCropWidth) {
        try {
            // Float division yields percentages, e.g. a 600 crop of a 1200 height gives 50.0; a
            // zero size gives Infinity or NaN instead of throwing.
            float imgHeightPercent = (float) imageCropHeight / currentImageHeight * 100.0F;
            float imgWidthPercent = (float) imageCropWidth / currentImageWidth * 100.0F;
            Bundle bundle = AnalyticsBundles.imageBundle(ParamSanitizer.sanitize(String.valueOf(position + 1)), String.valueOf(currentImageWidth),
                    String.valueOf(currentImageHeight), String.valueOf(imageCropWidth),
                    String.valueOf(imageCropHeight), String.valueOf(imgWidthPercent), String.valueOf(imgHeightPercent));
            analytics.logEvent("tap_save", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void onScreenshotFailed() {
        Bundle bundle = new AnalyticsEventBuilder()
                .setUserResponse("no")
                .build();
        // Same event as a capture, told apart by the "no" response.
        analytics.logEvent("screenshot_capture_user", bundle);
    }

    @Override
    public void onCropCancelled() {
        cropInProgress = false;
        updateSaveButton(false);
        // In profile mode a cancelled crop still returns the list as done.
        if (profilePicMode) {
            finishWithResult();
        }
    }

    @Override
    public void onCropTapped(int currentImageHeight, int currentImageWidth, int imageCropHeight, int imageCropWidth) {
        try {
            float imgHeightPercent = (float) imageCropHeight / currentImageHeight * 100.0F;
            float imgWidthPercent = (float) imageCropWidth / currentImageWidth * 100.0F;
            Bundle bundle = AnalyticsBundles.imageBundle(ParamSanitizer.sanitize(String.valueOf(position + 1)), String.valueOf(currentImageWidth),
                    String.valueOf(currentImageHeight), String.valueOf(imageCropWidth),
                    String.valueOf(imageCropHeight), String.valueOf(imgWidthPercent), String.valueOf(imgHeightPercent));
            analytics.logEvent("tap_crop", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected items", images);
        intent.putExtra("is_edit_done", false);
        // Back still reports RESULT_OK with the list, including crops already applied; callers
        // tell it apart by is_edit_done being false.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            analytics.logEvent("tap_back", null);
            onBackPressed();
            return;
        }
        if (id == R.id.button_action_done) {
            // In profile mode Done starts a crop, and onCropComplete or onCropCancelled finishes
            // the screen.
            if (profilePicMode) {
                saveImage();
            } else {
                finishWithResult();
            }
            return;
        }
        switch (id) {
            case R.id.tv_save_image:
                saveImage();
                break;
            case R.id.tv_rotate_left:
                // Negative 90 degrees turns the image counter-clockwise.
                binding.cropImageView.rotate(CropImageView.RotateDegrees.ROTATE_M90D);
                Bundle rotateLeftBundle = AnalyticsBundles.viewBundle(String.valueOf(position + 1), null, null, "left");
                analytics.logEvent("tap_rotate", rotateLeftBundle);
                disableButtonsTemporarily();
                break;
            case R.id.tv_rotate_right:
                Bundle rotateRightBundle = AnalyticsBundles.viewBundle(String.valueOf(position + 1), null, null, "right");
                analytics.logEvent("tap_rotate", rotateRightBundle);
                binding.cropImageView.rotate(CropImageView.RotateDegrees.ROTATE_90D);
                disableButtonsTemporarily();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setListeners and before the permission result, whose
        // handler writes to it.
        binding = ActivityImageEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics.logScreenView("image_edit_screen");
        setListeners();
        checkPermissions();
    }
}
