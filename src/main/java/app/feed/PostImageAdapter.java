/*
 * Binds a post's image list to RecyclerView items, loading each thumbnail through ImageLoader
 * along with a tinted, blurred copy in an overlay view. The adapter holds the images, a shared
 * progress bar and a shared placeholder view, and its inner holder reads them directly, so
 * setImages changes what every holder binds. Binding position 0 shows the progress bar, and the
 * load callback hides it. On a network error the callback shows the shared placeholder with an
 * online or offline drawable. Clicking an image hands the whole list and the holder's position to
 * the listener.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.feed.events.ImageClickListener;
import app.media.ImageLoader;
import app.media.NetworkStateUtils;
import lokal.libraries.common.api.datamodels.posts.Image;
import resources.ColorResources;
import resources.Ids;
import resources.Layouts;

public class PostImageAdapter extends RecyclerView.Adapter<PostImageAdapter.ImageViewHolder> {

    private final Context context;
    private final ImageClickListener listener;
    private List<Image> images;
    private ImageView placeholderView;
    private ProgressBar progressBar;

    /**
     * The value 2 makes updatePlaceholder use the online drawable without checking the network.
     */
    private int layoutStyle = 0;

    public PostImageAdapter(Context context, List<Image> images, ImageClickListener listener, ImageView placeholderView, ProgressBar progressBar) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        this.placeholderView = placeholderView;
        this.progressBar = progressBar;
    }

    /**
     * Hidden means GONE; a null progress bar is ignored.
     */
    private void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? ProgressBar.VISIBLE : ImageView.GONE);
        }
    }

    /**
     * Created lazily so that a null list counts as zero items.
     */
    public List<Image> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    @Override
    public int getItemCount() {
        return getImages().size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(images.get(position).getThumbUrl(), position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_post_image, parent, false);
        return new ImageViewHolder(context, view, listener, placeholderView);
    }

    /**
     * Swaps the list and rebinds every item, since no finer change is known.
     */
    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static so that it can read the adapter's images and layoutStyle and call
     * setProgressVisible.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final Context context;
        final ImageView imageView;
        final ImageView overlayView;
        final View container;
        ImageClickListener listener;
        ImageView placeholderView;

        ImageViewHolder(Context context, View itemView, ImageClickListener listener, ImageView placeholderView) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.placeholderView = placeholderView;
            imageView = (ImageView) itemView.findViewById(Ids.post_image);
            overlayView = (ImageView) itemView.findViewById(Ids.post_image_overlay);
            container = itemView.findViewById(Ids.image_container);
        }

        /**
         * Load callback: it always hides the progress bar, then picks the drawable from
         * layoutStyle and the network state. The placeholder is shown only on a network error and
         * only if it is not already visible, so repeated failures do not reset it.
         */
        private void updatePlaceholder(Boolean networkError) {
            setProgressVisible(false);
            @DrawableRes final int placeHolder;

            if (layoutStyle == 2) {
                placeHolder = ColorResources.image_placeholder;
            } else {
                if (NetworkStateUtils.isConnected(context)
                        && NetworkStateUtils.isConnectionStable(context)) {
                    // stable internet connection
                    placeHolder = ColorResources.image_placeholder;
                } else {
                    placeHolder = ColorResources.image_placeholder_offline;
                }
            }

            if (placeholderView != null &&
                    networkError && placeholderView.getVisibility() != ImageView.VISIBLE) {
                placeholderView.setImageResource(placeHolder);
                placeholderView.setVisibility(ImageView.VISIBLE);
            }
        }

        void bind(String imageUrl, int position) {
            // A blank or all-whitespace URL becomes null, so both loaders get no URL.
            imageUrl = imageUrl == null ? null : (imageUrl.trim().isEmpty() ? null : imageUrl);
            if (container != null
                    && images != null
                    && !images.isEmpty()) {
                // A single image hides the container; two or more show it.
                if (images.size() == 1) {
                    // single image, hide container
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
            }
            // The bar is shared across items, so only the first item turns it on.
            if (position == 0) {
                setProgressVisible(true);
            }

            ImageLoader.loadImageWithCallback(
                    context,
                    imageUrl,
                    imageView,
                    ColorResources.image_loading_placeholder,
                    this::updatePlaceholder
            );

            ImageLoader.loadTintedBlurredImage(
                    context,
                    imageUrl,
                    overlayView,
                    ColorResources.overlay_placeholder
            );

            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == Ids.post_image) {
                // The position is read at click time and can differ from the one passed to bind
                // after the list changes.
                listener.onImageListClicked(images, getAdapterPosition());
            }
        }
    }
}
