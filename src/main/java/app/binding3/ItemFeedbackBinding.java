/*
 * Binds a feedback row under a ConstraintLayout root that holds LinearLayout, ImageView and
 * TextView children plus an included download-progress layout. bind first recasts the root as the
 * public root field, then resolves each child by id in a fixed order. It hands the included view
 * to DownloadProgressBinding.bind so that layout's own children are checked too, and builds the
 * binding only when all are found. The first id that fails is named in the thrown exception.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class ItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, exposed publicly under the name root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout callBtn;

  @NonNull
  public final ImageView callPick;

  @NonNull
  public final LinearLayout comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final LinearLayout dislike;

  @NonNull
  public final TextView dislikeCount;

  @NonNull
  public final ImageView dislikeIcon;

  @NonNull
  public final LinearLayout downloadButton;

  @NonNull
  public final TextView downloadButtonTitle;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final ImageView icShareFacebook;

  /**
   * A nested binding rather than a plain view, so its download, progressBar and progressContainer
   * fields reach into the included layout.
   */
  @NonNull
  public final DownloadProgressBinding itemViewDownloadContainer;

  @NonNull
  public final LinearLayout like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final LinearLayout shareFacebook;

  @NonNull
  public final TextView shareFacebookCount;

  @NonNull
  public final TextView shareFacebookTitle;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout shareSocialContainer;

  @NonNull
  public final TextView shareSocialCount;

  @NonNull
  public final TextView shareSocialTitle;

  @NonNull
  public final TextView shareWhatsappTitle;

  /**
   * Private; its only caller is bind, which passes rootView and root as the same ConstraintLayout.
   */
  private ItemFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull LinearLayout callBtn, @NonNull ImageView callPick, @NonNull LinearLayout comment,
      @NonNull TextView commentCount, @NonNull ImageView commentIcon, @NonNull TextView commentText,
      @NonNull LinearLayout dislike, @NonNull TextView dislikeCount, @NonNull ImageView dislikeIcon,
      @NonNull LinearLayout downloadButton, @NonNull TextView downloadButtonTitle,
      @NonNull LinearLayout feedbackContainer, @NonNull ImageView icShareFacebook,
      @NonNull DownloadProgressBinding itemViewDownloadContainer, @NonNull LinearLayout like,
      @NonNull TextView likeCount, @NonNull ImageView likeIcon, @NonNull TextView likeText,
      @NonNull LinearLayout share, @NonNull TextView shareCount, @NonNull LinearLayout shareFacebook,
      @NonNull TextView shareFacebookCount, @NonNull TextView shareFacebookTitle,
      @NonNull ImageView shareIcon, @NonNull LinearLayout shareSocialContainer,
      @NonNull TextView shareSocialCount, @NonNull TextView shareSocialTitle,
      @NonNull TextView shareWhatsappTitle) {
    // Every argument is stored as given with no further checks, since bind has already rejected
    // nulls.
    this.rootView = rootView;
    this.root = root;
    this.callBtn = callBtn;
    this.callPick = callPick;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.commentText = commentText;
    this.dislike = dislike;
    this.dislikeCount = dislikeCount;
    this.dislikeIcon = dislikeIcon;
    this.downloadButton = downloadButton;
    this.downloadButtonTitle = downloadButtonTitle;
    this.feedbackContainer = feedbackContainer;
    this.icShareFacebook = icShareFacebook;
    this.itemViewDownloadContainer = itemViewDownloadContainer;
    this.like = like;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeText = likeText;
    this.share = share;
    this.shareCount = shareCount;
    this.shareFacebook = shareFacebook;
    this.shareFacebookCount = shareFacebookCount;
    this.shareFacebookTitle = shareFacebookTitle;
    this.shareIcon = shareIcon;
    this.shareSocialContainer = shareSocialContainer;
    this.shareSocialCount = shareSocialCount;
    this.shareSocialTitle = shareSocialTitle;
    this.shareWhatsappTitle = shareWhatsappTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup searches under this binding's root, and the first failing lookup in source order
   * decides the message. For example, if comment and share are both absent, the error names
   * comment.
   */
  @NonNull
  public static ItemFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException at once, and no missing-id message is produced.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.call_btn;
      // Each result is cast to the declared type, so a view with the right id but another class
      // fails with ClassCastException instead of breaking out.
      LinearLayout callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.call_pick;
      ImageView callPick = ViewBindings.findChildViewById(rootView, id);
      if (callPick == null) {
        break missingId;
      }

      id = R.id.comment;
      LinearLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.dislike;
      LinearLayout dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.dislike_count;
      TextView dislikeCount = ViewBindings.findChildViewById(rootView, id);
      if (dislikeCount == null) {
        break missingId;
      }

      id = R.id.dislike_icon;
      ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dislikeIcon == null) {
        break missingId;
      }

      id = R.id.download_button;
      LinearLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_button_title;
      TextView downloadButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonTitle == null) {
        break missingId;
      }

      id = R.id.feedback_container;
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      // ic_share_facebook is looked up separately from the share_facebook group found later, and
      // both must exist.
      id = R.id.ic_share_facebook;
      ImageView icShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (icShareFacebook == null) {
        break missingId;
      }

      id = R.id.itemViewDownloadContainer;
      // Kept untyped because only DownloadProgressBinding.bind needs it, and that call recasts it
      // to RelativeLayout.
      View itemViewDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemViewDownloadContainer == null) {
        break missingId;
      }
      // The nested bind searches only inside the included view and throws its own message. A
      // missing progress_container there is reported by that name, not as
      // itemViewDownloadContainer. These checks also run before like and every id after it.
      DownloadProgressBinding binding_itemViewDownloadContainer = DownloadProgressBinding.bind(itemViewDownloadContainer);

      // Lookups resume against the outer root, so ids inside the included layout are not checked
      // again here.
      id = R.id.like;
      LinearLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeText;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      LinearLayout shareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_facebook_count;
      TextView shareFacebookCount = ViewBindings.findChildViewById(rootView, id);
      if (shareFacebookCount == null) {
        break missingId;
      }

      id = R.id.share_facebook_title;
      TextView shareFacebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareFacebookTitle == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_social_container;
      LinearLayout shareSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialContainer == null) {
        break missingId;
      }

      id = R.id.share_social_count;
      TextView shareSocialCount = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialCount == null) {
        break missingId;
      }

      id = R.id.share_social_title;
      TextView shareSocialTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means every id above resolved, including the
      // nested layout's.
      id = R.id.share_whatsapp_title;
      TextView shareWhatsappTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsappTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private field, giving the same instance already stored in
      // root. The nested binding is passed in place of the raw included view.
      return new ItemFeedbackBinding((ConstraintLayout) rootView, root, callBtn, callPick, comment,
          commentCount, commentIcon, commentText, dislike, dislikeCount, dislikeIcon,
          downloadButton, downloadButtonTitle, feedbackContainer, icShareFacebook,
          binding_itemViewDownloadContainer, like, likeCount, likeIcon, likeText, share,
          shareCount, shareFacebook, shareFacebookCount, shareFacebookTitle, shareIcon,
          shareSocialContainer, shareSocialCount, shareSocialTitle, shareWhatsappTitle);
    }
    // Reached only after a break, with id left at the failing lookup. Ids checked by the nested
    // bind never arrive here, because that call throws on its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
