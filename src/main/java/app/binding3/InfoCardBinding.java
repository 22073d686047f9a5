/*
 * Wraps an info card whose CardView root holds a title row with a thumbnail, timestamp and expand
 * image, a comment view and an included web-view layout. inflate builds the tree and passes it to
 * bind. bind resolves each id in turn, wraps the include in its own binding and throws on the
 * first view not found. The root is stored twice, as rootView and as card, so both refer to the
 * same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;
import get.lokal.localnews.views.CommentView;

/**
 * View binding for {@code item_view_info_card.xml}.
 */
public final class InfoCardBinding implements ViewBinding {
  /**
   * The top-level layout element must be a CardView, because bind casts the root to that type
   * twice.
   */
  @NonNull
  private final CardView rootView;

  /**
   * CommentView is a custom view class from another package. The layout element with id
   * comment_section must be of that class, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CommentView commentSection;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final LinearLayout infoRootContainer;

  /**
   * Nested binding over the layout included as info_webView_container. Its inner views are reached
   * through this object.
   */
  @NonNull
  public final ActionWebViewBinding infoWebViewContainer;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * The same object as rootView. bind assigns the root itself here, so there is no id that could
   * be missing for this field.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private InfoCardBinding(@NonNull CardView rootView, @NonNull CommentView commentSection,
      @NonNull ImageView expand, @NonNull LinearLayout infoRootContainer,
      @NonNull ActionWebViewBinding infoWebViewContainer, @NonNull LinearLayout mainContainer,
      @NonNull CardView card, @NonNull ImageView thumbnail, @NonNull TextView timestamp,
      @NonNull TextView title, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.commentSection = commentSection;
    this.expand = expand;
    this.infoRootContainer = infoRootContainer;
    this.infoWebViewContainer = infoWebViewContainer;
    this.mainContainer = mainContainer;
    this.card = card;
    this.thumbnail = thumbnail;
    this.timestamp = timestamp;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the card root itself because attachToRoot is false. A parent, if given,
    // only supplies layout parameters. addView below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_view_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.comment_section;
      CommentView commentSection = ViewBindings.findChildViewById(rootView, id);
      if (commentSection == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.info_root_container;
      LinearLayout infoRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoRootContainer == null) {
        break missingId;
      }

      id = R.id.info_webView_container;
      // Fetched as a plain View first, so a missing include is reported under its own id. Only
      // then is it wrapped by ActionWebViewBinding.bind, and anything that call throws propagates
      // and ends binding.
      View infoWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoWebViewContainer == null) {
        break missingId;
      }
      ActionWebViewBinding binding_infoWebViewContainer = ActionWebViewBinding.bind(infoWebViewContainer);

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root stands in for a lookup here. If the root is not a CardView, this cast throws
      // ClassCastException before thumbnail and the later ids are checked.
      CardView card = (CardView) rootView;

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Arguments mirror the constructor's order. Several have the same type, three LinearLayouts
      // and two ImageViews, so a swap would compile and silently bind the wrong view.
      return new InfoCardBinding((CardView) rootView, commentSection, expand, infoRootContainer,
          binding_infoWebViewContainer, mainContainer, card, thumbnail, timestamp, title,
          titleContainer);
    }
    // Reached only by a break. For example, if everything up to timestamp exists but the title id
    // is absent, the message names that title id and title_container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
