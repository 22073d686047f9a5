package gallery;

/**
 * Told by the gallery grid what the user does: opening a folder, picking or dropping an item (with
 * the folder it belongs to) and how many items are now picked.
 */
public interface GalleryListener {

    void onFolderClick(String folder);

    void onImageSelected(String folder);

    void onImageDeselected(String folder);

    void onSelectionCountChanged(int selectionCount);
}
