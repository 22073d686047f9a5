/*
 * Binds the share bar layout by looking up nine required children in a fixed order and storing
 * them in one immutable binding with the LinearLayout root. bind keeps all lookups in one labeled
 * block: each missing view breaks out of it, and the code after the block turns the id of that
 * view into an exception. Either every field is set or no binding is made.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import get.lokal.localjobs.R;

/**
 * Share bar of a classified card (classified_share_bar.xml): share and Facebook share buttons with their counts, the like and comment slots and the overflow button.
 */
public final class ShareBarBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView fbShareCount;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final LinearLayout fbShareButton;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareLabel;

  /**
   * Only stores references; all checking happens in bind, which reaches this constructor with
   * non-null views alone.
   */
  private ShareBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreButton, @NonNull TextView shareCount, @NonNull TextView fbShareCount, @NonNull LinearLayout likeLayout, @NonNull LinearLayout commentLayout, @NonNull LinearLayout shareButton, @NonNull LinearLayout fbShareButton, @NonNull ImageView shareIcon, @NonNull TextView shareLabel) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.shareCount = shareCount;
    this.fbShareCount = fbShareCount;
    this.likeLayout = likeLayout;
    this.commentLayout = commentLayout;
    this.shareButton = shareButton;
    this.fbShareButton = fbShareButton;
    this.shareIcon = shareIcon;
    this.shareLabel = shareLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBarBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the lookup that
    // failed.
    int id;
    // A labeled block in place of nested ifs: break missingId jumps to the statement after the
    // block and skips the return. The label shares its name with the String declared after the
    // block, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.fb_share_count;
      TextView fbShareCount = ViewBindings.findChildViewById(rootView, id);
      if (fbShareCount == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.fb_share_button;
      LinearLayout fbShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fbShareButton == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_label;
      TextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      // The only normal exit; the root must be a LinearLayout for this cast to succeed.
      return new ShareBarBinding((LinearLayout) rootView, moreButton, shareCount, fbShareCount, likeLayout, commentLayout, shareButton, fbShareButton, shareIcon, shareLabel);
    }
    // For example, if like_layout is absent, id was set to R.id.like_layout just before the
    // failing check, so the message names like_layout with its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
