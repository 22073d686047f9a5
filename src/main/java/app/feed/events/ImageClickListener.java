/*
 * Single required callback that passes the whole image list and the tapped index rather than one
 * image.
 */
package app.feed.events;

import java.util.List;

import lokal.libraries.common.api.datamodels.posts.Image;

public interface ImageClickListener {
    /**
     * Called when an image in a list is selected
     *
     * @param images list of images
     * @param index  the index of the image
     */
    void onImageListClicked(List<Image> images, int index);
}
