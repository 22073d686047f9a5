/*
 * Binds a login form layout with a RelativeLayout root. inflate creates the tree and optionally
 * attaches it, and bind resolves seventeen descendants plus the root itself into public fields.
 * The fields cover three buttons, a terms checkbox, a phone input inside a text input layout, a
 * code entry field, two progress bars and several text views. The binding only holds references
 * and adds no behaviour. Every lookup is required, so the first absent ID stops binding with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.common.ui.views.OtpEditTextV2;
import lokal.libraries.design.views.LokalCheckBox;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;
import lokal.libraries.design.views.LokalTextView;

import resources.Ids;
import resources.Layouts;

public final class LoginFormBinding implements ViewBinding {
  /**
   * Root of the inflated layout; llLogin refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LokalMaterialButton btnAlternate;

  @NonNull
  public final LokalMaterialButton btnLogin;

  @NonNull
  public final TextView changeNumberHeading;

  @NonNull
  public final LokalCheckBox chkTnc;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final LokalTextInputEditText etPhoneNumber;

  @NonNull
  public final OtpEditTextV2 etVerificationCode;

  @NonNull
  public final LokalMaterialButton formSubmitBtn;

  /**
   * Not looked up: bind assigns the cast root here, so this field and getRoot() are one instance.
   */
  @NonNull
  public final RelativeLayout llLogin;

  @NonNull
  public final ProgressBar lvbOtpResending;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LokalTextInputLayout phone;

  @NonNull
  public final LokalTextView phoneNumber;

  @NonNull
  public final TextView tvAlternateInstruction;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvOtpTimer;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvTnc;

  /**
   * Parameter order must match the argument order in bind's return. Many neighbours share a type:
   * three buttons, two progress bars and six TextViews. A swapped argument still compiles but
   * binds views to the wrong fields.
   */
  private LoginFormBinding(@NonNull RelativeLayout rootView,
      @NonNull LokalMaterialButton btnAlternate, @NonNull LokalMaterialButton btnLogin,
      @NonNull TextView changeNumberHeading, @NonNull LokalCheckBox chkTnc,
      @NonNull ConstraintLayout clLogin, @NonNull LokalTextInputEditText etPhoneNumber,
      @NonNull OtpEditTextV2 etVerificationCode, @NonNull LokalMaterialButton formSubmitBtn,
      @NonNull RelativeLayout llLogin, @NonNull ProgressBar lvbOtpResending,
      @NonNull ProgressBar pbLoading, @NonNull LokalTextInputLayout phone,
      @NonNull LokalTextView phoneNumber, @NonNull TextView tvAlternateInstruction,
      @NonNull TextView tvLoginError, @NonNull TextView tvOtpTimer, @NonNull TextView tvResendOtp,
      @NonNull TextView tvTnc) {
    this.rootView = rootView;
    this.btnAlternate = btnAlternate;
    this.btnLogin = btnLogin;
    this.changeNumberHeading = changeNumberHeading;
    this.chkTnc = chkTnc;
    this.clLogin = clLogin;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerificationCode = etVerificationCode;
    this.formSubmitBtn = formSubmitBtn;
    this.llLogin = llLogin;
    this.lvbOtpResending = lvbOtpResending;
    this.pbLoading = pbLoading;
    this.phone = phone;
    this.phoneNumber = phoneNumber;
    this.tvAlternateInstruction = tvAlternateInstruction;
    this.tvLoginError = tvLoginError;
    this.tvOtpTimer = tvOtpTimer;
    this.tvResendOtp = tvResendOtp;
    this.tvTnc = tvTnc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent supplies the root's layout params without
    // attaching it. Attaching is done on the next lines, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(Layouts.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break out of the labeled block it holds
    // the ID of the view that was not found.
    int id;
    missingId: {
      id = Ids.btnAlternate;
      // findChildViewById returns the first matching descendant or null. The assignment casts it
      // to the declared type, so an ID on a different view class throws ClassCastException rather
      // than breaking.
      LokalMaterialButton btnAlternate = ViewBindings.findChildViewById(rootView, id);
      if (btnAlternate == null) {
        break missingId;
      }

      id = Ids.btnLogin;
      // Lookup order decides which ID is reported when several are missing: btnAlternate is
      // checked first and tvTnc last.
      LokalMaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = Ids.changeNumberHeading;
      TextView changeNumberHeading = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberHeading == null) {
        break missingId;
      }

      id = Ids.chkTnc;
      LokalCheckBox chkTnc = ViewBindings.findChildViewById(rootView, id);
      if (chkTnc == null) {
        break missingId;
      }

      id = Ids.clLogin;
      // clLogin is a ConstraintLayout found inside the tree, not the root.
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = Ids.etPhoneNumber;
      LokalTextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = Ids.etVerificationCode;
      OtpEditTextV2 etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = Ids.formSubmitBtn;
      LokalMaterialButton formSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (formSubmitBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below the
      // root. The cast throws ClassCastException if the root is not a RelativeLayout, before the
      // remaining lookups run.
      RelativeLayout llLogin = (RelativeLayout) rootView;

      id = Ids.lvbOtpResending;
      ProgressBar lvbOtpResending = ViewBindings.findChildViewById(rootView, id);
      if (lvbOtpResending == null) {
        break missingId;
      }

      id = Ids.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = Ids.phone;
      LokalTextInputLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = Ids.phoneNumber;
      LokalTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = Ids.tvAlternateInstruction;
      TextView tvAlternateInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternateInstruction == null) {
        break missingId;
      }

      id = Ids.tvLoginError;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = Ids.tvOtpTimer;
      TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTimer == null) {
        break missingId;
      }

      id = Ids.tvResendOtp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = Ids.tvTnc;
      TextView tvTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvTnc == null) {
        break missingId;
      }

      // All seventeen lookups have succeeded at this point. rootView and llLogin are passed as the
      // same RelativeLayout.
      return new LoginFormBinding((RelativeLayout) rootView, btnAlternate, btnLogin,
          changeNumberHeading, chkTnc, clLogin, etPhoneNumber, etVerificationCode, formSubmitBtn,
          llLogin, lvbOtpResending, pbLoading, phone, phoneNumber, tvAlternateInstruction,
          tvLoginError, tvOtpTimer, tvResendOtp, tvTnc);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
