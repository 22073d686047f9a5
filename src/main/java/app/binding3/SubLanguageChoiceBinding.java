/*
 * Binds the sub-language choice screen under a ConstraintLayout root: header and footer text
 * pairs, a RecyclerView of sub-languages, a back button and a LokalMaterialButton to continue.
 * inflate() builds fragment_sub_language_choice and passes it to bind(). bind() resolves the seven
 * children by id in order. On the first absent child it throws a NullPointerException with that
 * child's resource name; otherwise it returns a binding holding all seven.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalMaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubLanguageChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LokalMaterialButton continueButton;

  @NonNull
  public final RecyclerView subLanguagesList;

  /**
   * Filled from tvFooter1. The numbered footer and header fields map to tvFooter1, tvFooter2,
   * tvHeader1 and tvHeader2 in the same order.
   */
  @NonNull
  public final TextView footerText1;

  @NonNull
  public final TextView footerText2;

  @NonNull
  public final TextView headerText1;

  @NonNull
  public final TextView headerText2;

  private SubLanguageChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LokalMaterialButton continueButton,
      @NonNull RecyclerView subLanguagesList, @NonNull TextView footerText1,
      @NonNull TextView footerText2, @NonNull TextView headerText1,
      @NonNull TextView headerText2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.subLanguagesList = subLanguagesList;
    this.footerText1 = footerText1;
    this.footerText2 = footerText2;
    this.headerText1 = headerText1;
    this.headerText2 = headerText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubLanguageChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's own root, so bind() receives it rather than the parent.
    // addView then attaches it only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sub_language_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubLanguageChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The order is backBtn, btnContinue, rvSubLanguages, tvFooter1, tvFooter2, tvHeader1,
    // tvHeader2. If tvFooter2 and tvHeader1 are both missing, the message names tvFooter2.
    missingId: {
      id = R.id.backBtn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      // LokalMaterialButton comes from the project's design library. The generic lookup casts to
      // it, so a plain button under btnContinue throws ClassCastException here.
      LokalMaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.rvSubLanguages;
      RecyclerView subLanguagesList = ViewBindings.findChildViewById(rootView, id);
      if (subLanguagesList == null) {
        break missingId;
      }

      id = R.id.tvFooter1;
      TextView footerText1 = ViewBindings.findChildViewById(rootView, id);
      if (footerText1 == null) {
        break missingId;
      }

      id = R.id.tvFooter2;
      TextView footerText2 = ViewBindings.findChildViewById(rootView, id);
      if (footerText2 == null) {
        break missingId;
      }

      id = R.id.tvHeader1;
      TextView headerText1 = ViewBindings.findChildViewById(rootView, id);
      if (headerText1 == null) {
        break missingId;
      }

      id = R.id.tvHeader2;
      TextView headerText2 = ViewBindings.findChildViewById(rootView, id);
      if (headerText2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all seven lookups succeed.
      return new SubLanguageChoiceBinding((ConstraintLayout) rootView, backButton, continueButton,
          subLanguagesList, footerText1, footerText2, headerText1, headerText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
