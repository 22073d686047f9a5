/*
 * Shows feedback options as RecyclerView rows, each with a checkbox, a title, an expand icon and a
 * nested list of child options shown through FeedbackChildAdapter. Row holders write the check
 * state straight into the FeedbackOption models, so getSelectedIds can later collect checked ids
 * by walking the same list. A checkbox click updates the model, opens or closes the child list,
 * then reports the option id and new state to the SelectionListener. Partial rebinds that carry a
 * Boolean payload only set the checkbox and selected flag and don't rebuild the row.
 */
package adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.models.feedback.FeedbackOption;
import lokal.libraries.common.models.feedback.FeedbackOptionChildren;

import resources.LayoutIds;
import resources.ViewIds;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.OptionViewHolder> {

    /**
     * Backing list, created empty by getOptions when null; setOptions changes it in place, so a
     * list handed to the constructor is cleared and refilled rather than replaced.
     */
    private List<FeedbackOption> options;
    private final Context context;

    /**
     * Handed to every holder and, through them, to each child adapter.
     */
    private final SelectionListener listener;

    public FeedbackAdapter(Context context, List<FeedbackOption> options, SelectionListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    /**
     * The backing list is cleared in place with a removal notification, then the inserted range
     * is notified.
     */
    public void setOptions(List<FeedbackOption> options) {
        // The size is read before clearing because the removal notice needs the old count; e.g. 4
        // old rows give notifyItemRangeRemoved(0, 4), then 2 new options give
        // notifyItemRangeInserted(0, 2). A null or empty argument leaves the adapter empty with
        // only the removal notice.
        int oldSize = getOptions().size();
        getOptions().clear();
        notifyItemRangeRemoved(0, oldSize);
        if (options != null && !options.isEmpty()) {
            getOptions().addAll(options);
            notifyItemRangeInserted(0, options.size());
        }
    }

    /**
     * Creates the list on first use so item count and binding never meet a null list.
     */
    public List<FeedbackOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    /**
     * Collects ids in list order, each option's own id when checked, then its checked children;
     * e.g. option 3 unchecked with child 31 checked and child 32 unchecked, followed by option 4
     * checked, gives [31, 4]. A checked child is counted even when its parent is unchecked.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();

        for (FeedbackOption option : options) {
            if (option.isSelected()) {
                ids.add(option.getId());
            }

            for (FeedbackOptionChildren childrenItem : option.getChildren()) {
                if (childrenItem.isSelected()) {
                    ids.add(childrenItem.getId());
                }
            }
        }
        return ids;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        holder.bind(getOptions().get(position));

        if (position == getOptions().size() - 1) {
            //hide divider for last item
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return getOptions().size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position, List<Object> payloads) {
        // With payloads present the full bind is skipped and every Boolean payload is applied in
        // turn, so the last one wins; non-Boolean payloads are ignored. An empty payload list goes
        // to super, which runs the two-argument onBindViewHolder.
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

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views itself; the holder gets the
        // adapter's context rather than the parent's.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_feedback_option, parent, false);
        return new OptionViewHolder(context, view, listener);
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckBox checkBox;
        TextView titleView;
        RecyclerView childrenList;
        ImageView expandIcon;
        View divider;


        Context context;
        FeedbackOption option;

        /**
         * Non-null only while this option's child list is open; updateChildren uses null to tell a
         * closed list from an open one.
         */
        private FeedbackChildAdapter childAdapter;

        SelectionListener listener;

        public OptionViewHolder(Context context, View itemView, SelectionListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            checkBox = itemView.findViewById(ViewIds.cb_option);
            childrenList = itemView.findViewById(ViewIds.rv_children);
            expandIcon = itemView.findViewById(ViewIds.iv_expand);

            titleView = itemView.findViewById(ViewIds.tv_title);
            divider = itemView.findViewById(ViewIds.divider);

        }

        /**
         * Runs after the click has already flipped the checkbox, so the model takes the new state
         * and the child list opens on check or closes on uncheck.
         */
        private void toggleSelection() {
            // Toggle selection based on checkbox state
            option.setSelected(checkBox.isChecked());
            updateChildren(option, checkBox.isChecked());
        }

        /**
         * A null option is stored and the views are left as they were.
         */
        public void bind(FeedbackOption option) {
            this.option = option;

            if (option == null) {
                return;
            }

            // A reused holder drops the child list of the option it showed before; a checked
            // option opens its own.
            childAdapter = null;
            childrenList.setVisibility(View.GONE);
            if (option.isSelected()) {
                updateChildren(option, true);
            }

            // A null or empty title leaves the title view unchanged.
            if (!TextUtils.isEmpty(option.getTitle())) {
                titleView.setText(option.getTitle());
            }

            // Set the checkbox state based on the option's selected state
            checkBox.setChecked(option.isSelected());

            // Set the onClickListener to handle checkbox state changes
            checkBox.setOnClickListener(this);

            // If option has children, show the expand icon
            if (option.getChildren().isEmpty()) {
                return;
            }

            expandIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Options without children are ignored. With no child adapter it builds one over the
         * option's children and shows the list whatever visible says; with an adapter present only
         * visible false acts, sending a false payload to every child row, turning the icon to 90,
         * dropping the adapter and hiding the list 300 ms later.
         */
        public void updateChildren(FeedbackOption option, Boolean visible) {
            if (option.getChildren().isEmpty()) {
                return;
            }

            // -90 marks the open state; the close branch below overrides it with 90.
            expandIcon.setRotation(-90);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

            if (childAdapter == null) {
                childrenList.setVisibility(View.VISIBLE);

                childAdapter = new FeedbackChildAdapter(
                        option.getChildren(), context, listener
                );

                childrenList.setLayoutManager(layoutManager);
                childrenList.setAdapter(childAdapter);
            } else {
                if (!visible) {
                    // Boolean false goes to every child row as a payload before the adapter is
                    // dropped.
                    childAdapter.notifyItemRangeChanged(0, option.getChildren().size(), false);
                    expandIcon.setRotation(90);

                    // Cleared now so the next check builds a fresh child adapter instead of
                    // reaching this branch again.
                    childAdapter = null;

                    // Allow the visibility change to be animated
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Change the visibility after the animation duration
                            childrenList.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        }

        /**
         * Used for Boolean payloads: updates model and checkbox only, without opening or closing
         * children or calling the listener.
         */
        public void setChecked(Boolean value) {
            option.setSelected(value);
            checkBox.setChecked(value);
        }

        @Override
        public void onClick(View v) {
            // Only the checkbox has this holder as its click listener, set in bind.
            if (v.getId() == ViewIds.cb_option) {
                toggleSelection();
                // The listener sees the state after toggleSelection has applied it to the model.
                listener.onOptionChecked(option.getId(), checkBox.isChecked());
            }
        }
    }

    /**
     * Called once per checkbox click with the option id and its new checked state.
     */
    public interface SelectionListener {
        void onOptionChecked(int optionId, boolean checked);
    }
}
