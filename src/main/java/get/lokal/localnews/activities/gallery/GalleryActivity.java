/*
 * Lets the user browse device media grouped by folder, select images or videos, optionally capture
 * a camera photo, and either return the selection to the caller or pass it to an image edit
 * screen. onCreate reads the launch intent, requests storage permission and may reopen a previous
 * selection; a granted permission shows the folder grid, whose cursor comes from
 * GalleryCursorStore or is loaded on a background thread. Opening a folder swaps in a per-folder
 * adapter whose GalleryListener callbacks keep selectedFolderCounts in step with the selection.
 * viewMode decides whether Back returns to the folder grid or leaves, and results from the editor
 * and camera re-enter through onActivityResult.
 */
package get.lokal.localnews.activities.gallery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.ImageTextPairBinding;
import app.binding3.ActivityGalleryBinding;
import app.feed.events.CursorLoadListener;
import app.media.ImageFileSaver;
import app.media.MediaCursors;
import app.navigation.Logger;
import app.tracking2.GalleryCursorStore;

import com.google.android.material.snackbar.Snackbar;

import app.media.PermissionHelper;

import get.lokal.localjobs.R;

import kotlin.Unit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.ViewUtils;

import app.analytics2.AnalyticsEventBuilder;
import analytics.AnalyticsEventsTracker;
import bundles.AnalyticsBundles;
import ui.ButtonExpansionHelper;
import gallery.GalleryListener;
import javax.inject.Inject;

public class GalleryActivity extends GalleryActivityBase implements GalleryListener, View.OnClickListener {

    private final static String TAG = "debug_newsapp : " + GalleryActivity.class.getSimpleName();
    /**
     * Passed as the folder argument of the folder-grid adapter, in the slot where loadFolderImages
     * passes the opened folder's name.
     */
    private final String defaultText = "";
    @Inject
    AnalyticsEventsTracker analytics;
    @Inject
    PermissionHelper permissionHelper;
    /**
     * Shared store for the three folder-list cursors (one per folder type), the selected items and
     * the folder count map handed between this screen and the edit screen.
     */
    @Inject
    GalleryCursorStore imageRepository;
    /**
     * Read from the "folder_type" extra; 2 uses the video folder queries, 1 the image folder
     * queries and any other value the all-media queries, and it also picks the toolbar title.
     */
    int folderType = 0;
    /**
     * Selection carried across folder changes; showFolderList refreshes it from folderAdapter
     * before that adapter is replaced, so picks made inside a folder survive going back.
     */
    private ArrayList<Image> selectedImages;
    /**
     * Folder name mapped to how many selected items lie in it; entries are removed when their
     * count would fall to zero, and the first key is used to choose which folder to reopen.
     */
    private HashMap<String, Integer> selectedFolderCounts;
    private String currentFolder = "";
    /**
     * Cached once a non-null cursor is obtained in getFolderListCursor, so later calls reuse it
     * without querying again.
     */
    private Cursor folderListCursor;
    /**
     * Cursor behind the current folder adapter; this activity closes it when a different one
     * replaces it and in onDestroy.
     */
    private Cursor folderImagesCursor;
    private ActivityGalleryBinding binding;
    private GalleryAdapter folderAdapter;
    private ImageTextPairBinding toolbarBinding;
    /**
     * Temporary target of the camera capture, created in openCamera and read when request code 5
     * returns.
     */
    private File cameraImageFile = null;
    private boolean showChooserButton = false;
    private boolean singleImagePick = false;
    // Picks a single item of any kind and returns it right away
    private boolean singleItemPick = false;

    /**
     * Set from the "edit_backpress_gallery_needed" extra and checked only when the editor returns
     * without edits on a single pick.
     */
    private boolean returnToGalleryOnBack = false;
    private boolean editProfilePic = false;

    /**
     * -1 means the caller gave no category; the id is forwarded to the editor only when it is
     * above zero.
     */
    private int submissionCategoryId = -1;
    /**
     * Switched to SUB_DIRECTORY by loadFolderImages and back by showFolderList; onBackPressed and
     * the background folder load both branch on it.
     */
    private BrowseMode viewMode = BrowseMode.DIRECTORY;

    /**
     * Rebuilds the two-column folder grid, passing the current selection and folder counts so the
     * adapter can show which folders hold picks.
     */
    private void showFolderList() {
        if (folderAdapter != null) {
            selectedImages = folderAdapter.getSelectedImages();
        }
        Logger.logDebug(TAG, "showFolderList: ");
        viewMode = BrowseMode.DIRECTORY;

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        binding.galleryRV.setLayoutManager(layoutManager);
        // May be null while a folder query is still running; in that case the load's completion
        // calls this method again with the cursor ready.
        Cursor folderListCursor = getFolderListCursor();
        // The third argument is 1 for the folder grid and 2 for the item grid built in
        // loadFolderImages.
        GalleryAdapter adapter = new GalleryAdapter(this, folderListCursor, 1, GalleryActivity.this, selectedImages, selectedFolderCounts, defaultText);
        binding.galleryRV.setAdapter(adapter);
    }

    /**
     * Counts a freshly captured photo against its folder and opens that folder, so the new item
     * appears with the rest of the selection.
     */
    private void addCapturedImage(Image image) {
        final String folder = ImageFileSaver.getFolderName(this, image);
        // Without a known folder, fall back to the folder list
        if (TextUtils.isEmpty(folder)) {
            showFolderList();
            return;
        }
        onImageSelected(folder);
        onFolderClick(folder);
    }

    /**
     * Queries the folder list off the main thread and stores the cursor in the repository slot
     * matching folderType (2 tertiary, 1 secondary, else main). Because folderListCursor is still
     * null afterwards, the showFolderList call at the end goes back through getFolderListCursor
     * and now finds the stored cursor.
     */
    private void loadFolderListCursor() {
        Logger.logDebug(TAG, "buildFolderListCursor: ");
        binding.loadPB.setVisibility(View.VISIBLE);
        new Thread(
                () -> {
                    Looper.prepare();
                    Cursor cursor;
                    if (folderType == 2) {
                        cursor = MediaCursors.getVideoFolders(this);
                        imageRepository.setTertiaryCursor(cursor);
                    } else if (folderType == 1) {
                        cursor = MediaCursors.getImageFolders(this);
                        imageRepository.setSecondaryCursor(cursor);
                    } else {
                        cursor = MediaCursors.getAllMediaFolders(this);
                        imageRepository.setMainCursor(cursor);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only redraws when the user is still on the folder grid, so a folder
                            // opened during the load is not replaced by the grid.
                            if (viewMode == BrowseMode.DIRECTORY) {
                                Logger.logDebug(TAG, "run: main");
                                binding.loadPB.setVisibility(View.GONE);
                                showFolderList();
                            }
                        }
                    });

                }).start();
    }

    /**
     * Rebuilds folder counts from selectedImages when the caller supplied no map. Items whose
     * folder name is empty are skipped and an exception on one item skips just that item. Example:
     * two picks in "Camera" and one in "Download" give {Camera=2, Download=1}.
     */
    private void countSelectedFolders() {
        for (Image image : selectedImages) {
            try {
                String imagePath = ImageFileSaver.getFolderName(this, image);
                if (TextUtils.isEmpty(imagePath)) {
                    continue;
                }
                if (selectedFolderCounts.containsKey(imagePath)) {
                    Integer count = selectedFolderCounts.get(imagePath);
                    // Incrementing the Integer rebinds the local to a new boxed value, so the put
                    // below is what writes the new count back.
                    if (count != null) count++;
                    else count = 1;
                    selectedFolderCounts.put(imagePath, count);
                } else
                    selectedFolderCounts.put(imagePath, 1);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Runs before checkPermissions in onCreate so folderType is set before any folder cursor is
     * chosen; values other than 0, 1 or 2 leave the toolbar title untouched.
     */
    private void applyFolderType() {
        if (getIntent() == null)
            return;
        folderType = getIntent().getIntExtra("folder_type", 0);
        switch (folderType) {
            case 0:
                toolbarBinding.tvName.setText(R.string.folder_toolbar_title);
                break;
            case 1:
                toolbarBinding.tvName.setText(R.string.text_choose_photo);
                break;
            case 2:
                toolbarBinding.tvName.setText(R.string.text_choose_video);
                break;
        }
    }

    private void checkPermissions() {
        Logger.logDebug(TAG, "checkPermissions: ");
        // The outcome arrives in onStoragePermissionResult, which shows the folder grid or closes
        // the screen.
        permissionHelper.requestStoragePermission(false, this::onStoragePermissionResult);
    }

    /**
     * Checks for a camera, then for the camera permission; when missing, it is requested with code
     * 7 and onRequestPermissionsResult calls this method again once granted. The capture intent
     * receives a FileProvider URI as EXTRA_OUTPUT so the photo is written into cameraImageFile,
     * and it is started with request code 5.
     */
    private void openCamera() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "This device does not have camera support", Toast.LENGTH_SHORT).show();
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Logger.requestCameraPermission(this, getWindow().getDecorView(), 7, true);
                return;
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    cameraImageFile = ImageFileSaver.createImageFile(this);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (cameraImageFile != null) {
                    Uri photoUri = FileProvider.getUriForFile(this,
                            ImageFileSaver.getFileProviderAuthority(this), cameraImageFile);
                    takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePictureIntent, 5);
                }
            }
        }
    }

    /**
     * Shows one folder's items in a three-column grid and enters SUB_DIRECTORY mode. The parameter
     * shadows the field, so onActivityResult can supply the list returned by the editor as the
     * selection.
     */
    private void loadFolderImages(String folder, ArrayList<Image> selectedImages) {
        Logger.logDebug(TAG, "getFilesInFolder: ");
        binding.loadPB.setVisibility(View.GONE);
        viewMode = BrowseMode.SUB_DIRECTORY;
        Cursor cursor;
        // With folderType 2 the joint cursor is built with false, with 1 it is built with true,
        // and with any other value the joint video cursor is used.
        if (folderType == 2) {
            cursor = MediaCursors.getJointCursor(this, getContentResolver(), folder, false);
        } else if (folderType == 1) {
            cursor = MediaCursors.getJointCursor(this, getContentResolver(), folder, true);
        } else {
            cursor = MediaCursors.getJointVideoCursor(this, getContentResolver(), folder);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        binding.galleryRV.setLayoutManager(layoutManager);

        folderAdapter = new GalleryAdapter(this, cursor, 2, GalleryActivity.this,
                selectedImages, selectedFolderCounts, folder);

        binding.galleryRV.setAdapter(folderAdapter);
        binding.galleryRV.setHasFixedSize(true);
        // The old cursor is closed only after the new adapter is attached and only when it is a
        // different object, so no adapter is left reading a closed cursor.
        if (folderImagesCursor != null && folderImagesCursor != cursor && !folderImagesCursor.isClosed()) {
            folderImagesCursor.close();
        }
        folderImagesCursor = cursor;

        // An empty folder is left at once; in SUB_DIRECTORY mode onBackPressed returns to the
        // folder grid.
        if (folderAdapter.getItemCount() == 0) {
            onBackPressed();
        }
    }

    /**
     * This Function returns the number of images and videos
     * in the argument passed
     */
    private int[] countCheckedImages(ArrayList<Image> images) {

        // Any item that is not a video counts as an image, so the two totals always add up to the
        // list size. Example: five items of which two are videos give [3, 2].
        int imageCount = images.size();
        int videoCount = 0;

        for (Image i : images) {
            if (i.isVideo()) {
                videoCount++;
            }
        }

        return new int[]{imageCount - videoCount, videoCount};
    }

    /**
     * Runs in onCreate before showChooserButton is read, so the value set here decides whether the
     * camera button is wired up. With no action, or an action other than the two single-pick ones,
     * the previous selection from the extras is restored.
     */
    private void handleIntentAction() {
        if (getIntent() == null)
            return;
        String intentAction = getIntent().getAction();
        showChooserButton = false;

        Intent intent = getIntent();
        if (intent.hasExtra("submission_category_id"))
            submissionCategoryId = intent.getIntExtra("submission_category_id", -1);

        if (intentAction == null) {
            restorePreviousSelection();
            return;
        }

        // When set, coming back from the edit screen without edits on a single pick returns to the folder list
        if (intent.getBooleanExtra("edit_backpress_gallery_needed", false))
            returnToGalleryOnBack = true;

        if (intent.getBooleanExtra("intent_edit_profile_pic_extra", false))
            editProfilePic = true;

        switch (intentAction) {
            case "com.lokal.localnews.SINGLE_IMAGE_PICK":
                enableSingleImagePick();
                break;

            case "com.lokal.localnews.SINGLE_ITEM_PICK":
                singleItemPick = true;
                break;

            default:
                restorePreviousSelection();
                break;
        }
    }

    /**
     * Restores a selection the caller passed back in: it takes the given folder map if it has
     * entries, otherwise rebuilds counts from the items, then opens the first key of the map.
     * HashMap order is not fixed, so with several folders which one opens is not defined.
     */
    private void restorePreviousSelection() {
        Logger.logDebug(TAG, "handleMultipleFilesPick: ");
        Intent intent = getIntent();
        if (intent.hasExtra("previous selected items")) {
            Logger.logDebug(TAG, "onCreate: intent received");
            selectedImages = intent.getParcelableArrayListExtra("previous selected items");
            if (selectedImages == null)
                return;
            // Uses the same key this activity writes into its own result intents.
            HashMap<String, Integer> fMap = (HashMap<String, Integer>) intent.getSerializableExtra("previous selected items folder");
            Logger.logDebug(TAG, "handleMultipleFilesPick: selectedFoldersMap " + fMap);
            if (fMap != null && fMap.size() > 0)
                selectedFolderCounts = fMap;
            if (selectedFolderCounts.isEmpty())
                countSelectedFolders();
            // Nothing is opened unless both the folder counts and the items are non-empty.
            if (selectedFolderCounts.size() <= 0 || selectedImages.size() <= 0)
                return;
            String k = selectedFolderCounts.keySet().iterator().next();
            onFolderClick(k);
        }
    }

    private void enableSingleImagePick() {
        singleImagePick = true;
    }

    /**
     * Typed as a Kotlin function returning Unit for the permission helper; the returned null is
     * not used by any code in this activity. A denial closes the screen after a toast.
     */
    private Unit onStoragePermissionResult(Boolean granted) {
        if (granted)
            showFolderList();
        else {
            Toast.makeText(this, getString(R.string.storage_access_required), Toast.LENGTH_SHORT).show();
            finish();
        }
        return null;
    }

    /**
     * Requires folderAdapter to be set, which holds because the done button and selection
     * callbacks only act after a folder has been opened. Logs "tap_select" with the total, image
     * and video counts before handing the items on.
     */
    private void finishSelection() {
        ArrayList<Image> selectedItems = folderAdapter.getSelectedImages();
        int[] imageVideoCount = countCheckedImages(selectedItems);
        Bundle bundle = AnalyticsBundles.selectionBundle(String.valueOf(selectedItems.size()), String.valueOf(imageVideoCount[0]), String.valueOf(imageVideoCount[1]));
        analytics.logEvent("tap_select", bundle);

        deliverResult(selectedItems);
    }

    /**
     * When every item is a video, which also holds for an empty list, the selection goes straight
     * back to the caller. Otherwise the list is reversed and sent to the edit action with request
     * code 7; onActivityResult reverses the returned list again to restore the original order.
     */
    private void deliverResult(ArrayList<Image> selectedItems) {
        boolean allFilesAreVideo = true;
        for (Image i : selectedItems) {
            if (!i.isVideo())
                allFilesAreVideo = false;
            Logger.logDebug(TAG, "sendResultBack: " + i);
        }
        if (allFilesAreVideo) {
            Intent intent = new Intent();
            imageRepository.setImages(selectedItems);
            imageRepository.setFolderIndex(selectedFolderCounts);
            intent.putParcelableArrayListExtra("selected items", selectedItems);
            intent.putExtra("previous selected items folder", selectedFolderCounts);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            imageRepository.setFolderIndex(selectedFolderCounts);
            Intent intent = new Intent();
            intent.setAction("com.android.local.imageedit.ACTION_VIEW");
            Collections.reverse(selectedItems);
            intent.putExtra("previous selected items", selectedItems);
            intent.putExtra("intent_edit_profile_pic_extra", editProfilePic);

            if (submissionCategoryId > 0)
                intent.putExtra("submission_category_id", submissionCategoryId);

            startActivityForResult(intent, 7);
        }

    }

    /**
     * Deletes the temporary capture file once the captured image has been recorded; any exception
     * is ignored, and the field is cleared only when the delete path completes without one.
     */
    private void deleteTempCaptureFile() {
        try {
            if (cameraImageFile.exists()) {
                ImageFileSaver.deleteFile(this, cameraImageFile.getAbsolutePath());
            }
            cameraImageFile = null;
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of onImageSelected keyed by folder name: a count of 2 becomes 1, while a count of 1
     * or a null count removes the folder, so the map only holds positive counts. Unknown or empty
     * names change nothing.
     */
    @Override
    public void onImageDeselected(String path) {
        if (TextUtils.isEmpty(path))
            return;
        if (selectedFolderCounts.containsKey(path)) {
            Integer count = selectedFolderCounts.get(path);
            if (count == null || count <= 1) {
                selectedFolderCounts.remove(path);
            } else {
                selectedFolderCounts.put(path, count - 1);
            }
        }
    }

    /**
     * Both screenshot callbacks log the same event and differ only in the user response value,
     * "yes" here and "no" below.
     */
    @Override
    public void onScreenshotCaptured(String screenshotPath) {
        Bundle bundle = new AnalyticsEventBuilder().setUserResponse("yes").build();
        analytics.logEvent("screenshot_capture_user", bundle);
    }

    @Override
    public void onScreenshotFailed() {
        Bundle bundle = new AnalyticsEventBuilder().setUserResponse("no").build();
        analytics.logEvent("screenshot_capture_user", bundle);
    }

    /**
     * Adds one to the folder's count or starts it at 1; onImageDeselected undoes this.
     */
    @Override
    public void onImageSelected(String folder) {
        if (selectedFolderCounts.containsKey(folder)) {
            Integer count = selectedFolderCounts.get(folder);
            if (count != null) count++;
            else count = 1;
            selectedFolderCounts.put(folder, count);
        } else
            selectedFolderCounts.put(folder, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are let through without data because a capture with EXTRA_OUTPUT writes
        // to the file and may return no intent; every other request needs data.
        if (data == null && requestCode != 5)
            return;
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                ArrayList<Image> selectedItems = data.getParcelableArrayListExtra("selected items");
                // The folder counts are read back from the repository rather than from the
                // returned intent.
                selectedFolderCounts = imageRepository.getFolderIndex();
                boolean isEditDone = data.getBooleanExtra("is_edit_done", false);
                if (selectedItems != null && selectedItems.size() > 0) {
                    Collections.reverse(selectedItems);
                    // Without edits on a single pick, the caller's "edit_backpress_gallery_needed"
                    // flag decides between resetting to the folder grid and returning the item as
                    // is.
                    if (returnToGalleryOnBack && !isEditDone && (singleImagePick || singleItemPick)) {
                        // Reset the selection and go back to the folder list
                        this.selectedImages.clear();
                        this.selectedFolderCounts.clear();
                        if (folderAdapter != null)
                            folderAdapter.clearSelection();

                        showFolderList();
                    } else if (!isEditDone && (singleImagePick || singleItemPick)) {
                        Intent intent = new Intent();
                        imageRepository.setImages(selectedItems);
                        imageRepository.setFolderIndex(selectedFolderCounts);
                        intent.putParcelableArrayListExtra("selected items", selectedItems);
                        intent.putExtra("previous selected items folder", selectedFolderCounts);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (!isEditDone) {
                        if (selectedImages != null && selectedImages.size() > 0) {
                            imageRepository.setImages(selectedItems);
                            imageRepository.setFolderIndex(new HashMap<>(selectedFolderCounts));
                        }
                        if (selectedFolderCounts.size() > 0) {
                            imageRepository.setFolderIndex(null);
                            String folder = selectedFolderCounts.keySet().iterator().next();
                            loadFolderImages(folder, selectedItems);
                        }
                    } else {
                        Intent intent = new Intent();
                        imageRepository.setImages(selectedItems);
                        imageRepository.setFolderIndex(selectedFolderCounts);
                        intent.putParcelableArrayListExtra("selected items", selectedItems);
                        intent.putExtra("previous selected items folder", selectedFolderCounts);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // An empty list ends the screen without setResult, so the caller receives the
                    // default cancelled result.
                    finish();
                }

            } else {
                // A cancelled editor only logs, leaving the user in the gallery with the selection
                // in place.
                Logger.logDebug(TAG, "onActivityResult: result code is cancelled");
            }

        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (cameraImageFile != null && FileProvider.getUriForFile(this,
                        ImageFileSaver.getFileProviderAuthority(this), cameraImageFile) != null
                        && cameraImageFile.exists()) {
                    String folder = ImageFileSaver.getSavedImagePath(this, cameraImageFile);
                    String suffix = ImageFileSaver.getNameFromPath(cameraImageFile.getPath());
                    Image cameraImage = new Image(folder, folder, suffix, "png");
                    ArrayList<Image> selectedItems;
                    if (folderAdapter != null)
                        selectedItems = folderAdapter.getSelectedImages();
                    else
                        selectedItems = new ArrayList<>();
                    selectedImages = selectedItems;
                    selectedItems.add(cameraImage);
                    deleteTempCaptureFile();
                    addCapturedImage(cameraImage);

                } else
                    Logger.showToast(this, getString(R.string.capture_failed_try_again));
            } else {
                if (cameraImageFile != null)
                    ImageFileSaver.deleteFile(this, "Lokal Jobs/Profile", cameraImageFile.getName());
            }
        }

    }

    /**
     * Back from an opened folder returns to the folder grid; only from the grid does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        Logger.logDebug(TAG, "onBackPressed: " + viewMode);
        switch (viewMode) {
            case DIRECTORY:
                super.onBackPressed();
                break;
            case SUB_DIRECTORY:
                showFolderList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back action and the toolbar image both act as Back; the done button ends the
        // selection and hides the action bar.
        switch (v.getId()) {
            case R.id.action_back:
            case R.id.img:
                onBackPressed();
                break;
            case R.id.button_action_done:
                finishSelection();
                binding.containerGalleryAction.setVisibility(View.GONE);
                break;
            case R.id.camera_button_container:
                Bundle bundle = new AnalyticsEventBuilder().setCtaLocation("community").build();
                analytics.logEvent("tap_open_camera", bundle);

                openCamera();
                break;
        }
    }

    /**
     * The selection list and folder map are created before applyFolderType, checkPermissions and
     * handleIntentAction, since those steps read and fill them. The camera button is only active
     * when showChooserButton is true after handleIntentAction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logDebug(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        toolbarBinding = ImageTextPairBinding.inflate(getLayoutInflater(), binding.rootLayout);

        setContentView(binding.getRoot());
        analytics.setCurrentScreen("gallery_screen");

        selectedImages = new ArrayList<>();
        selectedFolderCounts = new HashMap<>();
        setSupportActionBar(binding.toolbar);

        applyFolderType();
        checkPermissions();
        handleIntentAction();

        toolbarBinding.img.setOnClickListener(this);
        binding.buttonActionDone.setOnClickListener(this);
        binding.actionBack.setOnClickListener(this);

        if (showChooserButton) {
            binding.cameraButtonContainer.setOnClickListener(this);
            ButtonExpansionHelper helper = new ButtonExpansionHelper(binding.cameraButton);
            helper.setContent(ButtonExpansionHelper.createContent(binding.cameraButton.getText(), binding.cameraButton.getIcon()));
            helper.setExpanded(false);
        } else {
            binding.cameraButtonContainer.setOnClickListener(null);
            binding.cameraButtonContainer.setVisibility(View.GONE);
            binding.cameraButton.setVisibility(View.GONE);
        }
        analytics.logScreenView("viewed_screen_gallery", null);
    }

    /**
     * Only the item cursor is closed here; folderListCursor came from imageRepository and is left
     * open.
     */
    @Override
    protected void onDestroy() {
        if (folderImagesCursor != null && !folderImagesCursor.isClosed()) {
            folderImagesCursor.close();
        }
        folderImagesCursor = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 7 is the camera permission request from openCamera, so a grant retries the
            // capture; the activity result with the same number is routed to onActivityResult
            // instead.
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ViewUtils.setSnackbarMargins(Snackbar.make(getWindow().getDecorView(), R.string.camera_permission_is_required, Snackbar.LENGTH_SHORT)).show();
                }
                break;
        }
    }

    /**
     * Records the folder and opens it unless its name is empty.
     */
    @Override
    public void onFolderClick(String folder) {
        Logger.logDebug(TAG, "onFolderClick: " + folder);
        currentFolder = folder;
        if (!TextUtils.isEmpty(folder))
            loadFolderImages(folder, selectedImages);
    }

    /**
     * Returns the cached cursor, else the repository's cursor for this folder type. If that is
     * missing but a load has already started, it waits on the repository listener; otherwise it
     * starts its own load. In both waiting cases it returns null and the list is drawn once
     * loading ends.
     */
    public Cursor getFolderListCursor() {
        Logger.logDebug(TAG, "getFoldersListCursor: ");
        if (folderListCursor == null) {
            Cursor temp;
            if (folderType == 2) {
                temp = imageRepository.getTertiaryCursor();
            } else if (folderType == 1) {
                temp = imageRepository.getSecondaryCursor();
            } else {
                temp = imageRepository.getMainCursor();
            }
            if (temp != null) {
                folderListCursor = temp;
            } else {
                // Picks the started flag of the repository slot that matches folderType, the same
                // mapping used for the cursors.
                if (folderType == 2 ? imageRepository.isTertiaryStarted() : folderType == 1 ? imageRepository.isSecondaryStarted() : imageRepository.isMainStarted()) {
                    binding.loadPB.setVisibility(View.VISIBLE);
                    imageRepository.setListener(new CursorLoadListener() {
                        @Override
                        public void onLoadFinished() {
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.loadPB.setVisibility(View.GONE);
                                            folderListCursor = folderType == 2 ? imageRepository.getTertiaryCursor() : folderType == 1 ? imageRepository.getSecondaryCursor() : imageRepository.getMainCursor();
                                            Logger.logDebug(TAG, "onLoadFinished: ");
                                            showFolderList();
                                        }
                                    });
                        }
                    });
                } else
                    loadFolderListCursor();
            }

        }
        return folderListCursor;
    }

    /**
     * On a single image pick the first item ends the selection unless it is a video, which is
     * rejected and cleared. On a single item pick any first item ends it. Otherwise the bottom bar
     * is hidden at zero and shows the count above zero.
     */
    @Override
    public void onSelectionCountChanged(int selectionCount) {

        if (singleImagePick && selectionCount > 0) {
            Image image = folderAdapter.getSelectedImages().get(0);
            if (image.isVideo()) {
                Toast.makeText(this, "Images only", Toast.LENGTH_SHORT).show();
                folderAdapter.clearSelection();
                return;
            } else {
                finishSelection();
                return;
            }
        }
        if (singleItemPick && selectionCount > 0) {
            finishSelection();
            return;
        }
        if (selectionCount == 0) {
            binding.containerGalleryAction.setVisibility(View.GONE);
        } else {
            String text = getString(R.string.items_selected, selectionCount);
            binding.itemCountTV.setText(text);

            if (binding.containerGalleryAction.getVisibility() == View.GONE) {
                binding.containerGalleryAction.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * DIRECTORY is the folder grid and SUB_DIRECTORY the item grid of one opened folder.
     */
    enum BrowseMode {
        DIRECTORY,
        SUB_DIRECTORY
    }
}
