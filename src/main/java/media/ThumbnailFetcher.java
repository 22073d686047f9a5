package media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import lokal.libraries.common.models.gallery.Image;

/**
 * Has MediaStore make the small thumbnail of an image or video that has none yet (before Android
 * Q), and hands back the item with the thumbnail's path.
 */
public class ThumbnailFetcher {

    public ThumbnailFetcher(Context context) {
    }

    /**
     * mediaType is "images" or "videos"; null when MediaStore keeps no thumbnail for the item.
     */
    @SuppressWarnings("deprecation")
    public Image fetch(String mediaType, ContentResolver resolver, long id, String path) {
        Cursor cursor;
        if ("videos".equals(mediaType)) {
            MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA},
                    MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", new String[]{String.valueOf(id)}, null);
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND,
                    new String[]{MediaStore.Images.Thumbnails.DATA});
        }
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new Image(path, cursor.getString(0), null) : null;
        } finally {
            cursor.close();
        }
    }
}
