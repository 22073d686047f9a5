/*
 * Wraps an already inflated card layout rooted in a ConstraintLayout, exposing its two images, the
 * CardView and four text views as final fields. Instances are built only through bind, which
 * checks seven children by id in declaration order and stops at the first absent one. The caller
 * therefore has to pass in a view that already holds every child.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class CardInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final ImageView badgeImage;

    public final CardView cardView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView footerView;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument.
     */
    private CardInfoBinding(
            ConstraintLayout rootView,
            ImageView imageView,
            ImageView badgeImage,
            CardView cardView,
            TextView titleView,
            TextView subtitleView,
            TextView valueView,
            TextView footerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.badgeImage = badgeImage;
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.footerView = footerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardInfoBinding bind(View view) {
        // Holds the id currently being looked up, so the exception can name it. If the first six
        // views exist and card_info_footer does not, the message reports card_info_footer.
        int id;
        id = ViewIds.card_info_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.card_info_badge;
            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
            if (badgeImage != null) {
                // The CardView is looked up beneath the root like the other children; it is not
                // the root itself.
                id = ViewIds.card_view;
                CardView cardView = ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = ViewIds.card_info_title;
                    TextView titleView = ViewBindings.findChildViewById(view, id);
                    if (titleView != null) {
                        id = ViewIds.card_info_subtitle;
                        TextView subtitleView = ViewBindings.findChildViewById(view, id);
                        if (subtitleView != null) {
                            id = ViewIds.card_info_value;
                            TextView valueView = ViewBindings.findChildViewById(view, id);
                            if (valueView != null) {
                                id = ViewIds.card_info_footer;
                                TextView footerView = ViewBindings.findChildViewById(view, id);
                                if (footerView != null) {
                                    // Casting the root to ConstraintLayout fails with
                                    // ClassCastException for any other root type.
                                    return new CardInfoBinding((ConstraintLayout) view, imageView, badgeImage,
                                            cardView, titleView, subtitleView, valueView, footerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message, and it throws its own NotFoundException if the id has no
        // name in the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
