/*
 * Wraps the classified feedback screen: a RelativeLayout root with an app bar, toolbar, back and
 * icon images, a scrolling container, a progress bar, an options list with its header and error
 * text, a send button, plain texts and three included sub-layouts that get their own nested
 * bindings. Both inflate overloads build the tree and pass it to bind. bind resolves fifteen ids
 * in a fixed order and stops at the first one missing. The instance only stores references and
 * keeps no other state.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

import app.binding.InputBinding;
import app.binding.InputFieldBinding;

import lokal.libraries.design.views.LokalButton;

/**
 * View binding for {@code activity_classified_feedback.xml}.
 */
public final class ClassifiedFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's top-level element to be a
   * RelativeLayout, otherwise bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  /**
   * Nested binding over the layout included as empty_container. Its inner views are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final EmptyStateBinding emptyContainer;

  /**
   * Nested binding for the include with id feedback. It comes from the app.binding package rather
   * than this one.
   */
  @NonNull
  public final InputFieldBinding feedback;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final TextView optionsErrorText;

  @NonNull
  public final TextView optionsHeader;

  @NonNull
  public final RecyclerView optionsList;

  /**
   * Nested binding for the include with id phone_number. It also comes from the app.binding
   * package.
   */
  @NonNull
  public final InputBinding phoneNumber;

  @NonNull
  public final LokalButton sendButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emailSupportText;

  private ClassifiedFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull EmptyStateBinding emptyContainer, @NonNull InputFieldBinding feedback,
      @NonNull ImageView icon, @NonNull NestedScrollView mainContainer,
      @NonNull ProgressBar mainProgressBar, @NonNull TextView optionsErrorText,
      @NonNull TextView optionsHeader, @NonNull RecyclerView optionsList,
      @NonNull InputBinding phoneNumber, @NonNull LokalButton sendButton, @NonNull TextView text,
      @NonNull Toolbar toolbar, @NonNull TextView emailSupportText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.emptyContainer = emptyContainer;
    this.feedback = feedback;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.mainProgressBar = mainProgressBar;
    this.optionsErrorText = optionsErrorText;
    this.optionsHeader = optionsHeader;
    this.optionsList = optionsList;
    this.phoneNumber = phoneNumber;
    this.sendButton = sendButton;
    this.text = text;
    this.toolbar = toolbar;
    this.emailSupportText = emailSupportText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For callers that attach the view themselves, for example as an activity's content view. No
   * parent is used and nothing is attached.
   */
  @NonNull
  public static ClassifiedFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassifiedFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself rather than the parent. The parent, if
    // given, still shapes the layout parameters. attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_classified_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassifiedFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so each assignment to a concrete type carries a cast. A view
      // found under the right id but of another class throws ClassCastException here, not the
      // missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_container;
      // Includes are first fetched as plain Views, so a missing include is reported by its own id
      // before the nested bind runs. Anything that nested bind throws propagates unchanged, and
      // the remaining ids are never checked.
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyContainer = EmptyStateBinding.bind(emptyContainer);

      id = R.id.feedback;
      View feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }
      InputFieldBinding binding_feedback = InputFieldBinding.bind(feedback);

      id = com.facebook.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_container;
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_progress_bar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.options_error_text;
      TextView optionsErrorText = ViewBindings.findChildViewById(rootView, id);
      if (optionsErrorText == null) {
        break missingId;
      }

      id = R.id.options_header;
      TextView optionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (optionsHeader == null) {
        break missingId;
      }

      id = R.id.options_list;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.phone_number;
      View phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }
      InputBinding binding_phoneNumber = InputBinding.bind(phoneNumber);

      id = R.id.send_button;
      LokalButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = com.facebook.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmailSupport;
      TextView emailSupportText = ViewBindings.findChildViewById(rootView, id);
      if (emailSupportText == null) {
        break missingId;
      }

      // Arguments follow the order in which the ids were checked, matching the constructor's
      // parameter order. Swapping two arguments of the same type, such as the TextViews, would
      // still compile but would bind the wrong views.
      return new ClassifiedFeedbackBinding((RelativeLayout) rootView, appBar, back,
          binding_emptyContainer, binding_feedback, icon, mainContainer, mainProgressBar,
          optionsErrorText, optionsHeader, optionsList, binding_phoneNumber, sendButton, text,
          toolbar, emailSupportText);
    }
    // Only reached after a break, with id holding the failed lookup. For example, if every view
    // through send_button exists but text does not, the message names text and toolbar is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
