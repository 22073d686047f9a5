/*
 * Checks and caches twenty-three required descendants of an already inflated LinearLayout root;
 * one of them is wrapped as a nested HeaderBinding. There is no inflate method here, so the caller
 * must build the view tree and pass its root to bind. bind looks the ids up in a fixed order, each
 * check nested inside the previous one, and calls the private constructor only when all succeed.
 * The local id tracks the latest lookup, so a failure reports the first absent view by its
 * resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
    /**
     * root and the public rootLayout field receive the same cast of rootView in bind, so they are
     * one object; getRoot returns this one.
     */
    private final LinearLayout root;
    public final LinearLayout headerLayout;
    public final ImageView headerIcon;
    public final LinearLayout itemLayout;
    public final TextView itemTitle;
    public final ImageView itemIcon;
    public final LinearLayout rowLayout;
    public final TextView rowTitle;
    public final ImageView rowIcon;
    public final LinearLayout footerLayout;
    public final LinearLayout badgeLayout;
    public final ImageView sideIcon;
    /**
     * Produced by HeaderBinding.bind from the view with id Ids.included. That view's children are
     * reached through this nested binding, not through fields of this class.
     */
    public final HeaderBinding includedBinding;
    public final LinearLayout statusLayout;
    public final TextView statusText;
    public final ImageView statusIcon;
    /**
     * Not a looked-up child: it is the root view itself, cast once in bind and stored both here
     * and in root.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout actionLayout;
    public final TextView actionTitle;
    public final LinearLayout bottomLayout;
    public final TextView bottomText;
    public final TextView actionSubtitle;
    public final ImageView actionIcon;
    public final LinearLayout sideLayout;
    public final TextView badgeText;

    /**
     * Private and called only from bind, which passes every argument after its null check, so no
     * field of an instance is null. Parameters are positional and several neighbours share a type,
     * for example footerLayout and badgeLayout, or bottomText and actionSubtitle. Swapping such a
     * pair would compile but connect the fields to the wrong views.
     */
    private SettingsPanelBinding(
            LinearLayout root,
            LinearLayout headerLayout,
            ImageView headerIcon,
            LinearLayout itemLayout,
            TextView itemTitle,
            ImageView itemIcon,
            LinearLayout rowLayout,
            TextView rowTitle,
            ImageView rowIcon,
            LinearLayout footerLayout,
            LinearLayout badgeLayout,
            ImageView sideIcon,
            HeaderBinding includedBinding,
            LinearLayout statusLayout,
            TextView statusText,
            ImageView statusIcon,
            LinearLayout rootLayout,
            LinearLayout actionLayout,
            TextView actionTitle,
            LinearLayout bottomLayout,
            TextView bottomText,
            TextView actionSubtitle,
            ImageView actionIcon,
            LinearLayout sideLayout,
            TextView badgeText) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.itemLayout = itemLayout;
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
        this.rowLayout = rowLayout;
        this.rowTitle = rowTitle;
        this.rowIcon = rowIcon;
        this.footerLayout = footerLayout;
        this.badgeLayout = badgeLayout;
        this.sideIcon = sideIcon;
        this.includedBinding = includedBinding;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.actionTitle = actionTitle;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.actionSubtitle = actionSubtitle;
        this.actionIcon = actionIcon;
        this.sideLayout = sideLayout;
        this.badgeText = badgeText;
    }

    /**
     * Returns the same LinearLayout object that the public rootLayout field holds.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * rootView must already contain every required id. Each lookup searches the children of
     * rootView and their subtrees with findChildViewById, then casts to the field's type. An id on
     * a view of the wrong class raises ClassCastException, while an absent id yields null and
     * leads to the throw at the end.
     */
    public static SettingsPanelBinding bind(View rootView) {
        // id is declared outside the nest and overwritten before every lookup, so after the nest
        // it names the lookup that failed.
        int id = Ids.headerLayout;
        // Casting a null result is allowed in Java, so absence is caught by the null check below,
        // not by the cast.
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = Ids.headerIcon;
            ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerIcon != null) {
                id = Ids.itemLayout;
                LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (itemLayout != null) {
                    id = Ids.itemTitle;
                    TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (itemTitle != null) {
                        id = Ids.itemIcon;
                        ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (itemIcon != null) {
                            id = Ids.rowLayout;
                            LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rowLayout != null) {
                                id = Ids.rowTitle;
                                TextView rowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (rowTitle != null) {
                                    id = Ids.rowIcon;
                                    ImageView rowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (rowIcon != null) {
                                        id = Ids.footerLayout;
                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            id = Ids.badgeLayout;
                                            LinearLayout badgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (badgeLayout != null) {
                                                id = Ids.sideIcon;
                                                ImageView sideIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (sideIcon != null) {
                                                    id = Ids.included;
                                                    // Found as a plain View because only the binding
                                                    // built from it is stored; id is already
                                                    // Ids.included, so an absent included view is
                                                    // reported by that id.
                                                    View includedView = ViewBindings.findChildViewById(rootView, id);
                                                    if (includedView != null) {
                                                        // Called with no try block, so any exception from
                                                        // HeaderBinding.bind leaves this method directly and
                                                        // bypasses the missing-view message. If a later
                                                        // lookup fails, the binding it returned is simply
                                                        // discarded.
                                                        HeaderBinding includedBinding = HeaderBinding.bind(includedView);
                                                        id = Ids.statusLayout;
                                                        // Lookups resume after the nested binding, each
                                                        // setting id first so a failure from here on names
                                                        // the correct view.
                                                        LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (statusLayout != null) {
                                                            id = Ids.statusText;
                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (statusText != null) {
                                                                id = Ids.statusIcon;
                                                                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (statusIcon != null) {
                                                                    // The root is cast here, after fifteen lookups have
                                                                    // succeeded and before actionLayout is looked up. If
                                                                    // rootView is not a LinearLayout, this throws
                                                                    // ClassCastException even when later views are also
                                                                    // missing, and which one is absent goes unreported.
                                                                    LinearLayout rootLayout = (LinearLayout) rootView;
                                                                    id = Ids.actionLayout;
                                                                    LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (actionLayout != null) {
                                                                        id = Ids.actionTitle;
                                                                        TextView actionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (actionTitle != null) {
                                                                            id = Ids.bottomLayout;
                                                                            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (bottomLayout != null) {
                                                                                id = Ids.bottomText;
                                                                                TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (bottomText != null) {
                                                                                    id = Ids.actionSubtitle;
                                                                                    TextView actionSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (actionSubtitle != null) {
                                                                                        id = Ids.actionIcon;
                                                                                        ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (actionIcon != null) {
                                                                                            id = Ids.sideLayout;
                                                                                            LinearLayout sideLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (sideLayout != null) {
                                                                                                id = Ids.badgeText;
                                                                                                TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (badgeText != null) {
                                                                                                    // rootLayout is passed twice, once as the root
                                                                                                    // returned by getRoot and once as the public
                                                                                                    // rootLayout field.
                                                                                                    return new SettingsPanelBinding(rootLayout,
                                                                                                            headerLayout,
                                                                                                            headerIcon,
                                                                                                            itemLayout,
                                                                                                            itemTitle,
                                                                                                            itemIcon,
                                                                                                            rowLayout,
                                                                                                            rowTitle,
                                                                                                            rowIcon,
                                                                                                            footerLayout,
                                                                                                            badgeLayout,
                                                                                                            sideIcon,
                                                                                                            includedBinding,
                                                                                                            statusLayout,
                                                                                                            statusText,
                                                                                                            statusIcon,
                                                                                                            rootLayout,
                                                                                                            actionLayout,
                                                                                                            actionTitle,
                                                                                                            bottomLayout,
                                                                                                            bottomText,
                                                                                                            actionSubtitle,
                                                                                                            actionIcon,
                                                                                                            sideLayout,
                                                                                                            badgeText);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the nesting stops at the first one.
        // Example: headerLayout, headerIcon and itemLayout are found but itemTitle is not; id
        // equals Ids.itemTitle, none of the later ids are looked up, and the message ends with
        // that id's package:type/entry name from getResourceName.
        String resourceName = rootView.getResources().getResourceName(id);
        // Absence surfaces as a NullPointerException, so a caller that wants to handle an
        // incomplete view tree has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
