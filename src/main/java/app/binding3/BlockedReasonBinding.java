/*
 * Holds typed references to the two text views of a blocked-reason layout whose root is a
 * LinearLayout. bind() looks each child up by id in a fixed order. If every lookup succeeds, it
 * builds the binding through the private constructor; otherwise it throws, naming the first id it
 * could not find. getRoot() returns the same root view that was passed to bind().
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlockedReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockedReasonText;

  @NonNull
  public final TextView readCommentText;

  private BlockedReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockedReasonText, @NonNull TextView readCommentText) {
    this.rootView = rootView;
    this.blockedReasonText = blockedReasonText;
    this.readCommentText = readCommentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedReasonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump past the return with id still holding the id
    // just tried, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.blocked_reason;
      TextView blockedReasonText = ViewBindings.findChildViewById(rootView, id);
      if (blockedReasonText == null) {
        break missingId;
      }

      id = R.id.read_comment_guideline;
      TextView readCommentText = ViewBindings.findChildViewById(rootView, id);
      if (readCommentText == null) {
        break missingId;
      }

      return new BlockedReasonBinding((LinearLayout) rootView, blockedReasonText, readCommentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
