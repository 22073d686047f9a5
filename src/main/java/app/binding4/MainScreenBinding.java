/*
 * Inflates or wraps the main screen layout and gathers twenty-seven child views into one object,
 * with the root behind getRoot(). They include an app bar, a toolbar, two inputs, two lists and
 * several texts, icons and groups. inflate builds the views, adds them to the parent only when
 * asked, and passes the root to bind; the one-argument overload uses no parent. bind fetches each
 * child by ID in the order of the fields, casts it to its declared type, and gives up at the first
 * absent one with a NullPointerException naming that ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import lokal.libraries.design.views.LokalButton;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Reachable only through getRoot(); it is the same view that bind received.
     */
    private final ConstraintLayout rootLayout;
    public final AppBarLayout appBar;
    public final LokalImageView logoImage;
    /**
     * Kept as a plain View, so bind accepts any view type under this ID without a cast.
     */
    public final View divider;
    public final LokalTextView titleText;
    /**
     * A constraint helper; bind only checks that it exists, as it does for the other views.
     */
    public final Group headerGroup;
    public final LokalTextView subtitleText;
    public final AppCompatEditText searchInput;
    public final AppCompatEditText filterInput;
    public final LokalImageView backIcon;
    public final LokalImageView closeIcon;
    public final LokalImageView menuIcon;
    public final LokalMaterialButton actionButton;
    public final LokalTextView emptyText;
    public final Group footerGroup;
    public final LokalTextView footerText;
    public final LokalImageView footerIcon;
    public final LokalButton primaryButton;
    public final RecyclerView listView;
    public final LokalTextView listFooterText;
    public final RecyclerView secondListView;
    public final LokalTextView secondFooterText;
    public final Toolbar toolbar;
    public final LokalTextView headerText;
    public final TextView badgeText;
    public final LokalTextView counterText;
    /**
     * spacerView and bottomSpacer are plain Views, so no type is checked for them.
     */
    public final View spacerView;
    public final View bottomSpacer;
    /**
     * Private: the twenty-eight values come only from bind, after each lookup has succeeded.
     */
    private MainScreenBinding(
            ConstraintLayout rootLayout, AppBarLayout appBar,
            LokalImageView logoImage, View divider,
            LokalTextView titleText, Group headerGroup,
            LokalTextView subtitleText, AppCompatEditText searchInput,
            AppCompatEditText filterInput, LokalImageView backIcon,
            LokalImageView closeIcon, LokalImageView menuIcon,
            LokalMaterialButton actionButton, LokalTextView emptyText,
            Group footerGroup, LokalTextView footerText,
            LokalImageView footerIcon, LokalButton primaryButton,
            RecyclerView listView, LokalTextView listFooterText,
            RecyclerView secondListView, LokalTextView secondFooterText,
            Toolbar toolbar, LokalTextView headerText,
            TextView badgeText, LokalTextView counterText,
            View spacerView, View bottomSpacer) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.logoImage = logoImage;
        this.divider = divider;
        this.titleText = titleText;
        this.headerGroup = headerGroup;
        this.subtitleText = subtitleText;
        this.searchInput = searchInput;
        this.filterInput = filterInput;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.footerGroup = footerGroup;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.primaryButton = primaryButton;
        this.listView = listView;
        this.listFooterText = listFooterText;
        this.secondListView = secondListView;
        this.secondFooterText = secondFooterText;
        this.toolbar = toolbar;
        this.headerText = headerText;
        this.badgeText = badgeText;
        this.counterText = counterText;
        this.spacerView = spacerView;
        this.bottomSpacer = bottomSpacer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience overload with no parent and no attach, so the view is not added anywhere and the
     * caller must place getRoot() itself.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainScreenBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // parent, which is null when called from the short overload, only informs layout
        // parameters here; addView below needs it non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainScreenBinding bind(View rootView) {
        int id;
        // Every break inside jumps past the return to the throw, with id holding the failing ID.
        missingId: {
            // Set before each lookup so the message names the right view; with the app bar present
            // and the logo absent, the error reports ViewIds.logoImage and no later views are
            // checked.
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.logoImage;
            LokalImageView logoImage = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.divider;
            // Returned without a cast, so any view under this ID passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The ID differs from the field name: a missing title is reported as
            // ViewIds.mainTitleText, and the same holds for mainHeaderGroup and mainSubtitleText
            // below.
            id = ViewIds.mainTitleText;
            LokalTextView titleText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.mainHeaderGroup;
            Group headerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) {
                break missingId;
            }

            id = ViewIds.mainSubtitleText;
            LokalTextView subtitleText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            // A view found under this ID that is not an AppCompatEditText causes a
            // ClassCastException, not the missing-view error.
            AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.filterInput;
            AppCompatEditText filterInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (filterInput == null) {
                break missingId;
            }

            id = ViewIds.backIcon;
            // backIcon, closeIcon and menuIcon are three separate lookups; if only the close icon
            // is missing, the message names ViewIds.closeIcon.
            LokalImageView backIcon = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = ViewIds.closeIcon;
            LokalImageView closeIcon = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.menuIcon;
            LokalImageView menuIcon = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            LokalMaterialButton actionButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            LokalTextView emptyText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.footerGroup;
            // Looked up after emptyText, so a missing empty text is reported even when this group
            // is absent too.
            Group footerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (footerGroup == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            LokalTextView footerText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.footerIcon;
            LokalImageView footerIcon = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            // Reported as ViewIds.mainPrimaryButton when absent; its type is LokalButton, unlike
            // the LokalMaterialButton used for actionButton above.
            id = ViewIds.mainPrimaryButton;
            LokalButton primaryButton = (LokalButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.mainListView;
            // mainListView and secondListView are separate lookups, so both lists must be present.
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.listFooterText;
            LokalTextView listFooterText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (listFooterText == null) {
                break missingId;
            }

            id = ViewIds.secondListView;
            RecyclerView secondListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondListView == null) {
                break missingId;
            }

            id = ViewIds.secondFooterText;
            LokalTextView secondFooterText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondFooterText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            // The cast targets the AppCompat Toolbar, so a platform android.widget.Toolbar under
            // this ID would fail with ClassCastException.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.headerText;
            LokalTextView headerText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.badgeText;
            // Cast to the platform TextView, so any TextView subclass under this ID is accepted.
            TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = ViewIds.counterText;
            LokalTextView counterText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = ViewIds.spacerView;
            // Like divider, this view is checked only for presence, not for type.
            View spacerView = ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) {
                break missingId;
            }

            id = ViewIds.bottomSpacer;
            View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout fails only after all
            // children are found.
            return new MainScreenBinding((ConstraintLayout) rootView, appBar, logoImage, divider,
                    titleText, headerGroup, subtitleText, searchInput, filterInput, backIcon,
                    closeIcon, menuIcon, actionButton, emptyText, footerGroup, footerText,
                    footerIcon, primaryButton, listView, listFooterText, secondListView,
                    secondFooterText, toolbar, headerText, badgeText, counterText, spacerView,
                    bottomSpacer);
        }
        // getResourceName turns the int in id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
