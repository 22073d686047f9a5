/*
 * Shows tags as checkbox chips where any number can be picked, and joins the picked tags into one
 * string. selectedIndices holds the checked adapter positions in click order. toggleSelection adds
 * or removes a position and rebinds that row, and bind reads the list to set each checkbox. After
 * each toggle the ItemClickListener receives the clicked position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.CheckboxItemBinding;

import app.feed.events.ItemClickListener;

import app.navigation.Logger;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTagAdapter
        extends
            RecyclerView.Adapter<FeedbackTagAdapter.TagChipViewHolder> {
    private final ItemClickListener listener;
    /**
     * Positions into tags, in the order they were picked. A position appears at most once, because
     * toggling removes it when it is already present.
     */
    private final List<Integer> selectedIndices;
    private List<String> tags;

    public FeedbackTagAdapter(List<String> tags, ItemClickListener listener) {
        this.selectedIndices = new ArrayList<>();
        setTags(tags);
        this.listener = listener;
    }

    private List<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    /**
     * A linear search through selectedIndices.
     */
    private boolean isSelected(int position) {
        return selectedIndices.contains(position);
    }

    private void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    /**
     * Ignores out-of-range positions, including the -1 that getAdapterPosition gives for a holder
     * no longer in the adapter.
     */
    private void toggleSelection(int position) {
        if (position < 0 || position >= getTags().size()) {
            return;
        }
        if (isSelected(position)) {
            // Boxing to Integer makes remove delete the matching value. Calling remove(int) would
            // instead drop whatever entry sits at that index.
            selectedIndices.remove(Integer.valueOf(position));
        } else {
            selectedIndices.add(position);
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }

    /**
     * Joins tags in pick order with ';' between them and none after the last. Picking rows 2 then
     * 0 of [a, b, c] gives "c;a". It reads the tags field directly, so the stored indices must
     * still fit the current list.
     */
    public String getSelectedTagsText() {
        Logger.logDebug("debug_lokal : FeedbackTagsAdapter", "getSelectedTags() called " + selectedIndices.size());
        StringBuilder selected = new StringBuilder();
        for (int i = 0; i < selectedIndices.size(); i++) {
            selected.append(tags.get(selectedIndices.get(i)));
            selected.append((i == (selectedIndices.size() - 1)) ? "" : ";");
        }
        Logger.logDebug("debug_lokal : FeedbackTagsAdapter", "getSelectedTags() called result " + selected.toString());
        return selected.toString();
    }

    @Override
    public int getItemCount() {
        return getTags().size();
    }

    @Override
    public void onBindViewHolder(TagChipViewHolder holder, int position) {
        holder.bind(getTags().get(position));
    }

    @NonNull
    @Override
    public TagChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feedback_chips, parent,
                false);
        return new TagChipViewHolder(view, listener);
    }

    class TagChipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CheckboxItemBinding binding;
        private final ItemClickListener listener;

        public TagChipViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            binding = CheckboxItemBinding.bind(itemView);
            this.listener = listener;
        }

        private void bind(String title) {
            // Selection is looked up by the holder's adapter position, not by the title.
            boolean selected = FeedbackTagAdapter.this.isSelected(getAdapterPosition());
            binding.checkbox.setChecked(selected);
            binding.checkbox.setText(title);
            binding.container.setOnClickListener(this);
            binding.checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The toggle runs first, so the listener already sees the updated selection.
            toggleSelection(getAdapterPosition());
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
