/*
 * Shows feedback reasons as single-choice radio rows and remembers which row the user picked.
 * selectedPosition is shared by the adapter and its view holders: clicks in ReasonViewHolder write
 * it, bind reads it to set each radio's checked state, and getSelectedReason and
 * getSelectedReasonId read it back for the caller. The listener hears about a pick on the first
 * click, and again whenever a row that is already the selected one gets bound.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CommunityReasonBinding;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.CommunityFeedbackReason;

public class CommunityReasonAdapter extends RecyclerView.Adapter<CommunityReasonAdapter.ReasonViewHolder> {

    private List<CommunityFeedbackReason> reasons;
    private OnReasonSelectedListener listener;

    private CommunityReasonBinding binding;

    /**
     * -1 means nothing is picked yet. Any other value is an adapter position into reasons.
     */
    private int selectedPosition = -1;

    public CommunityReasonAdapter(List<CommunityFeedbackReason> reasons) {
        setReasons(reasons);
    }

    /**
     * Replaces a null list with an empty one, so the count and lookups never touch null.
     */
    private List<CommunityFeedbackReason> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    private void setReasons(List<CommunityFeedbackReason> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    /**
     * Returns null until a row is clicked. After that it returns the reason at the picked
     * position, which may itself be null.
     */
    public CommunityFeedbackReason getSelectedReason() {
        if (selectedPosition == -1)
            return null;
        return getReasons().get(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return getReasons().size();
    }

    /**
     * Gives -1 both when nothing is picked and when the picked slot holds a null reason, so a -1
     * result does not tell the caller which case applies.
     */
    public int getSelectedReasonId() {
        if (selectedPosition == -1)
            return selectedPosition;
        return getReasons().get(selectedPosition) != null ? getReasons().get(selectedPosition).getId() : -1;
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        holder.bind(getReasons().get(position));
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = CommunityReasonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReasonViewHolder(binding.getRoot());
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected();
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CommunityReasonBinding binding;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            binding = CommunityReasonBinding.bind(itemView);
        }

        /**
         * A null reason leaves the recycled view's previous text and check state as they were.
         */
        private void bind(CommunityFeedbackReason reason) {
            if (reason == null)
                return;
            binding.radioButton.setText(TextUtils.isEmpty(reason.getText()) ? "" : reason.getText());
            // The checked state comes from selectedPosition rather than from the reason, so a
            // recycled view shows its new row's state.
            binding.radioButton.setChecked(selectedPosition == getAdapterPosition());
            // Binding the selected row again calls the listener again, for example when that row
            // scrolls back into view.
            if (binding.radioButton.isChecked() && listener != null) {
                listener.onReasonSelected();
            }
            binding.container.setOnClickListener(this);
            binding.radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicking the row that is already picked does nothing, so a pick cannot be undone by
            // tapping it.
            if (selectedPosition == getAdapterPosition()) {
                return;
            }
            // Changing the choice checks the new row here and rebinds only the old row.
            if (selectedPosition != -1) {
                int prevPos = selectedPosition;
                selectedPosition = getAdapterPosition();
                binding.radioButton.setChecked(true);
                notifyItemChanged(prevPos);
            } else {
                selectedPosition = getAdapterPosition();
                binding.radioButton.setChecked(true);
                if (binding.radioButton.isChecked() && listener != null) {
                    listener.onReasonSelected();
                }
            }
        }
    }
}
