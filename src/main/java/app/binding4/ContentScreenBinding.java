/*
 * Binds the content_screen layout, a FrameLayout root, to typed fields for eighteen child views.
 * Most are stored directly as buttons, text views, recycler views, layouts or a plain View. Four
 * are included sub-layouts: the view found for each is passed to EmailInputBinding.bind or
 * ProgressStatusBinding.bind, so the field holds a nested binding. inflate creates the tree and
 * optionally attaches it before calling bind. bind either builds the full binding or throws on the
 * first id it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalButton;

import res.LayoutIds;
import res.ViewIds;

public final class ContentScreenBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LokalButton actionButton;

  /**
   * bioProfile, birthProfile and btst all hold EmailInputBinding instances, each bound from a
   * different included view.
   */
  public final EmailInputBinding bioProfile;

  public final EmailInputBinding birthProfile;

  public final EmailInputBinding btst;

  /**
   * footer is filled from the view with id btm_reg_status_container, not from an id matching the
   * field name.
   */
  public final ProgressStatusBinding footer;

  /**
   * header and primary are typed as ConstraintLayout. If the layout held another ViewGroup type
   * under those ids, assigning the generic lookup result would throw ClassCastException at
   * runtime.
   */
  public final ConstraintLayout header;

  public final RecyclerView headerListRv;

  public final RecyclerView listRv;

  public final ConstraintLayout primary;

  public final TextView primaryActionText;

  public final TextView primaryAvatarLetter;

  public final TextView primaryAvatarTv;

  public final TextView primaryName;

  public final TextView primarySubtitle;

  public final TextView primaryTitle;

  public final TextView primaryUsername;

  public final TextView primaryVerified;

  /**
   * sep is kept as a plain View, so callers get no type-specific methods on it.
   */
  public final View sep;

  private ContentScreenBinding(FrameLayout rootView,
      LokalButton actionButton, EmailInputBinding bioProfile,
      EmailInputBinding birthProfile, EmailInputBinding btst,
      ProgressStatusBinding footer, ConstraintLayout header,
      RecyclerView headerListRv, RecyclerView listRv,
      ConstraintLayout primary, TextView primaryActionText,
      TextView primaryAvatarLetter, TextView primaryAvatarTv,
      TextView primaryName, TextView primarySubtitle,
      TextView primaryTitle, TextView primaryUsername,
      TextView primaryVerified, View sep) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bioProfile = bioProfile;
    this.birthProfile = birthProfile;
    this.btst = btst;
    this.footer = footer;
    this.header = header;
    this.headerListRv = headerListRv;
    this.listRv = listRv;
    this.primary = primary;
    this.primaryActionText = primaryActionText;
    this.primaryAvatarLetter = primaryAvatarLetter;
    this.primaryAvatarTv = primaryAvatarTv;
    this.primaryName = primaryName;
    this.primarySubtitle = primarySubtitle;
    this.primaryTitle = primaryTitle;
    this.primaryUsername = primaryUsername;
    this.primaryVerified = primaryVerified;
    this.sep = sep;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, and attaching happens below through
    // addView. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.content_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentScreenBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.action_button;
      LokalButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bio_profile;
      // The included view is fetched as a plain View and null-checked first, so
      // EmailInputBinding.bind is never called with null. The nested binding, not the raw view,
      // goes into the constructor.
      View bioProfile = ViewBindings.findChildViewById(rootView, id);
      if (bioProfile == null) {
        break missingId;
      }
      EmailInputBinding binding_bioProfile = EmailInputBinding.bind(bioProfile);

      id = ViewIds.birth_profile;
      View birthProfile = ViewBindings.findChildViewById(rootView, id);
      if (birthProfile == null) {
        break missingId;
      }
      EmailInputBinding binding_birthProfile = EmailInputBinding.bind(birthProfile);

      id = ViewIds.btst;
      View btst = ViewBindings.findChildViewById(rootView, id);
      if (btst == null) {
        break missingId;
      }
      EmailInputBinding binding_btst = EmailInputBinding.bind(btst);

      // This id differs from the footer name the result is stored under. Renaming the layout id or
      // the field has to keep this pairing intact.
      id = ViewIds.btm_reg_status_container;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ProgressStatusBinding binding_footer = ProgressStatusBinding.bind(footer);

      id = ViewIds.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.headerListRv;
      RecyclerView headerListRv = ViewBindings.findChildViewById(rootView, id);
      if (headerListRv == null) {
        break missingId;
      }

      id = ViewIds.list_rv;
      RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      // primary and the primary_* text views are all looked up from rootView, not from inside the
      // primary layout, so each is matched anywhere under the root.
      id = ViewIds.primary;
      ConstraintLayout primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = ViewIds.primary_action_text;
      TextView primaryActionText = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionText == null) {
        break missingId;
      }

      id = ViewIds.primary_avatar_letter;
      TextView primaryAvatarLetter = ViewBindings.findChildViewById(rootView, id);
      if (primaryAvatarLetter == null) {
        break missingId;
      }

      id = ViewIds.primary_avatar_tv;
      TextView primaryAvatarTv = ViewBindings.findChildViewById(rootView, id);
      if (primaryAvatarTv == null) {
        break missingId;
      }

      id = ViewIds.primary_name;
      TextView primaryName = ViewBindings.findChildViewById(rootView, id);
      if (primaryName == null) {
        break missingId;
      }

      id = ViewIds.primary_subtitle;
      TextView primarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (primarySubtitle == null) {
        break missingId;
      }

      id = ViewIds.primary_title;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = ViewIds.primary_username;
      TextView primaryUsername = ViewBindings.findChildViewById(rootView, id);
      if (primaryUsername == null) {
        break missingId;
      }

      id = ViewIds.primary_verified;
      TextView primaryVerified = ViewBindings.findChildViewById(rootView, id);
      if (primaryVerified == null) {
        break missingId;
      }

      id = ViewIds.sep;
      View sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      // Arguments are positional, and many neighbours share the type TextView. A swapped pair
      // would still compile but wire views to the wrong fields, so the order must follow the
      // constructor's parameter list.
      return new ContentScreenBinding((FrameLayout) rootView, actionButton, binding_bioProfile, binding_birthProfile, binding_btst, binding_footer, header, headerListRv, listRv, primary, primaryActionText, primaryAvatarLetter, primaryAvatarTv, primaryName, primarySubtitle, primaryTitle, primaryUsername, primaryVerified, sep);
    }
    // Reached only through a break. id holds the last constant assigned, so with action_button and
    // bio_profile both missing, only action_button is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
