/*
 * Resolves the views of an expanded row layout with a LinearLayout root into one object holding
 * its nested layouts, texts, icons and an included header section. There is no inflate method, so
 * callers inflate the row elsewhere and pass its root to bind. bind looks up every id in a fixed
 * order and throws on the first one absent. It hands the included header's view to
 * HeaderBinding.bind and then calls the private constructor with the root and every result.
 * getRoot returns the same LinearLayout that was passed to bind.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.binding.HeaderBinding;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once in the constructor, so later reads never search the
 * hierarchy again.
 */
public final class ExpandedRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout actionsLayout;

    /**
     * arrowImage, closeImage, thumbImage and the other image fields are typed as ImageView, so a
     * subclass placed under these ids still passes the cast.
     */
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final LinearLayout badgeLayout;

    /**
     * Not looked up by id: bind stores the root view here, so this is the same object that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView iconImage;

    /**
     * A binding, not a view: it wraps the included header layout, and the header's own children
     * are reached through it, not through fields on this class.
     */
    @NonNull
    public final HeaderBinding includedBar;

    /**
     * Each container and its contents are found independently from the root. For example,
     * priceText is located by its own id, not by searching inside priceLayout.
     */
    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView priceIcon;

    /**
     * Private and exposed only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final TextView timeText;

    /**
     * The parameter order differs from the field order and must match the argument order in bind
     * exactly. Many parameters share a type, so swapping two LinearLayout or TextView arguments
     * would still compile but would store the wrong view.
     */
    private ExpandedRowBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout containerLayout,
            @NonNull ImageView iconImage, @NonNull LinearLayout detailsLayout, @NonNull TextView titleText,
            @NonNull ImageView thumbImage, @NonNull LinearLayout actionsLayout, @NonNull TextView subtitleText,
            @NonNull ImageView arrowImage, @NonNull LinearLayout badgeLayout, @NonNull HeaderBinding includedBar,
            @NonNull LinearLayout footerLayout, @NonNull ImageView footerIcon, @NonNull LinearLayout priceLayout,
            @NonNull TextView priceText, @NonNull ImageView priceIcon, @NonNull LinearLayout bottomLayout,
            @NonNull LinearLayout timeLayout, @NonNull TextView timeText, @NonNull LinearLayout infoLayout,
            @NonNull TextView infoText, @NonNull TextView countText,
            @NonNull ImageView closeImage, @NonNull LinearLayout extraLayout,
            @NonNull TextView extraText, @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.actionsLayout = actionsLayout;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.badgeLayout = badgeLayout;
        this.includedBar = includedBar;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
        this.priceIcon = priceIcon;
        this.bottomLayout = bottomLayout;
        this.timeLayout = timeLayout;
        this.timeText = timeText;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.countText = countText;
        this.closeImage = closeImage;
        this.extraLayout = extraLayout;
        this.extraText = extraText;
        this.statusText = statusText;
    }

    /**
     * Takes the row's root, which must be a LinearLayout holding every listed id. It returns a
     * fully populated binding or throws, and never returns a partial one.
     */
    @NonNull
    public static ExpandedRowBinding bind(@NonNull View view) {
        // All ids come from ViewIds, and each must be present in the layout. If an id is missing
        // from the layout, bind throws for that view.
        final int id_containerLayout = ViewIds.expandedRowContainer;
        final int id_iconImage = ViewIds.expandedRowIcon;
        final int id_detailsLayout = ViewIds.expandedRowDetails;
        final int id_titleText = ViewIds.expandedRowTitle;
        final int id_thumbImage = ViewIds.expandedRowThumb;
        final int id_actionsLayout = ViewIds.expandedRowActions;
        final int id_subtitleText = ViewIds.expandedRowSubtitle;
        final int id_arrowImage = ViewIds.expandedRowArrow;
        final int id_badgeLayout = ViewIds.expandedRowBadge;
        final int id_includedBar = ViewIds.expandedRowIncludedBar;
        final int id_footerLayout = ViewIds.expandedRowFooter;
        final int id_footerIcon = ViewIds.expandedRowFooterIcon;
        final int id_priceLayout = ViewIds.expandedRowPrice;
        final int id_priceText = ViewIds.expandedRowPriceText;
        final int id_priceIcon = ViewIds.expandedRowPriceIcon;
        final int id_timeLayout = ViewIds.expandedRowTime;
        final int id_timeText = ViewIds.expandedRowTimeText;
        final int id_infoLayout = ViewIds.expandedRowInfo;
        final int id_infoText = ViewIds.expandedRowInfoText;
        final int id_countText = ViewIds.expandedRowCount;
        final int id_closeImage = ViewIds.expandedRowClose;
        final int id_extraLayout = ViewIds.expandedRowExtra;
        final int id_extraText = ViewIds.expandedRowExtraText;
        final int id_statusText = ViewIds.expandedRowStatus;
        // Each lookup searches beneath view, not view itself, and each cast throws
        // ClassCastException if the id is on another widget type. The checks run top to bottom, so
        // a layout missing both the title and the status text reports only the title, because it
        // is checked first.
        android.widget.LinearLayout containerLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_containerLayout);
        if (containerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_containerLayout));
        }
        android.widget.ImageView iconImage = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_iconImage);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_iconImage));
        }
        android.widget.LinearLayout detailsLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_detailsLayout);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_detailsLayout));
        }
        android.widget.TextView titleText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_titleText));
        }
        android.widget.ImageView thumbImage = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_thumbImage);
        if (thumbImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_thumbImage));
        }
        android.widget.LinearLayout actionsLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_actionsLayout);
        if (actionsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_actionsLayout));
        }
        android.widget.TextView subtitleText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_subtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_subtitleText));
        }
        android.widget.ImageView arrowImage = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_arrowImage);
        if (arrowImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_arrowImage));
        }
        android.widget.LinearLayout badgeLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_badgeLayout);
        if (badgeLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_badgeLayout));
        }
        // The included bar is found first as a plain View, so a missing include gets the same
        // message as any other missing id before its binding is built.
        android.view.View includedBarView = ViewBindings.findChildViewById(view, id_includedBar);
        if (includedBarView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_includedBar));
        }
        // HeaderBinding.bind resolves the header's own children from the found view. Any exception
        // from that call leaves this method too, and nothing after this line runs.
        HeaderBinding includedBar = HeaderBinding.bind(includedBarView);
        android.widget.LinearLayout footerLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_footerLayout);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_footerLayout));
        }
        android.widget.ImageView footerIcon = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_footerIcon);
        if (footerIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_footerIcon));
        }
        android.widget.LinearLayout priceLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_priceLayout);
        if (priceLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_priceLayout));
        }
        android.widget.TextView priceText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_priceText);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_priceText));
        }
        android.widget.ImageView priceIcon = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_priceIcon);
        if (priceIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_priceIcon));
        }
        // No lookup and no null check here: the root itself is cast. A missing id cannot fail this
        // step, but a root that is not a LinearLayout throws here, before the time, info and later
        // views are looked up.
        android.widget.LinearLayout bottomLayout = (android.widget.LinearLayout) view;
        // The remaining lookups follow the same pattern. Because the root is already cast above,
        // only a missing child or a wrong widget type can fail from here on.
        android.widget.LinearLayout timeLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_timeLayout);
        if (timeLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_timeLayout));
        }
        android.widget.TextView timeText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_timeText);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_timeText));
        }
        android.widget.LinearLayout infoLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_infoLayout);
        if (infoLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_infoLayout));
        }
        android.widget.TextView infoText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_infoText);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_infoText));
        }
        android.widget.TextView countText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_countText);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_countText));
        }
        android.widget.ImageView closeImage = (android.widget.ImageView) ViewBindings.findChildViewById(view, id_closeImage);
        if (closeImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_closeImage));
        }
        android.widget.LinearLayout extraLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(view, id_extraLayout);
        if (extraLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_extraLayout));
        }
        android.widget.TextView extraText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_extraText);
        if (extraText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_extraText));
        }
        // Status text is the last check, so reaching the constructor means all 24 id lookups and
        // the header binding succeeded.
        android.widget.TextView statusText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_statusText);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_statusText));
        }
        // The root is cast again for rootLayout. It is the same object already stored as
        // bottomLayout, so those two fields refer to one view.
        return new ExpandedRowBinding((android.widget.LinearLayout) view, containerLayout, iconImage, detailsLayout, titleText, thumbImage, actionsLayout, subtitleText, arrowImage, badgeLayout, includedBar, footerLayout, footerIcon, priceLayout, priceText, priceIcon, bottomLayout, timeLayout, timeText, infoLayout, infoText, countText, closeImage, extraLayout, extraText, statusText);
    }

    /**
     * Never null, because bind throws instead of building an instance without a root.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
