/*
 * Shows post tags as chips, with at most one chip of a non-zero type highlighted at a time. Tags
 * of type 0 use fixed colours and ignore selection; the others switch between filled and outlined
 * backgrounds. The highlight lives in each Tag's local selected flag, while selectedPosition
 * tracks which row holds it so a new pick can clear the old one with a false payload. Every click,
 * of any type, is passed on to the ItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TagChipBinding;

import app.feed.events.ItemClickListener;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.posts.Tag;

import widget.LetterAvatarDrawable;

public class TagChipAdapter extends RecyclerView.Adapter<TagChipAdapter.TagViewHolder> {
    Context context;
    private final ItemClickListener listener;
    private List<Tag> tags;
    /**
     * Stays -1 until a selected tag is bound or clicked.
     */
    private int selectedPosition = -1;

    public TagChipAdapter(Context context, List<Tag> tags, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        setTags(tags);
    }

    private List<Tag> getTags() {
        if (tags == null) {
            tags = new ArrayList<Tag>();
        }
        return tags;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.bind(getTags().get(position));
    }

    @Override
    public int getItemCount() {
        return getTags().size();
    }

    /**
     * A Boolean payload only updates the flag and the background; with no payload the full bind
     * runs.
     */
    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    holder.updateSelectedState((Boolean) payload);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_classifieds_chip, parent,
                false);
        return new TagViewHolder(view, listener);
    }

    /**
     * Copies the tags into the adapter's own list rather than keeping the argument, so the
     * caller's list is not held. A null argument makes addAll throw. selectedPosition is left as
     * it was.
     */
    public void setTags(List<Tag> tags) {
        getTags().clear();
        getTags().addAll(tags);
        notifyDataSetChanged();
    }

    class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TagChipBinding binding;
        private final ItemClickListener listener;
        private Tag tag;

        public TagViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            binding = TagChipBinding.bind(itemView);
            this.listener = listener;
        }

        /**
         * Type-0 tags cannot be selected. Clicking a selected chip only clears its highlight and
         * leaves selectedPosition unchanged. Selecting another chip clears the old tag's flag
         * directly, because its row may be off screen, and then sends false to refresh that row if
         * it is visible.
         */
        private void toggleSelection() {
            if (tag.getType() == 0) {
                return;
            }
            if (tag.isLocalIsSelected()) {
                updateSelectedState(false);
            } else {
                updateSelectedState(true);
                if (selectedPosition != getAdapterPosition()) {
                    // The bounds check excludes -1 and any position left over after setTags shrank
                    // the list.
                    if (selectedPosition >= 0 && selectedPosition < getTags().size()) {
                        getTags().get(selectedPosition).setLocalIsSelected(false);
                    }
                    notifyItemChanged(selectedPosition, false);
                    selectedPosition = getAdapterPosition();
                }
            }
        }

        protected void bind(Tag tag) {
            this.tag = tag;
            // Type 0 gets accent text on a black filled background. Other tags get black text on
            // an accent background, filled or outlined according to their flag.
            boolean isType = tag.getType() == 0;
            binding.titleView.setText(tag.getTitle());
            binding.titleView.setTextColor(
                    isType ? context.getResources().getColor(R.color.colorAccent) : Color.BLACK);
            binding.iconView.setImageDrawable(new LetterAvatarDrawable(context, tag.getTitle()));
            // The letter avatar is set on the icon, but the icon is then hidden.
            binding.iconView.setVisibility(View.GONE);

            if (isType) {
                binding.container.setBackground(context.getResources().getDrawable(R.drawable.background_tag_black_filled));
            } else {
                binding.container.setBackground(context.getResources().getDrawable(
                        tag.isLocalIsSelected() ? R.drawable.background_tag_accent_filled : R.drawable.background_tag_accent_outline));
                // Binding a selected tag records its row, so toggleSelection knows about a
                // selection that existed before display.
                if (tag.isLocalIsSelected()) {
                    selectedPosition = getBindingAdapterPosition();
                }
            }
            binding.container.setOnClickListener(this);
        }

        public void updateSelectedState(Boolean isSelected) {
            tag.setLocalIsSelected(isSelected);
            binding.container.setBackground(context.getResources().getDrawable(
                    tag.isLocalIsSelected() ? R.drawable.background_tag_accent_filled : R.drawable.background_tag_accent_outline));
        }

        @Override
        public void onClick(View v) {
            toggleSelection();
            // Also reports clicks on type-0 tags, after any change to the selection.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
