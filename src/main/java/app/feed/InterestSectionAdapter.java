/*
 * Shows interest sections as cards, each with an icon, a title, an optional subtitle and a nested
 * two-column grid of that section's options. Each card binds its own InterestOptionAdapter in mode
 * 2 with no listener, so the options inside are drawn as checked, take no clicks and post no
 * events. Clicks on a card go to OnItemClickListener with the card position. An InterestUpdate
 * payload swaps a card's options without a full rebind and also writes them into the section
 * model, so later full binds show them.
 */
package app.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.loading.UserInterestSelection;

import interests.InterestUpdate;

import app.util.ImageUtils;

import lokal.libraries.common.api.datamodels.user.UserInterestOption;

import app.res.Colors;
import app.res.Dimens;
import app.res.Ids;
import app.res.Layouts;

import app.ui.decoration.SpacingItemDecoration;

public class InterestSectionAdapter extends RecyclerView.Adapter<InterestSectionAdapter.SectionViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so updateOptions changes the caller's section objects.
     */
    List<UserInterestSelection> sections;
    private final InterestSectionAdapter.OnItemClickListener listener;

    public InterestSectionAdapter(Context context, List<UserInterestSelection> userSections, InterestSectionAdapter.OnItemClickListener listener) {
        setSections(userSections);
        this.context = context;
        this.listener = listener;

    }

    /**
     * Out-of-range indexes return null, which bind ignores.
     */
    private UserInterestSelection getSection(int i) {
        if (i >= 0 && i < getItemCount()) {
            return getSections().get(i);
        }
        return null;
    }

    private List<UserInterestSelection> getSections() {
        if (sections == null) sections = new ArrayList<>();
        return sections;
    }

    private void setSections(List<UserInterestSelection> sections) {
        this.sections = sections;
    }

    @Override
    public int getItemCount() {
        return getSections().size();
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        holder.bind(getSection(position));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position, List<Object> payloads) {
        // Payloads that are not InterestUpdate are skipped and cause no bind at all. Only an empty
        // payload list falls through to the default, which performs the full two-argument bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof InterestUpdate)
                    holder.updateOptions((InterestUpdate) payload);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(Layouts.interestSectionItem, parent, false);
        return new SectionViewHolder(v);
    }

    class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final View container;
        final ImageView iconView;
        final TextView  titleView;
        final TextView subtitleView;
        final RecyclerView optionsGrid;

        SectionViewHolder(View itemView) {
            super(itemView);
            container     = itemView.findViewById(Ids.sectionContainer);
            iconView      = itemView.findViewById(Ids.sectionIcon);
            titleView     = itemView.findViewById(Ids.sectionTitle);
            subtitleView  = itemView.findViewById(Ids.sectionSubtitle);
            optionsGrid   = itemView.findViewById(Ids.optionsGrid);

            // The decoration is added only when the grid has none, so each grid keeps a single
            // spacing decoration.
            optionsGrid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            if (optionsGrid.getItemDecorationCount() == 0) {
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(itemView.getContext(), Dimens.gridSpacing);
                optionsGrid.addItemDecoration(itemDecoration);
            }
        }

        /**
         * Each non-null compound drawable gets a SRC_IN filter with the resolved color, so its
         * shape stays and its pixels take that single color. colorAttr is passed to
         * ContextCompat.getColor, so it must be a color resource id.
         */
        private void tintDrawables(TextView view, int colorAttr) {
            Drawable[] drawables = view.getCompoundDrawables();
            for (Drawable d : drawables) {
                if (d != null) {
                    d.setColorFilter(new PorterDuffColorFilter(
                            ContextCompat.getColor(view.getContext(), colorAttr),
                            PorterDuff.Mode.SRC_IN));
                }
            }
        }

        void bind(UserInterestSelection section) {
            if (null == section)
                return;

            // The section's index getters serve directly as resource ids: the start index for the
            // drawable, the end index for the title string and the selected index for the subtitle
            // string.
            iconView.setImageDrawable(ImageUtils.getDrawable(context, section.getStartIndex()));
            titleView.setText(context.getResources().getString(section.getEndIndex()));
            // A non-positive selected index means no subtitle string is set, so the subtitle is
            // cleared.
            if (section.getSelectedIndex() > 0) {
                subtitleView.setText(context.getResources().getString(section.getSelectedIndex()));
                tintDrawables(subtitleView, Colors.tintSelected);
            } else {
                subtitleView.setText("");
                tintDrawables(subtitleView, Colors.tintUnselected);
            }
            // A new nested adapter is created on every bind, so no option state carries over
            // between sections that reuse this holder.
            List<UserInterestOption> options = section.getInterestOptions();
            if (null != options && !options.isEmpty()) {
                InterestOptionAdapter adapter = new InterestOptionAdapter(options, null, 2);
                optionsGrid.setAdapter(adapter);
                optionsGrid.setVisibility(View.VISIBLE);
            } else {
                // Only the visibility changes here, so the adapter from an earlier bind stays
                // attached to the hidden grid.
                optionsGrid.setVisibility(View.GONE);
            }
            container.setOnClickListener(this);
        }

        public void updateOptions(InterestUpdate update) {
            // This reads the field rather than getSection, so the holder must be bound to a valid
            // position when the payload arrives.
            UserInterestSelection selection = sections.get(getBindingAdapterPosition());
            List<UserInterestOption> options = update.getOptions();
            // An empty or null update leaves both the model and the grid unchanged.
            if (null != options && !options.isEmpty()) {
                selection.setInterestOptions(update.getOptions());
                InterestOptionAdapter adapter = new InterestOptionAdapter(options, null, 2);
                optionsGrid.setAdapter(adapter);
                optionsGrid.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so it must be supplied to the
            // constructor.
            listener.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of a clicked section card.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }
}
