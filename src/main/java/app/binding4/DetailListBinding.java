/*
 * Binds the LayoutIds.detailList layout. bind finds a title, a logo, a RecyclerView, eight
 * numbered LokalTextViews and three more views by id, fourteen lookups in all, then builds an
 * instance with final fields. The ConstraintLayout root is used directly instead of being looked
 * up, and it is stored twice: as the private root and as contentLayout. The first id that resolves
 * to null ends the walk with a NullPointerException carrying that id's resource name. inflate
 * creates the tree and routes it through the same bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.detailList}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class DetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LokalTextView eighthText;

  @NonNull
  public final LokalTextView fifthText;

  @NonNull
  public final LokalTextView firstText;

  @NonNull
  public final LokalTextView fourthText;

  @NonNull
  public final LokalImageView logoImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LokalTextView secondText;

  @NonNull
  public final LokalTextView seventhText;

  @NonNull
  public final LokalTextView sixthText;

  @NonNull
  public final LokalTextView thirdText;

  @NonNull
  public final LokalTextView titleText;

  @NonNull
  public final LokalTextView tvJobFeeChargedWarning;

  /**
   * Typed as a plain View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View seekerProfileVerifiedTag;

  @NonNull
  public final LokalTextView seekerProfileIncentivesDetails;

  /**
   * Only bind calls this private constructor, so every instance has passed all fourteen checks.
   */
  private DetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalTextView titleText, @NonNull LokalImageView logoImage,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView listView,
      @NonNull LokalTextView firstText, @NonNull LokalTextView secondText,
      @NonNull LokalTextView thirdText, @NonNull LokalTextView fourthText,
      @NonNull LokalTextView fifthText, @NonNull LokalTextView sixthText,
      @NonNull LokalTextView seventhText, @NonNull LokalTextView eighthText,
      @NonNull LokalTextView tvJobFeeChargedWarning, @NonNull View seekerProfileVerifiedTag,
      @NonNull LokalTextView seekerProfileIncentivesDetails) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.eighthText = eighthText;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.logoImage = logoImage;
    this.listView = listView;
    this.secondText = secondText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
    this.titleText = titleText;
    this.tvJobFeeChargedWarning = tvJobFeeChargedWarning;
    this.seekerProfileVerifiedTag = seekerProfileVerifiedTag;
    this.seekerProfileIncentivesDetails = seekerProfileIncentivesDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater for layout params only. attachToParent true adds the root
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.detailList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Checks run in the order below and stop at the first miss, so each call reports at most one
    // missing id.
    missingId: {
      id = ViewIds.detailTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailLogo;
      LokalImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // No lookup here: the root is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException before the later ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.detailRecycler;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Each of the eight numbered texts is required; if any one is missing, no instance is built.
      id = ViewIds.detailFirst;
      LokalTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.detailSecond;
      LokalTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.detailThird;
      LokalTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.detailFourth;
      LokalTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.detailFifth;
      LokalTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.detailSixth;
      LokalTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ViewIds.detailSeventh;
      LokalTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ViewIds.detailEighth;
      LokalTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ViewIds.tvJobFeeChargedWarning;
      LokalTextView tvJobFeeChargedWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvJobFeeChargedWarning == null) {
        break missingId;
      }

      id = ViewIds.seekerProfileVerifiedTag;
      View seekerProfileVerifiedTag = ViewBindings.findChildViewById(rootView, id);
      if (seekerProfileVerifiedTag == null) {
        break missingId;
      }

      id = ViewIds.seekerProfileIncentivesDetails;
      LokalTextView seekerProfileIncentivesDetails = ViewBindings.findChildViewById(rootView, id);
      if (seekerProfileIncentivesDetails == null) {
        break missingId;
      }

      // contentLayout fills both the root and the contentLayout parameters. Arguments follow
      // lookup order, which differs from field order.
      return new DetailListBinding(contentLayout, titleText, logoImage, contentLayout, listView,
          firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText,
          eighthText, tvJobFeeChargedWarning, seekerProfileVerifiedTag, seekerProfileIncentivesDetails);
    }
    // For example, if first through seventh are found and ViewIds.detailEighth is absent, id still
    // holds detailEighth. Its name is reported, and the three later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
