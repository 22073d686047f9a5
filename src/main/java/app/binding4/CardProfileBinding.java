/*
 * Exposes the fifteen child views of the LayoutIds.card_profile layout, whose root is a CardView,
 * as public final fields: two circular avatars, an icon, three LinearLayout containers, seven text
 * views and two divider views. inflate builds the tree and passes its root to bind. bind checks
 * each id in turn, nesting one null check inside the next, and only the innermost branch
 * constructs the binding. Any absent child ends the search at once and the method throws, naming
 * that child's id, so a partial binding is never returned.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import res.LayoutIds;
import res.ViewIds;

public final class CardProfileBinding implements ViewBinding {
    /**
     * This is the root itself, a CardView, and getRoot returns it with that narrower type.
     */
    private final CardView rootView;
    public final CircleImageView avatarView;
    public final ImageView iconView;

    public final CircleImageView secondAvatarView;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final LinearLayout thirdContainer;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView labelView;

    public final TextView captionView;

    public final TextView detailView;

    public final TextView footerView;

    /**
     * Typed as a plain View, so the lookup accepts any view class under this id without a cast
     * failure.
     */
    public final View firstDivider;

    public final View secondDivider;

    /**
     * Has one parameter per field; bind is its only caller and passes non-null views in this exact
     * order.
     */
    private CardProfileBinding(
            CardView rootView,
            CircleImageView avatarView,
            ImageView iconView,
            CircleImageView secondAvatarView,
            LinearLayout firstContainer,
            LinearLayout secondContainer,
            LinearLayout thirdContainer,
            TextView titleView,
            TextView subtitleView,
            TextView valueView,
            TextView labelView,
            TextView captionView,
            TextView detailView,
            TextView footerView,
            View firstDivider,
            View secondDivider) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.secondAvatarView = secondAvatarView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.captionView = captionView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardProfileBinding bind(View view) {
        // Updated before every lookup, so the failure message names the first missing view. With
        // the avatar, icon and second avatar present but card_profile_first_container absent, the
        // check stops there and the remaining eleven ids are never searched.
        int id;
        id = ViewIds.card_profile_avatar;
        // Each assignment casts to the declared type, so a child of the wrong class under an
        // expected id raises ClassCastException instead of the missing-view error.
        CircleImageView avatarView = ViewBindings.findChildViewById(view, id);
        if (avatarView != null) {
            id = ViewIds.card_profile_icon;
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = ViewIds.card_profile_second_avatar;
                CircleImageView secondAvatarView = ViewBindings.findChildViewById(view, id);
                if (secondAvatarView != null) {
                    id = ViewIds.card_profile_first_container;
                    LinearLayout firstContainer = ViewBindings.findChildViewById(view, id);
                    if (firstContainer != null) {
                        id = ViewIds.card_profile_second_container;
                        LinearLayout secondContainer = ViewBindings.findChildViewById(view, id);
                        if (secondContainer != null) {
                            id = ViewIds.card_profile_third_container;
                            LinearLayout thirdContainer = ViewBindings.findChildViewById(view, id);
                            if (thirdContainer != null) {
                                id = ViewIds.card_profile_title;
                                TextView titleView = ViewBindings.findChildViewById(view, id);
                                if (titleView != null) {
                                    id = ViewIds.card_profile_subtitle;
                                    TextView subtitleView = ViewBindings.findChildViewById(view, id);
                                    if (subtitleView != null) {
                                        id = ViewIds.card_profile_value;
                                        TextView valueView = ViewBindings.findChildViewById(view, id);
                                        if (valueView != null) {
                                            id = ViewIds.card_profile_label;
                                            TextView labelView = ViewBindings.findChildViewById(view, id);
                                            if (labelView != null) {
                                                id = ViewIds.card_profile_caption;
                                                TextView captionView = ViewBindings.findChildViewById(view, id);
                                                if (captionView != null) {
                                                    id = ViewIds.card_profile_detail;
                                                    TextView detailView = ViewBindings.findChildViewById(view, id);
                                                    if (detailView != null) {
                                                        id = ViewIds.card_profile_footer;
                                                        TextView footerView = ViewBindings.findChildViewById(view, id);
                                                        if (footerView != null) {
                                                            id = ViewIds.card_profile_first_divider;
                                                            // The dividers are checked last, so a layout missing
                                                            // both reports card_profile_first_divider and never
                                                            // the second.
                                                            View firstDivider = ViewBindings.findChildViewById(view, id);
                                                            if (firstDivider != null) {
                                                                id = ViewIds.card_profile_second_divider;
                                                                View secondDivider = ViewBindings.findChildViewById(view, id);
                                                                if (secondDivider != null) {
                                                                    // The root is cast to CardView here; a root of any
                                                                    // other type fails only after all fifteen children
                                                                    // have been found.
                                                                    return new CardProfileBinding((CardView) view, avatarView, iconView, secondAvatarView,
                                                                            firstContainer, secondContainer, thirdContainer,
                                                                            titleView, subtitleView, valueView, labelView, captionView,
                                                                            detailView, footerView, firstDivider, secondDivider);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the resource name of id; getResourceName throws its own
        // NotFoundException if the id has no entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached, so parent contributes only layout parameters. Attaching, when asked,
        // is done explicitly below and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.card_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws while the root is already in the
        // parent.
        return bind(root);
    }
}
