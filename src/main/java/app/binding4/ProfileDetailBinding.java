/*
 * Binds the profile_detail layout, a ConstraintLayout with two RelativeLayout bars, a nested card
 * wrapped in CardInfoBinding, an image and several text views. inflate builds the hierarchy and
 * hands the root to bind. bind checks seven children in order, binds the card as soon as it is
 * found, and throws for the first id absent. The root is held privately for getRoot and is also
 * published as info.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import so.LayoutIds;
import so.ViewIds;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout appbar;

  @NonNull
  public final RelativeLayout bar;

  /**
   * Nested binding over the view with the card id, not the view itself; the card's children are
   * reached through it.
   */
  @NonNull
  public final CardInfoBinding card;

  @NonNull
  public final ImageView details;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  /**
   * A plain View taken from profile_title, so its concrete type is not checked.
   */
  @NonNull
  public final View title;

  private ProfileDetailBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RelativeLayout appbar, @NonNull final RelativeLayout bar,
      @NonNull final CardInfoBinding card, @NonNull final ImageView details,
      @NonNull final ConstraintLayout info, @NonNull final TextView name,
      @NonNull final TextView role, @NonNull final View title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bar = bar;
    this.card = card;
    this.details = details;
    this.info = info;
    this.name = name;
    this.role = role;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true needs a non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.profile_detail, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.appbar;
      final RelativeLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.bar;
      final RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.card;
      final View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // Binds the card's children right here. Any exception from CardInfoBinding.bind leaves this
      // method at once, before details, name, role or profile_title are looked up.
      final CardInfoBinding cardBinding = CardInfoBinding.bind(card);

      id = ViewIds.details;
      final ImageView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // info is rootView itself, cast rather than looked up. A root of another type throws
      // ClassCastException after the card is already bound.
      final ConstraintLayout info = (ConstraintLayout) rootView;

      id = ViewIds.name;
      final TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.role;
      final TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = ViewIds.profile_title;
      final View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileDetailBinding((ConstraintLayout) rootView, appbar, bar, cardBinding,
          details, info, name, role, title);
    }
    // Names only ids looked up in this method; the card's own children are checked inside
    // CardInfoBinding.bind.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
