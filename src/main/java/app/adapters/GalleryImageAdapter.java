/*
 * Shows a strip of gallery images and videos for editing and highlights the chosen image.
 * selectedPosition starts at the index passed in and moves when the user taps another image. Both
 * the old and new rows are rebound, so only one row shows the highlight. Video tiles are never
 * highlighted and report through onVideoSelected instead. The ImageActionListener can block a
 * change while a crop is in progress, and updateImage swaps one entry in place.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.EditImageItemBinding;

import app.feed.events.ImageActionListener;

import app.media.ImageLoader;

import get.lokal.localjobs.R;

import java.util.ArrayList;

import lokal.libraries.common.models.gallery.Image;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ImageViewHolder> {

    private static final String LOG_TAG = "debug_lokal : " + GalleryImageAdapter.class.getSimpleName();

    private final Context context;
    private final ImageActionListener listener;
    /**
     * Holds the caller's list itself, so the writes in updateImage are visible to the caller as
     * well.
     */
    private final ArrayList<Image> images;
    private EditImageItemBinding binding;
    /**
     * Index of the highlighted image. It is 0 unless the constructor passes another value.
     */
    private int selectedPosition = 0;

    public GalleryImageAdapter(
            Context context,
            ArrayList<Image> images,
            ImageActionListener listener,
            int selectedImagePosition) {
        this.context = context;
        this.listener = listener;
        this.images = images;
        this.selectedPosition = selectedImagePosition;
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = EditImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageViewHolder(binding.getRoot());
    }

    /**
     * Replaces one entry and rebinds only that row. An out-of-range position or a null image
     * changes nothing.
     */
    public void updateImage(int position, Image image) {
        if (position >= 0 && position < images.size() && image != null) {
            images.set(position, image);
            if (images.size() > 0) {
                notifyItemChanged(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final EditImageItemBinding binding;

        public ImageViewHolder(View itemView) {
            super(itemView);
            binding = EditImageItemBinding.bind(itemView);
        }

        /**
         * Uses the position from onBindViewHolder, not the holder's own, both to pick the image
         * and to decide the highlight.
         */
        public void bind(int position) {
            Image image = images.get(position);
            if (image == null) {
                return;
            }
            ImageLoader.loadImage(context, image.getImageUri(), binding.filterImage,
                    R.drawable.placeholder_image_rect_dark);
            // Video tiles get a separate click handler, so they never become selectedPosition.
            if (image.isVideo()) {
                binding.videoTypeIcon.setVisibility(View.VISIBLE);
                binding.rootLayout.setSelected(false);
                binding.filterImage.setOnClickListener(this::onLockedClick);
            } else {
                binding.rootLayout.setSelected(selectedPosition == position);
                binding.videoTypeIcon.setVisibility(View.GONE);
                binding.filterImage.setOnClickListener(this);
            }

        }

        public void onLockedClick(View view) {
            listener.onVideoSelected();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.filter_image :
                    // A tap on the image that is already highlighted, or any tap during a crop, is
                    // ignored.
                    if (selectedPosition == getAdapterPosition() || listener.isCropInProgress()) {
                        return;
                    }

                    // Both rows are rebound: the previous one drops its highlight and the new one
                    // gains it.
                    int prevPosition = selectedPosition;
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(prevPosition);
                    notifyItemChanged(selectedPosition);
                    listener.onImageClick(getAdapterPosition());
                    break;
            }
        }
    }
}
