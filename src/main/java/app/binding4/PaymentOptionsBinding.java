/*
 * Exposes typed references to a payment screen rooted at a LinearLayout. It covers a pay button, a
 * divider, two ConstraintLayout sections, a header text, a row of two icons, two radio buttons,
 * and a nested binding for an included scrollable list screen. inflate creates the tree from its
 * layout and passes it to bind. bind finds each child in a fixed order and wraps the included root
 * with ScrollableListScreenBinding.bind as soon as it is found. When any lookup fails, bind throws
 * naming the first absent id. Several fields are found under ids whose names differ from the field
 * names.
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

public final class PaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Produced by applying ScrollableListScreenBinding.bind to the child found with
   * ViewIds.listScreen.
   */
  @NonNull
  public final ScrollableListScreenBinding includedBinding;

  @NonNull
  public final LokalButton payButton;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  /**
   * Looked up with ViewIds.headerText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout optionLayout;

  /**
   * iconLeft is looked up with ViewIds.iconSecond, and iconRight below uses ViewIds.iconThird.
   */
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout iconRow;

  /**
   * Parameters follow the lookup order in bind. The two ConstraintLayouts, the two ImageViews and
   * the two RadioButtons share types, so swapped arguments would compile and bind the wrong views.
   */
  private PaymentOptionsBinding(@NonNull LinearLayout rootView, @NonNull LokalButton payButton,
      @NonNull View dividerView, @NonNull ScrollableListScreenBinding includedBinding,
      @NonNull ConstraintLayout cardLayout, @NonNull ConstraintLayout optionLayout,
      @NonNull TextView titleText, @NonNull LinearLayout iconRow,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull RadioButton radioFirst, @NonNull RadioButton radioSecond) {
    this.rootView = rootView;
    this.payButton = payButton;
    this.dividerView = dividerView;
    this.includedBinding = includedBinding;
    this.cardLayout = cardLayout;
    this.optionLayout = optionLayout;
    this.titleText = titleText;
    this.iconRow = iconRow;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.paymentOptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.payButton;
      LokalButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.listScreen;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The wrap happens before the card and option lookups, so an exception from
      // ScrollableListScreenBinding.bind is raised ahead of any missing view that comes later in
      // the order.
      ScrollableListScreenBinding binding_includedBinding = ScrollableListScreenBinding.bind(includedBinding);

      id = ViewIds.cardLayout;
      // Like every lookup here, this searches the whole tree below rootView. A section nested
      // inside another container is still found by its id.
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.optionLayout;
      ConstraintLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconRow;
      LinearLayout iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }

      id = ViewIds.iconSecond;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ViewIds.iconThird;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ViewIds.radioFirst;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = ViewIds.radioSecond;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      return new PaymentOptionsBinding((LinearLayout) rootView, payButton, dividerView,
          binding_includedBinding, cardLayout, optionLayout, titleText, iconRow, iconLeft,
          iconRight, radioFirst, radioSecond);
    }
    // For example, if iconRow and radioSecond are both absent, id holds ViewIds.iconRow when the
    // block exits, because iconRow is the seventh lookup and radioSecond the eleventh, so the
    // exception names iconRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
