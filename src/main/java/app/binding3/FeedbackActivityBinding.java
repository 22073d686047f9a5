/*
 * Binds the feedback screen, whose RelativeLayout root holds an app bar with a toolbar and back
 * icon, two text input fields with their edit texts, and a send button. inflate builds the
 * activity_feedback layout and passes it to bind. bind checks all eight children in order and
 * throws on the first one missing. All fields are set once in the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class FeedbackActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appbar;

  public final ImageView back;

  /**
   * Each input field is kept twice: the TextInputLayout and a TextInputEditText that is looked up
   * separately by its own id.
   */
  public final TextInputLayout feedback;

  public final TextInputEditText feedbackEdittext;

  public final TextInputLayout number;

  public final TextInputEditText numberEdittext;

  public final LokalButton sendButton;

  public final Toolbar toolbar;

  private FeedbackActivityBinding(RelativeLayout rootView, AppBarLayout appbar, ImageView back,
      TextInputLayout feedback, TextInputEditText feedbackEdittext, TextInputLayout number,
      TextInputEditText numberEdittext, LokalButton sendButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.feedback = feedback;
    this.feedbackEdittext = feedbackEdittext;
    this.number = number;
    this.numberEdittext = numberEdittext;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FeedbackActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; attaching is done by addView afterwards, so bind always
   * gets the layout's root view.
   */
  public static FeedbackActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackActivityBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it identifies the missing view. If
    // back is absent, appbar has already passed and the message names back.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextInputLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_edittext;
      TextInputEditText feedbackEdittext = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEdittext == null) {
        break missingId;
      }

      id = R.id.number;
      TextInputLayout number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_edittext;
      TextInputEditText numberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (numberEdittext == null) {
        break missingId;
      }

      id = R.id.send_button;
      LokalButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a wrong root type
      // shows up as ClassCastException only once every child was found.
      return new FeedbackActivityBinding((RelativeLayout) rootView, appbar, back, feedback, feedbackEdittext, number, numberEdittext, sendButton, toolbar);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
