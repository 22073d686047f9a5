/*
 * Binds the comment screen layout, a RelativeLayout root, to typed fields: the comment list with
 * its swipe refresh and progress bars, the text entry area with reply info, and three included
 * layouts for blocked, empty and error states. inflate creates the tree from activity_comment and
 * hands it to bind. bind looks up every required child in a fixed order and fails on the first
 * missing id. Callers read the public fields after construction; none of them is reassigned.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class CommentActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView addComment;

  public final View backgroundView;

  /**
   * Blocked, empty and error states are included layouts, so each is held as its own binding
   * object built from the found view.
   */
  public final BlockedReasonBinding blockedState;

  public final ProgressBar bottomProgressBar;

  public final ImageView cancelReply;

  public final RelativeLayout commentContainer;

  public final ConstraintLayout commentEdittextContainer;

  public final EditText commentStrEdittext;

  public final FrameLayout dismissView;

  public final TextView divider;

  public final EmptyStateBinding emptyState;

  public final RetryErrorBinding errorState;

  public final TextView handle;

  public final ImageView icSpeech;

  public final ImageView ivRefresh;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refresh;

  public final LinearLayout replyInfoContainer;

  public final TextView replyInfoText;

  public final RelativeLayout rootLayout;

  public final ImageView test;

  private CommentActivityBinding(RelativeLayout rootView, ImageView addComment, View backgroundView,
      BlockedReasonBinding blockedState, ProgressBar bottomProgressBar, ImageView cancelReply,
      RelativeLayout commentContainer, ConstraintLayout commentEdittextContainer,
      EditText commentStrEdittext, FrameLayout dismissView, TextView divider,
      EmptyStateBinding emptyState, RetryErrorBinding errorState, TextView handle,
      ImageView icSpeech, ImageView ivRefresh, ProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout refresh, LinearLayout replyInfoContainer, TextView replyInfoText,
      RelativeLayout rootLayout, ImageView test) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.backgroundView = backgroundView;
    this.blockedState = blockedState;
    this.bottomProgressBar = bottomProgressBar;
    this.cancelReply = cancelReply;
    this.commentContainer = commentContainer;
    this.commentEdittextContainer = commentEdittextContainer;
    this.commentStrEdittext = commentStrEdittext;
    this.dismissView = dismissView;
    this.divider = divider;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.handle = handle;
    this.icSpeech = icSpeech;
    this.ivRefresh = ivRefresh;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.replyInfoContainer = replyInfoContainer;
    this.replyInfoText = replyInfoText;
    this.rootLayout = rootLayout;
    this.test = test;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater gives the root no layout params
   * from a parent.
   */
  public static CommentActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the view itself when asked, so bind receives
   * the inflated root rather than the parent that an attaching inflate would return. Passing
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  public static CommentActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches each required child in field order inside the labelled block; the first null lookup
   * breaks out with id still set to that view's constant.
   */
  public static CommentActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.add_comment;
      ImageView addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The found view is the root of an included layout and is handed to that layout's binding;
      // the raw view is not kept.
      id = R.id.blocked_state;
      View blockedState = ViewBindings.findChildViewById(rootView, id);
      if (blockedState == null) {
        break missingId;
      }
      BlockedReasonBinding binding_blockedState = BlockedReasonBinding.bind(blockedState);

      id = R.id.bottom_progress_bar;
      ProgressBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.cancel_reply;
      ImageView cancelReply = ViewBindings.findChildViewById(rootView, id);
      if (cancelReply == null) {
        break missingId;
      }

      id = R.id.comment_container;
      RelativeLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_edittext_container;
      ConstraintLayout commentEdittextContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentEdittextContainer == null) {
        break missingId;
      }

      id = R.id.comment_str_edittext;
      EditText commentStrEdittext = ViewBindings.findChildViewById(rootView, id);
      if (commentStrEdittext == null) {
        break missingId;
      }

      id = R.id.dismissView;
      FrameLayout dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      RetryErrorBinding binding_errorState = RetryErrorBinding.bind(errorState);

      id = R.id.handle;
      TextView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ic_speech;
      ImageView icSpeech = ViewBindings.findChildViewById(rootView, id);
      if (icSpeech == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // This id constant comes from a different package's R class than the others; the lookup and
      // failure handling are the same.
      id = com.facebook.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.reply_info_container;
      LinearLayout replyInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyInfoContainer == null) {
        break missingId;
      }

      id = R.id.reply_info_text;
      TextView replyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (replyInfoText == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than searched, so it is the same object getRoot
      // returns; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.test;
      ImageView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // Reached only when all 21 child lookups found a view, so no field of the result is null.
      return new CommentActivityBinding((RelativeLayout) rootView, addComment, backgroundView,
          binding_blockedState, bottomProgressBar, cancelReply, commentContainer,
          commentEdittextContainer, commentStrEdittext, dismissView, divider, binding_emptyState,
          binding_errorState, handle, icSpeech, ivRefresh, progressBar, recyclerView, refresh,
          replyInfoContainer, replyInfoText, rootLayout, test);
    }
    // getResourceName turns the saved id into its package:type/entry form, so a missing divider
    // yields a message ending in the divider's id name. A NullPointerException is thrown rather
    // than a partly filled binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
