/*
 * Feeds a RecyclerView from a cursor in one of two modes, fixed at construction. Mode 1 shows
 * folder rows (name, thumbnail, item count and a selected-count badge from folderCounts) and
 * reports folder clicks to the listener. Mode 2 shows media files in reverse cursor order and lets
 * the user select up to 30 of them. Selection is kept in three shared collections: paths for
 * lookups while binding, adapter positions for redrawing in clearSelection, and Image objects
 * returned by getSelection. Below Android Q, a file with no stored thumbnail gets one from
 * ThumbnailLoader on a thread pool, cached by cursor row and applied on the main thread.
 */
package get.lokal.localnews.activities.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import databinding.FolderItemBinding;
import app.binding3.GalleryItemBinding;

import app.media.ImageFileSaver;
import app.media.ImageLoader;
import app.media.MediaCursors;
import media.ThumbnailFetcher;

import app.navigation.Logger;

import get.lokal.localjobs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lokal.libraries.common.models.gallery.Image;

import gallery.GalleryListener;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "debug_lokal : " + GalleryAdapter.class.getSimpleName();
    private final Context context;
    private final int viewType;
    private final GalleryListener listener;
    /**
     * All holders share this cursor and each bind or click moves it, so its current row is
     * meaningful only right after a moveToPosition.
     */
    private final Cursor cursor;
    private final String bucketName;
    /**
     * Adapter positions that were marked selected; clearSelection redraws each one.
     */
    private HashSet<Integer> selectedPositions;
    /**
     * Maps a folder name to the count shown on that folder's badge; folder rows are the only
     * readers.
     */
    private HashMap<String, Integer> folderCounts;
    private HashSet<String> selectedPaths;
    private ArrayList<Image> selectedImages;
    private ExecutorService executor;
    private Handler mainHandler;
    /**
     * Thumbnails fetched by ThumbnailLoader, keyed by cursor row rather than adapter position.
     */
    private HashMap<Integer, Image> loadedImages;

    public GalleryAdapter(Context context, Cursor cursor, int viewType,
                          GalleryListener listener, ArrayList<Image> selectedImages,
                          HashMap<String, Integer> folderCounts, String bucketName) {

        this.context = context;
        this.cursor = cursor;
        this.viewType = viewType;
        this.listener = listener;
        this.bucketName = bucketName;

        // In file mode the passed images seed the selection, so they show as selected and any
        // folderCounts argument is ignored. In folder mode a null folderCounts stays null until
        // getFolderCounts creates an empty map.
        if (viewType == 2) {
            addSelectedImages(selectedImages);
        } else if (folderCounts != null) {
            this.folderCounts = folderCounts;
        }
    }

    static String getTag() {
        return TAG;
    }

    // File items are listed in reverse cursor order
    private int getCursorPosition(int position) {
        // With 10 rows, position 0 maps to row 9 and position 9 to row 0. The mapping is its own
        // inverse, which ThumbnailLoader uses to turn a cursor row back into an adapter position.
        return cursor.getCount() - position - 1;
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            // Created on first use; a cached pool starts threads as needed and reuses idle ones.
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper so results from background threads update the adapter on
            // the UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private HashMap<Integer, Image> getLoadedImages() {
        if(loadedImages == null)
            loadedImages = new HashMap<>();
        return loadedImages;
    }

    private HashMap<String, Integer> getFolderCounts() {
        if (folderCounts == null) {
            folderCounts = new HashMap<>();
        }
        return folderCounts;
    }

    private HashSet<String> getSelectedPaths() {
        if (selectedPaths == null) {
            selectedPaths = new HashSet<>();
        }
        return selectedPaths;
    }

    private HashSet<Integer> getSelectedPositions() {
        if (selectedPositions == null) {
            selectedPositions = new HashSet<>();
        }
        return selectedPositions;
    }

    public ArrayList<Image> getSelectedImages() {
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        return selectedImages;
    }

    public void addSelectedImages(ArrayList<Image> selectedImages) {
        // Null input is ignored; otherwise each image adds its URI to the path set and itself to
        // the list.
        if(selectedImages == null)
            return;

        for(Image image : selectedImages)
        {
            getSelectedPaths().add(image.getImageUri());
            getSelectedImages().add(image);
        }
    }

    @Override
    public int getItemCount() {

        // A null cursor gives an empty list.
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FolderViewHolder) {
            // Folder rows use the cursor in its natural order and read the custom columns "folder
            // name", "folder thumb" and "num of items".
            cursor.moveToPosition(position);
            String name = cursor.getString(cursor.getColumnIndex("folder name"));
            String thumbPath = cursor.getString(cursor.getColumnIndex("folder thumb"));
            int numOfItems = cursor.getInt(cursor.getColumnIndex("num of items"));
            ((FolderViewHolder) holder).bind(name, thumbPath, numOfItems);
        } else if (holder instanceof FileViewHolder) {
            cursor.moveToPosition(getCursorPosition(position));
            String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
            String imageID = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            String imageThumbPath = cursor.getString(cursor.getColumnIndex("thumb_data"));

            // The path comes from the current cursor row, so the cursor must already be on the
            // reversed row.
            String imagePath = ImageFileSaver.getFilePath(cursor);
            // Rows with no resolvable path are cleared, so a recycled holder does not keep its
            // previous content.
            if (imagePath != null)
                ((FileViewHolder) holder).bind(context.getContentResolver(), imagePath, imageThumbPath, mimeType, imageID);
            else
                ((FileViewHolder) holder).clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The holder is chosen by the mode set at construction, not by the viewType argument, so
        // every row in one adapter is the same kind; any other mode throws.
        switch (this.viewType) {
            case 1:
                return new FolderViewHolder(layoutInflater.inflate
                        (R.layout.item_view_gallery_folder, parent, false), context);
            case 2:
                return new FileViewHolder(context, layoutInflater
                        .inflate(R.layout.item_view_gallery_file, parent, false));
        }

        throw new IllegalArgumentException("unsupported view type = " + viewType);
    }

    public void clearSelection() {

        Logger.logDebug(TAG, "clearSelectedItems: ");
        // Paths and images are emptied first, so each redrawn row finds its path missing and
        // rebinds as unselected.
        getSelectedPaths().clear();
        getSelectedImages().clear();
        for (Integer position : getSelectedPositions()) {
            notifyItemChanged(position);
        }
    }

    public ArrayList<Image> getSelection() {
        return getSelectedImages();
    }

    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FolderItemBinding binding;
        Context context;

        public FolderViewHolder(View itemView, Context context) {
            super(itemView);

            binding = FolderItemBinding.bind(itemView);
            this.context = context;
        }

        private void bind(String name, String thumbPath, int numOfItems) {

            binding.folderName.setText(name);
            binding.itemCount.setText(String.valueOf(numOfItems));
            ImageLoader.loadImage(context, thumbPath, binding.thumbnailImage, R.drawable.placeholder_image);
            binding.folderLayout.setOnClickListener(this);

            // The badge shows only for folders that have an entry in folderCounts and is hidden
            // otherwise, so a recycled row never keeps an old count.
            if (getFolderCounts().containsKey(name)) {
                binding.selectedCount.setVisibility(View.VISIBLE);
                binding.selectedCount.setText(String.valueOf(getFolderCounts().get(name)));
            } else {
                binding.selectedCount.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            // The listener is attached to folderLayout, and the folder is reported only when the
            // clicked view's id is folder_RV.
            if (v.getId() == R.id.folder_RV) {
                Logger.logDebug(getTag(), "onClickLocation: ");
                // Folder rows are not reversed, so the adapter position is used directly as the
                // cursor row.
                cursor.moveToPosition(getAdapterPosition());
                String bucketName = cursor.getString(cursor.getColumnIndex("folder name"));
                listener.onFolderClick(bucketName);
            }
        }
    }

    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final GalleryItemBinding binding;
        private final Context context;

        public FileViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            binding = GalleryItemBinding.bind(itemView);
        }

        private void selectItem(String imagePath, String mimeType, String extension, int position) {

            getSelectedPaths().add(imagePath);
            getSelectedPositions().add(position);

            // The new Image gets an empty second argument and the adapter's bucketName, and the
            // listener is told that folder name.
            Image selectedImage = new Image(imagePath, "", bucketName, extension);

            if (isVideo(mimeType)) {
                selectedImage.setVideo(true);
            }
            getSelectedImages().add(selectedImage);
            listener.onImageSelected(bucketName);
        }

        private void bind(ContentResolver contentResolver, String imagePath, String thumbnailPath, String mimeType, String imageID) {

            // On Q and later the full image path is given straight to ImageLoader; older versions
            // prefer the stored thumbnail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageLoader.loadImage(context, imagePath, binding.fileThumbImage, R.drawable.placeholder_image);
            } else {
                // Generate a thumbnail when the stored one is missing
                if (new File(imagePath).exists() && (thumbnailPath == null || thumbnailPath.equals("") || !new File(thumbnailPath).exists())) {
                    if (!isVideo(mimeType)) {
                        // The cursor row, not the adapter position, is the cache key used by
                        // loadThumbnail and ThumbnailLoader.
                        loadThumbnail(contentResolver, "images", imagePath, imageID, getCursorPosition(getAdapterPosition()));
                    } else {
                        loadThumbnail(contentResolver, "videos", imagePath, imageID, getCursorPosition(getAdapterPosition()));
                    }
                } else {
                    ImageLoader.loadImage(context, thumbnailPath, binding.fileThumbImage, R.drawable.placeholder_image);
                }
            }

            binding.fileThumbImage.setOnClickListener(this);

            if (isVideo(mimeType)) {
                binding.videoIcon.setVisibility(View.VISIBLE);
            } else {
                binding.videoIcon.setVisibility(View.GONE);
            }

            // Selection state comes from the path set, so it stays correct when holders are
            // recycled or positions move.
            if (getSelectedPaths().contains(imagePath)) {
                markSelected();
            } else {
                markUnselected();
            }
        }

        private void loadThumbnail(ContentResolver contentResolver, String fileType, String imagePath, String imageID, int position) {

            // The placeholder is shown first so a recycled view doesn't display an old picture
            // while the fetch runs.
            binding.fileThumbImage.setImageResource(R.drawable.image_placeholder);
            // A cached result is reused. Otherwise a fetch is queued, and each bind before it
            // finishes can queue another fetch for the same row.
            if (getLoadedImages().containsKey(position)) {
                ImageLoader.loadImage(context, getLoadedImages().get(position).getThumbUri(), binding.fileThumbImage, R.drawable.placeholder_image);
            } else {
                ThumbnailLoader thumbnailLoader =
                        new ThumbnailLoader(context, contentResolver, position, imagePath, imageID, fileType);
                getExecutor().execute(thumbnailLoader);
            }
        }

        private void clear() {
            binding.fileThumbImage.setOnClickListener(null);
            binding.fileThumbImage.setImageResource(R.drawable.placeholder_image);
            binding.fileThumbImage.clearColorFilter();
            binding.videoIcon.setVisibility(View.GONE);
            binding.selectedIcon.setVisibility(View.GONE);
        }

        private void markUnselected() {
            // The field is read directly. Every caller has already gone through getSelectedPaths,
            // which creates the set. The count is reported on every bind as well as on taps.
            listener.onSelectionCountChanged(selectedPaths.size());
            binding.selectedIcon.setVisibility(View.GONE);
            binding.fileThumbImage.clearColorFilter();
        }

        private void toggleSelection(Cursor cursor, boolean isSelected) {

            // The cursor must already be on this item's row; onClick moves it there.
            String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
            String extension = MediaCursors.getFileExtension(mimeType, cursor);
            String imagePath = ImageFileSaver.getFilePath(cursor);

            // isSelected means the item was selected before the tap, so it is deselected.
            if (isSelected) {
                removeSelection(imagePath, getAdapterPosition());
                markUnselected();
            } else {
                selectItem(imagePath, mimeType, extension, getAdapterPosition());
                markSelected();
            }
        }

        private void markSelected() {
            listener.onSelectionCountChanged(selectedPaths.size());
            // The position is added here as well as in selectItem; the set keeps one copy.
            getSelectedPositions().add(getAdapterPosition());
            binding.selectedIcon.setVisibility(View.VISIBLE);
            binding.fileThumbImage.setColorFilter(Color.argb(100, 0, 0, 0));
        }

        private boolean isVideo(String mimeType) {
            // Any non-null mime type without "image" counts as video: "video/mp4" gives true,
            // "image/jpeg" false, and null false.
            if (mimeType == null)
                return false;
            return !mimeType.contains("image");
        }

        private void removeSelection(String imagePath, int position) {

            getSelectedPaths().remove(imagePath);
            // HashSet has only remove(Object), so the int is boxed and the matching Integer is
            // removed.
            getSelectedPositions().remove(position);

            // The loop breaks right after removing, so the list changes once during iteration.
            // Only the first image with this URI is removed, and the listener gets that image's
            // folder name.
            for (Image selectedImage : getSelectedImages())
                if (selectedImage.getImageUri().equals(imagePath)) {

                    getSelectedImages().remove(selectedImage);
                    listener.onImageDeselected(selectedImage.getSelectedFolderName());
                    break;
                }
        }

        @Override
        public void onClick(View view) {

            // The tapped adapter position is mapped to its reversed cursor row before the path is
            // read.
            int position = getCursorPosition(getAdapterPosition());
            cursor.moveToPosition(position);

            if (view.getId() == R.id.fileThumbImage)
            {
                String imagePath = ImageFileSaver.getFilePath(cursor);
                if (getSelectedPaths().contains(imagePath)) {
                    toggleSelection(cursor, true);
                } else {
                    // The cap of 30 is checked against the image list. Past it, a toast appears
                    // and the selection stays as it is.
                    if (getSelectedImages().size() < 30)
                        toggleSelection(cursor, false);
                    else
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.max_item_selected_gallery),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    // Fetches a thumbnail in the background and refreshes the item on the main thread
    class ThumbnailLoader implements Runnable {

        ThumbnailFetcher loader;
        String thumbPath;
        ContentResolver resolver;
        /**
         * Cursor row of the item, used both as the cache key and to find the adapter position to
         * refresh.
         */
        int position;
        String id;
        String mediaType;

        public ThumbnailLoader(Context context, ContentResolver resolver, int position,
                               String thumbPath, String id, String mediaType) {

            this.resolver = resolver;
            this.position = position;
            this.loader = new ThumbnailFetcher(context);
            this.thumbPath = thumbPath;
            this.id = id;
            this.mediaType = mediaType;
        }

        private void updateThumbnail(Image image) {
            // Runs on the main thread through the posted task. It caches the image, then reverses
            // the row back to an adapter position. With 10 rows, row 9 refreshes position 0, and
            // that rebind then hits the cache in loadThumbnail.
            getLoadedImages().put(position, image);
            notifyItemChanged(getCursorPosition(position));
        }

        @Override
        public void run() {
            try {
                // A non-numeric id makes Long.valueOf throw; the exception is caught below and the
                // item keeps its placeholder.
                Image image = loader.fetch(mediaType,resolver, Long.valueOf(id), thumbPath);
                if(image != null)
                {
                    // The video flag follows the requested media type, not the fetched data.
                    if (mediaType.equals("videos")) {
                        image.setVideo(true);
                    }
                    else if(mediaType.equals("images")) {
                        image.setVideo(false);
                    }
                }
                if (image != null)
                    getMainHandler().post(() -> updateThumbnail(image));

            } catch (Exception e) {
                // Any failure is only logged, so the item keeps showing the placeholder.
                Logger.logDebug(getTag(), "doInBackground: " + e);
            }
        }
    }
}
