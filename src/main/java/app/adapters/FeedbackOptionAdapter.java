/*
 * Lists feedback options as checkable rows with one option selected at a time. Selection is kept
 * in two places: selectedPosition in the adapter and each FeedbackOption's own selected flag. A
 * click records the new position and clears the old row through a partial rebind that carries a
 * false payload. It then reports the position and option to the OptionClickListener given at
 * construction. getSelectedOption hands the current pick to the caller.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.FeedbackOptionBinding;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.models.feedback.FeedbackOption;

public class FeedbackOptionAdapter
        extends
            RecyclerView.Adapter<FeedbackOptionAdapter.FeedbackOptionViewHolder> {
    private static final String LOG_TAG = "debug_lokal : " + FeedbackOptionAdapter.class.getSimpleName();
    private final Context context;
    private final OptionClickListener listener;
    /**
     * May start as null; getOptions creates an empty list on first use.
     */
    private List<FeedbackOption> options;
    private int selectedPosition = -1;
    private FeedbackOptionBinding binding;

    public FeedbackOptionAdapter(Context context, List<FeedbackOption> options, OptionClickListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    /**
     * The current items are cleared before anything is checked, so null or empty input leaves the
     * adapter empty. The insert notice covers positions 0 to options.size()-1.
     */
    public void setOptions(List<FeedbackOption> options) {

        getOptions().clear();
        if (options == null) {
            return;
        }
        if (options.isEmpty()) {
            return;
        }
        getOptions().addAll(options);
        notifyItemRangeInserted(0, options.size());
    }

    public List<FeedbackOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    @Override
    public int getItemCount() {
        return getOptions().size();
    }

    /**
     * Also rejects a position past the end, for example one left over after setOptions shrank the
     * list.
     */
    public FeedbackOption getSelectedOption() {
        if ((selectedPosition == -1) || (selectedPosition >= getItemCount())) {
            return null;
        }

        return getOptions().get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(FeedbackOptionViewHolder holder, int position) {
        holder.bind(getOptions().get(position));
    }

    /**
     * A Boolean payload only updates the check state; it is sent as false to un-tick the previous
     * pick. With no payload the call falls through to the full bind.
     */
    @Override
    public void onBindViewHolder(FeedbackOptionViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    holder.setChecked((Boolean) payload);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public FeedbackOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = FeedbackOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FeedbackOptionViewHolder(context, binding.getRoot(), listener);
    }

    public interface OptionClickListener {
        void onOptionClicked(int position, FeedbackOption option);
    }

    class FeedbackOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FeedbackOptionBinding binding;
        Context context;
        OptionClickListener listener;
        FeedbackOption option;

        public FeedbackOptionViewHolder(Context context, View itemView, OptionClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            binding = FeedbackOptionBinding.bind(itemView);
        }

        /**
         * Copies the radio's state into the option, then un-ticks the old row with a false
         * payload. The old position must be notified before selectedPosition is overwritten, or
         * the old row could not be found.
         */
        private void applyCheckedState() {
            option.setSelected(binding.option.isChecked());
            if (selectedPosition != getAdapterPosition()) {
                notifyItemChanged(selectedPosition, false);
                selectedPosition = getAdapterPosition();
            }
        }

        /**
         * An empty title leaves the previous text of a recycled view in place.
         */
        public void bind(FeedbackOption option) {
            this.option = option;
            if (option == null) {
                return;
            }
            if (!TextUtils.isEmpty(option.getTitle())) {
                binding.option.setText(option.getTitle());
            }
            // Only the selected position is ticked: an earlier pick whose row was off screen missed the false payload.
            binding.option.setChecked(option.isSelected() && option == getSelectedOption());
            binding.option.setOnClickListener(this);
        }

        /**
         * Reached from the payload path, so the selection changes without rebinding the title.
         */
        public void setChecked(Boolean isChecked) {
            option.setSelected(isChecked);
            binding.option.setChecked(isChecked);
        }

        @Override
        public void onClick(View view) {
            // Only clicks on the option view are handled. The listener gets the position after
            // applyCheckedState has already moved selectedPosition.
            switch (view.getId()) {
                case R.id.option :
                    applyCheckedState();
                    listener.onOptionClicked(getAdapterPosition(), option);
                    break;
            }
        }
    }
}
