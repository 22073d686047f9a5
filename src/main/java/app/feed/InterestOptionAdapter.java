/*
 * Shows interest options as rows with an icon, a label and a check image, and reports selection
 * changes as ActionEvents posted to a MutableLiveData. The option objects carry the selection
 * themselves. A click flips setSelected on the shared option and moves selectedCount by one, while
 * setOptions recounts it from scratch. Binding a row that is drawn as selected also posts events,
 * so events come from drawing as well as from clicks.
 */
package app.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.loading.ActionEvent;
import app.media.ImageLoader;

import lokal.libraries.common.api.datamodels.user.UserInterestOption;

import app.res.ColorResources;
import app.res.Ids;
import app.res.Layouts;

public class InterestOptionAdapter extends RecyclerView.Adapter<InterestOptionAdapter.OptionViewHolder> {

    /**
     * Only mode 1 lets rows take clicks. Mode 2 draws every row as checked whatever its stored
     * state, and any other value leaves rows unclickable and shows the stored state.
     */
    private int selectionMode;
    private List<UserInterestOption> options;
    /**
     * setOptions counts this from the list, and each click then moves it up or down by one;
     * binding never recounts it.
     */
    public int selectedCount = 0;
    /**
     * May be null, as when the section adapter builds this one, so every post is guarded.
     */
    MutableLiveData<ActionEvent> eventListener;

    public InterestOptionAdapter(List<UserInterestOption> options, MutableLiveData<ActionEvent> listener, int mode) {
        this.options = options;
        this.eventListener = listener;
        this.selectionMode = mode;
        setOptions(options);
    }

    private List<UserInterestOption> getOptions() {
        if (options == null)
            options = new ArrayList<>();
        return options;
    }

    private void countSelected() {
        selectedCount = 0;
        for (UserInterestOption option : options) {
            if (option != null && option.getSelected())
                selectedCount++;
        }
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        holder.bind(getOptions().get(position));
    }

    @Override
    public int getItemCount() {
        return getOptions().size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(Layouts.interestOptionItem, parent, false);
        return new OptionViewHolder(v);
    }

    /**
     * The full refresh rebinds every visible row, and bind posts events for rows drawn as
     * selected, so resetting the list sends those events again.
     */
    public void setOptions(List<UserInterestOption> options) {
        this.options = options;
        countSelected();
        notifyDataSetChanged();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        ImageView checkBox;
        View container;
        TextView labelView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(Ids.optionContainer);
            iconView = itemView.findViewById(Ids.optionIcon);
            checkBox = itemView.findViewById(Ids.optionCheck);
            labelView = itemView.findViewById(Ids.optionLabel);
        }

        private void bind(UserInterestOption option) {
            if (null == option)
                return;

            // A null or empty name yields an empty label, so a recycled row never keeps its
            // previous text.
            String label = TextUtils.isEmpty(option.getName()) ? "" : option.getName();
            labelView.setText(label);
            ImageLoader.loadImage(itemView.getContext(), option.getThumbUrl(), iconView, ColorResources.optionPlaceholder);
            container.setOnClickListener(this);

            // setOnClickListener makes the view clickable, so this call must come after it to
            // switch clicks off outside mode 1.
            container.setClickable(selectionMode == 1);

            // These events are posted on every bind of a row drawn as selected, including rebinds
            // after scrolling; in mode 2 that is every non-null row.
            if (option.getSelected() || selectionMode == 2) {
                checkBox.setImageResource(ColorResources.checkboxSelected);
                container.setSelected(true);

                if (eventListener != null) {
                    // The show-field event goes first. Because setValue replaces the LiveData
                    // value, an inactive observer would see only the later selection event.
                    if (option.getId() == 1)
                        eventListener.setValue(new ActionEvent(-1, "action_show_hide_extra_input_field", true));
                    eventListener.setValue(new ActionEvent(-1, "action_user_interest_option_selected", option));
                }
            } else {
                checkBox.setImageResource(ColorResources.checkboxUnselected);
                container.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            UserInterestOption option = getOptions().get(getBindingAdapterPosition());
            if (null == option)
                return;

            // Deselecting posts the selection event only when the count drops to zero, and that
            // event carries the option just cleared. For example, with two options selected one
            // click leaves 1 and posts only the analytics event, plus the hide-field event for id
            // 1.
            if (option.getSelected()) {
                selectedCount--;
                checkBox.setImageResource(ColorResources.checkboxUnselected);
                option.setSelected(false);
                container.setSelected(false);
                if (null != eventListener) {
                    if (selectedCount == 0) {
                        eventListener.setValue(new ActionEvent(getBindingAdapterPosition(), "action_user_interest_option_selected", option));
                    }
                    eventListener.setValue(new ActionEvent(getBindingAdapterPosition(), "action_log_deselect_user_intent_analytics", option));
                    if (option.getId() == 1)
                        eventListener.setValue(new ActionEvent(getBindingAdapterPosition(), "action_show_hide_extra_input_field", false));
                }


            } else {
                // The count check passes whenever the count was non-negative before the increment,
                // so a selection with a listener posts the event.
                selectedCount++;
                checkBox.setImageResource(ColorResources.checkboxSelected);
                option.setSelected(true);
                container.setSelected(true);
                if (selectedCount > 0 && null != eventListener) {
                    eventListener.setValue(new ActionEvent(getBindingAdapterPosition(), "action_user_interest_option_selected", option));
                }
                if (option.getId() == 1) {
                    if (null != eventListener)
                        eventListener.setValue(new ActionEvent(0, "action_show_hide_extra_input_field", true));
                }
            }
        }
    }
}
