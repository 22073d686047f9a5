/*
 * Holds typed references to the named children of a ConstraintLayout-rooted layout, so callers can
 * reach them without repeated ID lookups. inflate builds the view tree from
 * LayoutIds.barrierLayout and hands its root to bind. bind can also be called on a view inflated
 * elsewhere. It looks up each child by its ViewIds constant in a fixed order and either returns a
 * fully populated instance or throws, so every public field of a returned instance is non-null.
 * Fields are final and are set only once, in the constructor.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;
import resources.LayoutIds;
import resources.ViewIds;

public final class BarrierLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower ConstraintLayout type; it is the
   * same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final LokalTextView linkText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so the only way to get an instance is through bind, which runs only after every
   * argument has been found.
   */
  private BarrierLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull LokalMaterialButton actionButton, @NonNull Barrier barrier,
      @NonNull ImageView badge, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull TextView titleView,
      @NonNull TextView bodyView, @NonNull LokalTextView linkText, @NonNull TextView footerText) {
    this.root = rootView;
    this.logo = logo;
    this.actionButton = actionButton;
    this.barrier = barrier;
    this.badge = badge;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleView = titleView;
    this.bodyView = bodyView;
    this.linkText = linkText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BarrierLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, and the code after the block can name it.
    int id;
    missingId: {
      id = ViewIds.logo;
      // findChildViewById returns null when no descendant of rootView has the ID, and a null
      // result stops the lookups at once, so later views are never searched. For example, if logo
      // is found but actionButton is not, the break leaves id equal to ViewIds.actionButton.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.leftPanel;
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ViewIds.rightPanel;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.bodyView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ViewIds.linkText;
      LokalTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The footerText field is bound from ViewIds.bottomText; the field name and the ID name
      // differ.
      id = ViewIds.bottomText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new BarrierLayoutBinding((ConstraintLayout) rootView, logo, actionButton, barrier,
          badge, leftPanel, rightPanel, titleView, bodyView, linkText, footerText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BarrierLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit the
    // parent's type without attaching the view yet. The root is attached separately if asked and
    // is then bound. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(LayoutIds.barrierLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
