/*
 * Exposes the views of a detail panel whose root is a ConstraintLayout, including an action
 * button, image and text views, two progress bars, two dividers, two linear layouts and five
 * constraint Groups. inflate builds the panel and calls bind. bind resolves all twenty-three
 * children by id in declaration order and hands them to the private constructor. The first missing
 * id aborts binding with a NullPointerException that carries its resource name. Groups are bound
 * like ordinary children, so callers can use them to switch the visibility of the views they
 * reference all at once.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;

public final class DetailPanelBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts the passed root to ConstraintLayout only when building the
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references, which is
   * why it is kept alongside the views themselves.
   */
  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupB;

  @NonNull
  public final LokalImageView imageA;

  @NonNull
  public final LokalImageView imageB;

  @NonNull
  public final LokalImageView imageC;

  /**
   * Both dividers are typed as plain View, so only their ids are checked, not their widget class.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Two separate progress bars, each required by bind, so the layout must contain both even if one
   * is hidden.
   */
  @NonNull
  public final ProgressBar progressA;

  @NonNull
  public final ProgressBar progressB;

  @NonNull
  public final LokalTextView textA;

  @NonNull
  public final LokalTextView textB;

  @NonNull
  public final LokalTextView textC;

  @NonNull
  public final LokalTextView textD;

  @NonNull
  public final LokalTextView textE;

  @NonNull
  public final LokalTextView textF;

  @NonNull
  public final LokalTextView textG;

  @NonNull
  public final LokalTextView textH;

  /**
   * Appears after all eight text views in bind's lookup order, followed by the remaining three
   * groups.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Group groupC;

  @NonNull
  public final Group groupD;

  @NonNull
  public final Group groupE;

  /**
   * Private; bind calls it only once all twenty-three children are non-null, so no field can be
   * null.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton actionButton, @NonNull LinearLayout contentLayout,
      @NonNull Group groupA, @NonNull Group groupB, @NonNull LokalImageView imageA,
      @NonNull LokalImageView imageB, @NonNull LokalImageView imageC, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull ProgressBar progressA, @NonNull ProgressBar progressB,
      @NonNull LokalTextView textA, @NonNull LokalTextView textB, @NonNull LokalTextView textC,
      @NonNull LokalTextView textD, @NonNull LokalTextView textE, @NonNull LokalTextView textF,
      @NonNull LokalTextView textG, @NonNull LokalTextView textH,
      @NonNull LinearLayout footerLayout, @NonNull Group groupC, @NonNull Group groupD,
      @NonNull Group groupE) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.groupA = groupA;
    this.groupB = groupB;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.progressA = progressA;
    this.progressB = progressB;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
    this.textG = textG;
    this.textH = textH;
    this.footerLayout = footerLayout;
    this.groupC = groupC;
    this.groupD = groupD;
    this.groupE = groupE;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent may be null; the view is inflated without attaching and added by addView only when
   * attachToParent is true.
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout lacking any required id fails here rather than
    // later when a field is used.
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which view was absent.
    int id;
    // A break from any check below skips the return and lands on the error path after this block.
    missingId: {
      id = res.ViewIds.action_button;
      // findChildViewById is generic, so the assignment casts to the declared type; a view of
      // another class with this id throws ClassCastException instead of breaking.
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = res.ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = res.ViewIds.detail_group_a;
      // Groups are found like any other child, so a missing Group aborts binding just as a missing
      // text view does.
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = res.ViewIds.detail_group_b;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = res.ViewIds.detail_image_a;
      LokalImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = res.ViewIds.detail_image_b;
      LokalImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = res.ViewIds.detail_image_c;
      LokalImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = res.ViewIds.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = res.ViewIds.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = res.ViewIds.progress_a;
      ProgressBar progressA = ViewBindings.findChildViewById(rootView, id);
      if (progressA == null) {
        break missingId;
      }

      id = res.ViewIds.progress_b;
      ProgressBar progressB = ViewBindings.findChildViewById(rootView, id);
      if (progressB == null) {
        break missingId;
      }

      // The eight text views are checked a through h; if, for example, textA through textC exist
      // but textD does not, id is the detail_text_d id when the block breaks.
      id = res.ViewIds.detail_text_a;
      LokalTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_b;
      LokalTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_c;
      LokalTextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_d;
      LokalTextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_e;
      LokalTextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_f;
      LokalTextView textF = ViewBindings.findChildViewById(rootView, id);
      if (textF == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_g;
      LokalTextView textG = ViewBindings.findChildViewById(rootView, id);
      if (textG == null) {
        break missingId;
      }

      id = res.ViewIds.detail_text_h;
      LokalTextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      id = res.ViewIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // These groups are checked last, so they are reported as missing only when every earlier
      // view was found.
      id = res.ViewIds.detail_group_c;
      Group groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      id = res.ViewIds.detail_group_d;
      Group groupD = ViewBindings.findChildViewById(rootView, id);
      if (groupD == null) {
        break missingId;
      }

      id = res.ViewIds.detail_group_e;
      Group groupE = ViewBindings.findChildViewById(rootView, id);
      if (groupE == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of the wrong type is noticed
      // only after every child lookup has succeeded.
      return new DetailPanelBinding((ConstraintLayout) rootView, actionButton, contentLayout,
          groupA, groupB, imageA, imageB, imageC, dividerTop, dividerBottom, progressA, progressB,
          textA, textB, textC, textD, textE, textF, textG, textH, footerLayout, groupC, groupD,
          groupE);
    }
    // Resolves the first missing id to its resource name and throws with it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
