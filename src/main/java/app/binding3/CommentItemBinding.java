/*
 * Holds typed references to the views of one comment row whose root is a ConstraintLayout. bind is
 * the only entry point, so the caller inflates the row first and passes its root. bind looks up
 * each required child by id in a fixed order, then either builds the binding from all of them or
 * throws naming the first id it could not find. The fields are final and set once, so a binding
 * keeps pointing at the same views for as long as it exists.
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

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addComment;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView picConnector;

  @NonNull
  public final TextView postedTime;

  @NonNull
  public final CircleImageView profilePhoto;

  @NonNull
  public final ImageView report;

  @NonNull
  public final TextView retryUpload;

  /**
   * Same object as the root view, exposed under a public name; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout timeReplyContainer;

  @NonNull
  public final TextView likeTextView;

  @NonNull
  public final ProgressBar likeProgress;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView uploadStatus;

  @NonNull
  public final TextView viewLess;

  @NonNull
  public final TextView viewMore;

  @NonNull
  public final RelativeLayout viewMoreContainer;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private CommentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addComment,
      @NonNull TextView body, @NonNull TextView picConnector, @NonNull TextView postedTime,
      @NonNull CircleImageView profilePhoto, @NonNull ImageView report,
      @NonNull TextView retryUpload, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout timeReplyContainer, @NonNull TextView likeTextView,
      @NonNull ProgressBar likeProgress, @NonNull TextView reason, @NonNull TextView uploadStatus,
      @NonNull TextView viewLess, @NonNull TextView viewMore,
      @NonNull RelativeLayout viewMoreContainer) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.body = body;
    this.picConnector = picConnector;
    this.postedTime = postedTime;
    this.profilePhoto = profilePhoto;
    this.report = report;
    this.retryUpload = retryUpload;
    this.container = container;
    this.timeReplyContainer = timeReplyContainer;
    this.likeTextView = likeTextView;
    this.likeProgress = likeProgress;
    this.reason = reason;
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

  /**
   * Checks run top to bottom and stop at the first miss. If both body and report are absent, the
   * block breaks at body, so the message names body's resource, never report's.
   */
  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_comment;
      // findChildViewById returns null when no view under rootView carries the id. A view with the
      // right id but another class fails with ClassCastException here instead of breaking out.
      TextView addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.pic_connector;
      TextView picConnector = ViewBindings.findChildViewById(rootView, id);
      if (picConnector == null) {
        break missingId;
      }

      id = R.id.posted_time;
      TextView postedTime = ViewBindings.findChildViewById(rootView, id);
      if (postedTime == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      // The layout must declare CircleImageView, or a subclass of it, at profile_photo, or this
      // assignment fails with a cast error.
      CircleImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.retry_upload;
      TextView retryUpload = ViewBindings.findChildViewById(rootView, id);
      if (retryUpload == null) {
        break missingId;
      }

      // This cast runs only after the first seven lookups succeed. If rootView is not a
      // ConstraintLayout, bind throws ClassCastException here rather than reporting a later
      // missing id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.time_reply_container;
      RelativeLayout timeReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeReplyContainer == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView likeTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeTextView == null) {
        break missingId;
      }

      id = R.id.tv_like_progress;
      ProgressBar likeProgress = ViewBindings.findChildViewById(rootView, id);
      if (likeProgress == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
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

      // rootView is cast again for the private field, giving the same object already held in
      // container.
      return new CommentItemBinding((ConstraintLayout) rootView, addComment, body, picConnector,
          postedTime, profilePhoto, report, retryUpload, container, timeReplyContainer, likeTextView,
          likeProgress, reason, uploadStatus, viewLess, viewMore, viewMoreContainer);
    }
    // Runs only after a break. getResourceName turns the int id into its full resource name, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix is joined to the name and thrown as NullPointerException, even though no
    // null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
