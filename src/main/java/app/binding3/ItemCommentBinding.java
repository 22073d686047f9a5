/*
 * Holds typed references to every view of a comment item, whose ConstraintLayout root contains the
 * author photo, the body, the posted time, the reply count, the like controls with their progress
 * bars, the report action, the upload status and retry text, and the view-more and view-less
 * controls. The class has only bind, so the caller inflates the row and passes its root. bind
 * looks each child up once in a fixed order and throws on the first one absent, so the constructor
 * only ever receives a complete set.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import get.lokal.localjobs.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addComment;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView dot;

  /**
   * ivLike and ivLikeProgress are an ImageView and ProgressBar pair. tvLike and tvLikeProgress are
   * a TextView and ProgressBar pair. Each is bound independently, and any visibility switching
   * between them is left to the caller.
   */
  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ProgressBar ivLikeProgress;

  @NonNull
  public final TextView numReplies;

  @NonNull
  public final TextView postedTime;

  /**
   * CircleImageView comes from the de.hdodenhof library, so the layout's profile_photo element
   * must be that class for the typed lookup to hold.
   */
  @NonNull
  public final CircleImageView profilePhoto;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RelativeLayout reportContainer;

  @NonNull
  public final TextView retryUpload;

  /**
   * This is the same object as rootView, exposed publicly with its ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout timeReplyContainer;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final ProgressBar tvLikeProgress;

  @NonNull
  public final TextView uploadStatus;

  @NonNull
  public final TextView viewLess;

  @NonNull
  public final TextView viewMore;

  @NonNull
  public final RelativeLayout viewMoreContainer;

  /**
   * The constructor is private and positional with twenty parameters. Many have the same type,
   * such as viewLess and viewMore as TextViews, so a reordered argument still compiles but binds
   * the wrong view.
   */
  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addComment,
      @NonNull TextView body, @NonNull TextView dot, @NonNull ImageView ivLike,
      @NonNull ProgressBar ivLikeProgress, @NonNull TextView numReplies,
      @NonNull TextView postedTime, @NonNull CircleImageView profilePhoto,
      @NonNull ImageView report, @NonNull RelativeLayout reportContainer,
      @NonNull TextView retryUpload, @NonNull ConstraintLayout root,
      @NonNull RelativeLayout timeReplyContainer, @NonNull TextView tvLike,
      @NonNull ProgressBar tvLikeProgress, @NonNull TextView uploadStatus,
      @NonNull TextView viewLess, @NonNull TextView viewMore,
      @NonNull RelativeLayout viewMoreContainer) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.body = body;
    this.dot = dot;
    this.ivLike = ivLike;
    this.ivLikeProgress = ivLikeProgress;
    this.numReplies = numReplies;
    this.postedTime = postedTime;
    this.profilePhoto = profilePhoto;
    this.report = report;
    this.reportContainer = reportContainer;
    this.retryUpload = retryUpload;
    this.root = root;
    this.timeReplyContainer = timeReplyContainer;
    this.tvLike = tvLike;
    this.tvLikeProgress = tvLikeProgress;
    this.uploadStatus = uploadStatus;
    this.viewLess = viewLess;
    this.viewMore = viewMore;
    this.viewMoreContainer = viewMoreContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The lookups follow the field order. If both upload_status and view_less are missing,
    // upload_status is checked first and is the one reported.
    missingId: {
      id = R.id.add_comment;
      TextView addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_like_progress;
      ProgressBar ivLikeProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeProgress == null) {
        break missingId;
      }

      id = R.id.num_replies;
      TextView numReplies = ViewBindings.findChildViewById(rootView, id);
      if (numReplies == null) {
        break missingId;
      }

      id = R.id.posted_time;
      TextView postedTime = ViewBindings.findChildViewById(rootView, id);
      if (postedTime == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      CircleImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_container;
      RelativeLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.retry_upload;
      TextView retryUpload = ViewBindings.findChildViewById(rootView, id);
      if (retryUpload == null) {
        break missingId;
      }

      // The root fills the root field by cast rather than by id lookup, and it throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.time_reply_container;
      RelativeLayout timeReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeReplyContainer == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_like_progress;
      ProgressBar tvLikeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeProgress == null) {
        break missingId;
      }

      id = R.id.upload_status;
      TextView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      id = R.id.view_less;
      TextView viewLess = ViewBindings.findChildViewById(rootView, id);
      if (viewLess == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.view_more_container;
      RelativeLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, for example
      // keeping ivLike before ivLikeProgress and viewLess before viewMore.
      return new ItemCommentBinding((ConstraintLayout) rootView, addComment, body, dot, ivLike,
          ivLikeProgress, numReplies, postedTime, profilePhoto, report, reportContainer, retryUpload,
          root, timeReplyContainer, tvLike, tvLikeProgress, uploadStatus, viewLess, viewMore,
          viewMoreContainer);
    }
    // getResourceName turns the stored id into a readable package:type/entry name for the message.
    // The name is built only on the failure path, after the labelled block has been left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
