/*
 * Binds a screen rooted at a LinearLayout that holds an action button and a divider. It also holds
 * an options container with two ConstraintLayout option layouts, header and footer texts, three
 * icons and two radio buttons. inflate creates the tree from the radio options layout, attaches it
 * when asked, and hands it to bind. bind looks up all twelve children in one fixed order and
 * constructs the binding only when every lookup succeeds. Otherwise it throws with the resource
 * name of the first id that failed.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalButton;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LokalButton actionButton;

  /**
   * Looked up with ViewIds.footerNote; this is the last lookup in bind.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout firstOptionLayout;

  @NonNull
  public final ConstraintLayout secondOptionLayout;

  @NonNull
  public final View dividerView;

  /**
   * iconOne, iconTwo and iconThree are looked up with ViewIds.iconFirst, ViewIds.iconSecond and
   * ViewIds.iconThird respectively.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  /**
   * radioOne and radioTwo are separate fields with separate ids, and nothing in this class links
   * their checked states.
   */
  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final LinearLayout optionsContainer;

  /**
   * Parameters follow the lookup order in bind. The three ImageViews, two RadioButtons, two
   * TextViews and two ConstraintLayouts share types, so swapped arguments compile and bind the
   * wrong views.
   */
  private RadioOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LokalButton actionButton, @NonNull View dividerView,
      @NonNull LinearLayout optionsContainer, @NonNull ConstraintLayout firstOptionLayout,
      @NonNull ConstraintLayout secondOptionLayout, @NonNull TextView headerText,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dividerView = dividerView;
    this.optionsContainer = optionsContainer;
    this.firstOptionLayout = firstOptionLayout;
    this.secondOptionLayout = secondOptionLayout;
    this.headerText = headerText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. A true
    // attachToParent with a null parent fails at the addView call.
    View root = inflater.inflate(LayoutIds.radioOptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      LokalButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The container and both option layouts are all searched from rootView rather than from
      // inside optionsContainer. Their nesting in the layout does not change whether they are
      // found.
      id = ViewIds.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = ViewIds.firstOptionLayout;
      ConstraintLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = ViewIds.secondOptionLayout;
      ConstraintLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.iconFirst;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.iconSecond;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.iconThird;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.radioOne;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ViewIds.radioTwo;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ViewIds.footerNote;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RadioOptionsBinding((LinearLayout) rootView, actionButton, dividerView,
          optionsContainer, firstOptionLayout, secondOptionLayout, headerText, iconOne, iconTwo,
          iconThree, radioOne, radioTwo, footerText);
    }
    // For example, if only footerNote is missing, eleven lookups succeed and id is
    // ViewIds.footerNote at the break. The exception names footerNote and no binding is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
