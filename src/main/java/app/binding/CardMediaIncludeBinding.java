/*
 * Finds the media include's views under a given root and holds them, with the nested
 * download-state include wrapped in its own UploadStateBinding; bind is the only way to create
 * one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

/**
 * Binds the media include of a classified card: the play indicator, the video size and the
 * download state.
 */
public final class CardMediaIncludeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playIndicator;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final UploadStateBinding uploadState;

  private CardMediaIncludeBinding(@NonNull FrameLayout rootView, @NonNull ImageView playIndicator,
      @NonNull TextView sizeText, @NonNull UploadStateBinding uploadState) {
    this.rootView = rootView;
    this.playIndicator = playIndicator;
    this.sizeText = sizeText;
    this.uploadState = uploadState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMediaIncludeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the one being tried, so breaking out at the
    // first miss leaves the missing view's id for the message.
    missingId: {
      id = R.id.play_indicator;
      ImageView playIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playIndicator == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.upload_state;
      View uploadState = ViewBindings.findChildViewById(rootView, id);
      if (uploadState == null) {
        break missingId;
      }
      // The include's root is bound on its own; UploadStateBinding.bind throws in the same way if
      // a view inside it is missing.
      UploadStateBinding binding_uploadState = UploadStateBinding.bind(uploadState);

      // The root has to be a FrameLayout for this cast.
      return new CardMediaIncludeBinding((FrameLayout) rootView, playIndicator, sizeText,
          binding_uploadState);
    }
    // A missing size_text, for example, gives a name of the form package:id/size_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
