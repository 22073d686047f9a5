/*
 * Resolves thirty-nine required descendants of a ConstraintLayout root and keeps them as final
 * fields. They include plain views, image views, buttons, text views, two Group helpers, a
 * RecyclerView and one view wrapped as a nested PanelBinding. inflate builds the tree from
 * Layouts.screenContent and passes it to bind. bind walks the ids in a fixed order, with one
 * nested null check per lookup, and calls the private constructor only when all have been found. A
 * single local id always holds the latest lookup's id, which lets the failure path name the view
 * that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;
import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenContentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the rootView given to bind, cast to
     * ConstraintLayout only as a constructor argument, after every child lookup has already
     * succeeded.
     */
    private final ConstraintLayout rootLayout;
    /**
     * A second ConstraintLayout found among the root's descendants, distinct from rootLayout.
     * findChildViewById does not match rootView itself, so the root's own id can never satisfy
     * this lookup, which is the first one bind makes.
     */
    public final ConstraintLayout contentLayout;
    /**
     * separatorTop, separatorBottom, dividerStart and dividerEnd are typed as plain View and taken
     * without a cast, so bind only checks that each id is present. The layout may give them any
     * view class without a ClassCastException.
     */
    public final View separatorTop;
    public final View separatorBottom;
    public final View dividerStart;
    public final View dividerEnd;
    public final LinearLayout imageRow;
    public final LokalImageView imageHero;
    public final LokalImageView imageLeft;
    public final LokalImageView imageRight;
    public final LokalImageView imageBadge;
    public final LokalMaterialButton primaryButton;
    public final RelativeLayout cardLayout;
    public final TextView cardTitle;
    /**
     * A nested binding rather than a view: bind finds the view with id Ids.panelHeader and passes
     * it to PanelBinding.bind. The header's own children are reached through this object, not
     * through fields of this class.
     */
    public final PanelBinding headerBinding;
    /**
     * detailGroup and promoGroup are ConstraintLayout Group helpers, and a Group's visibility is
     * applied to every view it references, so changing either one can show or hide several views
     * together. bind only checks that each exists and casts to Group.
     */
    public final Group detailGroup;
    public final LinearLayout detailLayout;
    public final TextView detailTitle;
    public final LokalMaterialButton secondaryButton;
    public final LinearLayout listLayout;
    /**
     * Only located and cast here. This class sets no adapter or layout manager on it, so anything
     * that fills the list must be attached by the caller.
     */
    public final RecyclerView itemList;
    public final LinearLayout summaryLayout;
    public final LokalTextView summaryTitle;
    public final LokalTextView summarySubtitle;
    public final LokalTextView summaryNote;
    public final TextView summaryCaption;
    public final LokalTextView priceText;
    public final LokalTextView priceLabel;
    public final Group promoGroup;
    public final LokalTextView promoTitle;
    public final LokalTextView promoBody;
    public final LokalTextView promoFooter;
    public final LokalTextView promoCaption;
    public final LokalMaterialButton promoButton;
    public final TextView stateText;
    public final TextView stateLabel;
    public final LokalTextView infoTitle;
    public final LokalTextView infoText;
    public final TextView infoCaption;
    public final LokalMaterialButton infoButton;

    /**
     * Private, so bind is the only way to obtain an instance, and bind passes each argument only
     * after its null check, which makes every field of a built instance non-null. Arguments are
     * positional and many neighbours share a type, such as promoTitle, promoBody, promoFooter and
     * promoCaption. Swapping two of them, in the parameter list or in the call in bind, would
     * still compile but wire the wrong views to the fields.
     */
    private ScreenContentBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout contentLayout,
            View separatorTop,
            View separatorBottom,
            View dividerStart,
            View dividerEnd,
            LinearLayout imageRow,
            LokalImageView imageHero,
            LokalImageView imageLeft,
            LokalImageView imageRight,
            LokalImageView imageBadge,
            LokalMaterialButton primaryButton,
            RelativeLayout cardLayout,
            TextView cardTitle,
            PanelBinding headerBinding,
            Group detailGroup,
            LinearLayout detailLayout,
            TextView detailTitle,
            LokalMaterialButton secondaryButton,
            LinearLayout listLayout,
            RecyclerView itemList,
            LinearLayout summaryLayout,
            LokalTextView summaryTitle,
            LokalTextView summarySubtitle,
            LokalTextView summaryNote,
            TextView summaryCaption,
            LokalTextView priceText,
            LokalTextView priceLabel,
            Group promoGroup,
            LokalTextView promoTitle,
            LokalTextView promoBody,
            LokalTextView promoFooter,
            LokalTextView promoCaption,
            LokalMaterialButton promoButton,
            TextView stateText,
            TextView stateLabel,
            LokalTextView infoTitle,
            LokalTextView infoText,
            TextView infoCaption,
            LokalMaterialButton infoButton) {
        // Plain assignments with no checks: the constructor relies entirely on bind for non-null
        // values of the right types.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.dividerStart = dividerStart;
        this.dividerEnd = dividerEnd;
        this.imageRow = imageRow;
        this.imageHero = imageHero;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageBadge = imageBadge;
        this.primaryButton = primaryButton;
        this.cardLayout = cardLayout;
        this.cardTitle = cardTitle;
        this.headerBinding = headerBinding;
        this.detailGroup = detailGroup;
        this.detailLayout = detailLayout;
        this.detailTitle = detailTitle;
        this.secondaryButton = secondaryButton;
        this.listLayout = listLayout;
        this.itemList = itemList;
        this.summaryLayout = summaryLayout;
        this.summaryTitle = summaryTitle;
        this.summarySubtitle = summarySubtitle;
        this.summaryNote = summaryNote;
        this.summaryCaption = summaryCaption;
        this.priceText = priceText;
        this.priceLabel = priceLabel;
        this.promoGroup = promoGroup;
        this.promoTitle = promoTitle;
        this.promoBody = promoBody;
        this.promoFooter = promoFooter;
        this.promoCaption = promoCaption;
        this.promoButton = promoButton;
        this.stateText = stateText;
        this.stateLabel = stateLabel;
        this.infoTitle = infoTitle;
        this.infoText = infoText;
        this.infoCaption = infoCaption;
        this.infoButton = infoButton;
    }

    /**
     * Returns the outer ConstraintLayout that bind received, not contentLayout, so the whole
     * inflated tree is what callers get here.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ScreenContentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets false as its attach flag. With a non-null parent it uses parent
        // only to build layout parameters for the new root, and attaching happens below through
        // addView. A null parent is accepted when attachToParent is false, and then the root gets
        // no parent-derived layout parameters.
        View view = inflater.inflate(Layouts.screenContent, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attachment. If a required child is missing, the exception is thrown
        // after the incomplete view has already been added to parent, so the caller gets no
        // binding but the view stays attached.
        return bind(view);
    }

    /**
     * Every lookup goes through ViewBindings.findChildViewById, which searches the children of
     * rootView and their subtrees but not rootView itself, and returns null when rootView is not a
     * ViewGroup; the result is then cast to the field's type. An absent id gives null and sends
     * control past all the nested blocks to the throw at the end. An id found on a view of another
     * class fails the cast with ClassCastException before any null check.
     */
    public static ScreenContentBinding bind(View rootView) {
        // id is declared outside the nested blocks and overwritten just before each lookup. The
        // code after the nest can still read it, and it always equals the id of the last lookup
        // attempted.
        int id = Ids.contentLayout;
        // A null lookup result passes the cast unchanged, so it is the null check on the next
        // line, not the cast, that detects absence.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = Ids.separatorTop;
            View separatorTop = ViewBindings.findChildViewById(rootView, id);
            if (separatorTop != null) {
                id = Ids.separatorBottom;
                View separatorBottom = ViewBindings.findChildViewById(rootView, id);
                if (separatorBottom != null) {
                    id = Ids.dividerStart;
                    View dividerStart = ViewBindings.findChildViewById(rootView, id);
                    if (dividerStart != null) {
                        id = Ids.dividerEnd;
                        View dividerEnd = ViewBindings.findChildViewById(rootView, id);
                        if (dividerEnd != null) {
                            id = Ids.imageRow;
                            // imageRow and the four image views after it are all searched from
                            // rootView, not from imageRow. bind only requires them to be somewhere
                            // under the root and does not check that the images sit inside
                            // imageRow.
                            LinearLayout imageRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (imageRow != null) {
                                id = Ids.imageHero;
                                LokalImageView imageHero = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageHero != null) {
                                    id = Ids.imageLeft;
                                    LokalImageView imageLeft = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageLeft != null) {
                                        id = Ids.imageRight;
                                        LokalImageView imageRight = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageRight != null) {
                                            id = Ids.imageBadge;
                                            LokalImageView imageBadge = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageBadge != null) {
                                                id = Ids.primaryButton;
                                                // First of four button lookups, followed later by
                                                // secondaryButton, promoButton and infoButton. All
                                                // four are cast to the same custom button class, so
                                                // each id must be on that class or a subclass.
                                                LokalMaterialButton primaryButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                if (primaryButton != null) {
                                                    id = Ids.cardLayout;
                                                    RelativeLayout cardLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (cardLayout != null) {
                                                        id = Ids.cardTitle;
                                                        TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (cardTitle != null) {
                                                            // Set before the header lookup, so an absent header
                                                            // view is reported under Ids.panelHeader, exactly as
                                                            // a missing plain view would be.
                                                            id = Ids.panelHeader;
                                                            // Found as a plain View because it is not stored
                                                            // directly; only the nested binding made from it is
                                                            // kept.
                                                            View headerView = ViewBindings.findChildViewById(rootView, id);
                                                            if (headerView != null) {
                                                                // PanelBinding.bind is called with no surrounding
                                                                // try, so anything it throws leaves this bind at
                                                                // once instead of reaching the missing-view message
                                                                // at the end. If it returns and a later lookup
                                                                // fails, the nested binding is simply dropped with
                                                                // the other locals.
                                                                PanelBinding headerBinding = PanelBinding.bind(headerView);
                                                                id = Ids.detailGroup;
                                                                // Lookups resume after the nested binding. Each
                                                                // still sets id first, so a failure from here on
                                                                // names the right view and not the header.
                                                                Group detailGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                if (detailGroup != null) {
                                                                    id = Ids.detailLayout;
                                                                    LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (detailLayout != null) {
                                                                        id = Ids.detailTitle;
                                                                        TextView detailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (detailTitle != null) {
                                                                            id = Ids.secondaryButton;
                                                                            LokalMaterialButton secondaryButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                            if (secondaryButton != null) {
                                                                                id = Ids.listLayout;
                                                                                LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (listLayout != null) {
                                                                                    id = Ids.itemList;
                                                                                    // itemList is the twentieth lookup and is cast to
                                                                                    // RecyclerView, so a view of another list class
                                                                                    // under this id fails with ClassCastException.
                                                                                    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (itemList != null) {
                                                                                        id = Ids.summaryLayout;
                                                                                        LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (summaryLayout != null) {
                                                                                            id = Ids.summaryTitle;
                                                                                            // The cast type varies by id even within one
                                                                                            // section: summaryTitle, summarySubtitle and
                                                                                            // summaryNote are cast to the custom text view
                                                                                            // class, while summaryCaption a few steps on is cast
                                                                                            // to TextView.
                                                                                            LokalTextView summaryTitle = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (summaryTitle != null) {
                                                                                                id = Ids.summarySubtitle;
                                                                                                LokalTextView summarySubtitle = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (summarySubtitle != null) {
                                                                                                    id = Ids.summaryNote;
                                                                                                    LokalTextView summaryNote = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (summaryNote != null) {
                                                                                                        id = Ids.summaryCaption;
                                                                                                        TextView summaryCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (summaryCaption != null) {
                                                                                                            id = Ids.priceText;
                                                                                                            LokalTextView priceText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (priceText != null) {
                                                                                                                id = Ids.priceLabel;
                                                                                                                LokalTextView priceLabel = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (priceLabel != null) {
                                                                                                                    id = Ids.promoGroup;
                                                                                                                    // Second Group lookup, located by id like any other
                                                                                                                    // view. Which views the found Group references is
                                                                                                                    // not checked here.
                                                                                                                    Group promoGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (promoGroup != null) {
                                                                                                                        id = Ids.promoTitle;
                                                                                                                        LokalTextView promoTitle = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (promoTitle != null) {
                                                                                                                            id = Ids.promoBody;
                                                                                                                            LokalTextView promoBody = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (promoBody != null) {
                                                                                                                                id = Ids.promoFooter;
                                                                                                                                LokalTextView promoFooter = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (promoFooter != null) {
                                                                                                                                    id = Ids.promoCaption;
                                                                                                                                    LokalTextView promoCaption = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (promoCaption != null) {
                                                                                                                                        id = Ids.promoButton;
                                                                                                                                        LokalMaterialButton promoButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (promoButton != null) {
                                                                                                                                            id = Ids.stateText;
                                                                                                                                            // stateText and stateLabel are cast to plain
                                                                                                                                            // TextView, so any TextView subclass under these ids
                                                                                                                                            // is accepted.
                                                                                                                                            TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (stateText != null) {
                                                                                                                                                id = Ids.stateLabel;
                                                                                                                                                TextView stateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (stateLabel != null) {
                                                                                                                                                    id = Ids.infoTitle;
                                                                                                                                                    LokalTextView infoTitle = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (infoTitle != null) {
                                                                                                                                                        id = Ids.infoText;
                                                                                                                                                        LokalTextView infoText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (infoText != null) {
                                                                                                                                                            id = Ids.infoCaption;
                                                                                                                                                            TextView infoCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (infoCaption != null) {
                                                                                                                                                                id = Ids.infoButton;
                                                                                                                                                                // infoButton is the last lookup. Once it is
                                                                                                                                                                // non-null, every required view has been found and
                                                                                                                                                                // construction follows.
                                                                                                                                                                LokalMaterialButton infoButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (infoButton != null) {
                                                                                                                                                                    // Reached only after all thirty-nine checks pass.
                                                                                                                                                                    // rootView is cast to ConstraintLayout here as the
                                                                                                                                                                    // first argument, so a root of another class fails
                                                                                                                                                                    // with ClassCastException only after every lookup,
                                                                                                                                                                    // not with the missing-view message. The argument
                                                                                                                                                                    // order must match the constructor's parameter order
                                                                                                                                                                    // one for one.
                                                                                                                                                                    return new ScreenContentBinding((ConstraintLayout) rootView,
                                                                                                                                                                            contentLayout,
                                                                                                                                                                            separatorTop,
                                                                                                                                                                            separatorBottom,
                                                                                                                                                                            dividerStart,
                                                                                                                                                                            dividerEnd,
                                                                                                                                                                            imageRow,
                                                                                                                                                                            imageHero,
                                                                                                                                                                            imageLeft,
                                                                                                                                                                            imageRight,
                                                                                                                                                                            imageBadge,
                                                                                                                                                                            primaryButton,
                                                                                                                                                                            cardLayout,
                                                                                                                                                                            cardTitle,
                                                                                                                                                                            headerBinding,
                                                                                                                                                                            detailGroup,
                                                                                                                                                                            detailLayout,
                                                                                                                                                                            detailTitle,
                                                                                                                                                                            secondaryButton,
                                                                                                                                                                            listLayout,
                                                                                                                                                                            itemList,
                                                                                                                                                                            summaryLayout,
                                                                                                                                                                            summaryTitle,
                                                                                                                                                                            summarySubtitle,
                                                                                                                                                                            summaryNote,
                                                                                                                                                                            summaryCaption,
                                                                                                                                                                            priceText,
                                                                                                                                                                            priceLabel,
                                                                                                                                                                            promoGroup,
                                                                                                                                                                            promoTitle,
                                                                                                                                                                            promoBody,
                                                                                                                                                                            promoFooter,
                                                                                                                                                                            promoCaption,
                                                                                                                                                                            promoButton,
                                                                                                                                                                            stateText,
                                                                                                                                                                            stateLabel,
                                                                                                                                                                            infoTitle,
                                                                                                                                                                            infoText,
                                                                                                                                                                            infoCaption,
                                                                                                                                                                            infoButton);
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
        // Reached only by falling out of the nested ifs, which happens only when some lookup
        // returned null. Later ids were then never looked up, so only the first absent view is
        // reported even if several are missing. Example: contentLayout through summarySubtitle are
        // present and summaryNote is absent; id was set to Ids.summaryNote just before that
        // lookup, and getResourceName turns it into its package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers wanting to handle it must
        // catch that type. getResourceName itself throws Resources.NotFoundException if id has no
        // resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
