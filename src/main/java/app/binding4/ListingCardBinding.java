/*
 * Binds the listing-card layout, a ConstraintLayout with three images, a nested CardView and five
 * text views, into public fields. bind looks them up one at a time and reassigns id before each,
 * so the exception thrown after a break names the first missing view. The constructor's parameter
 * order places card between secondaryImage and badgeImage, and the single call in bind must keep
 * in step with it. inflate creates the tree from LayoutIds.listingCard and then binds.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ListingCardBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView primaryImage, secondaryImage, badgeImage;
    /**
     * card is a child CardView found by ID, unlike CardOverlayBinding, where the card is the root
     * itself.
     */
    public final CardView card;
    public final TextView titleText, subtitleText, detailText, priceText, footerText;

    private ListingCardBinding(ConstraintLayout root, ImageView primaryImage, ImageView secondaryImage, CardView card, ImageView badgeImage, TextView titleText, TextView subtitleText, TextView detailText, TextView priceText, TextView footerText) {
        this.root = root; this.primaryImage = primaryImage; this.secondaryImage = secondaryImage;
        this.card = card; this.badgeImage = badgeImage; this.titleText = titleText;
        this.subtitleText = subtitleText; this.detailText = detailText; this.priceText = priceText;
        this.footerText = footerText;
    }

    public static ListingCardBinding bind(@NonNull View v) {
        int id;
        miss: {
        id = ViewIds.primaryImage;
        ImageView primary = ViewBindings.findChildViewById(v, id);
        if (primary == null) break miss;
        id = ViewIds.secondaryImage;
        ImageView secondary = ViewBindings.findChildViewById(v, id);
        if (secondary == null) break miss;
        id = ViewIds.card;
        // findChildViewById searches the children of v and below, so the card must be a descendant
        // of the root rather than the root.
        CardView card = ViewBindings.findChildViewById(v, id);
        if (card == null) break miss;
        id = ViewIds.badgeImage;
        ImageView badge = ViewBindings.findChildViewById(v, id);
        if (badge == null) break miss;
        id = ViewIds.titleText;
        TextView title = ViewBindings.findChildViewById(v, id);
        if (title == null) break miss;
        id = ViewIds.subtitleText;
        TextView subtitle = ViewBindings.findChildViewById(v, id);
        if (subtitle == null) break miss;
        id = ViewIds.detailText;
        TextView detail = ViewBindings.findChildViewById(v, id);
        if (detail == null) break miss;
        id = ViewIds.priceText;
        TextView price = ViewBindings.findChildViewById(v, id);
        if (price == null) break miss;
        id = ViewIds.footerText;
        TextView footer = ViewBindings.findChildViewById(v, id);
        if (footer == null) break miss;
        // The root cast runs after all nine lookups, so a root of another type throws
        // ClassCastException only once every child is found.
        return new ListingCardBinding((ConstraintLayout) v, primary, secondary, card, badge, title, subtitle, detail, price, footer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static ListingCardBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        // With attach true and a null p, addView throws NullPointerException before any binding
        // happens.
        View v = i.inflate(LayoutIds.listingCard, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
