/*
 * Wraps an ad card built around a WebView: a CardView root with an included action bar, ad text, a
 * LokalButton, a brand image and a ConstraintLayout Barrier. bind takes a tree inflated elsewhere,
 * checks each id in order and wraps the include in an ItemFeedbackBinding. It throws on the first
 * view not found. The root also fills card.
 */
package app.binding3;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class WebViewCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested binding for the include with id actionBar, not a platform action bar.
   */
  @NonNull
  public final ItemFeedbackBinding actionBar;

  @NonNull
  public final TextView adsActionText;

  @NonNull
  public final LokalButton adsButton;

  /**
   * A Barrier is a View subclass with its own id, so it is looked up like any child, and its
   * absence also fails bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView brandContainer;

  /**
   * The same object as rootView. It is assigned from the root in bind, with no id lookup.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final WebView webView;

  private WebViewCardBinding(@NonNull CardView rootView, @NonNull ItemFeedbackBinding actionBar,
      @NonNull TextView adsActionText, @NonNull LokalButton adsButton, @NonNull Barrier barrier,
      @NonNull ImageView brandContainer, @NonNull CardView card, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.adsActionText = adsActionText;
    this.adsButton = adsButton;
    this.barrier = barrier;
    this.brandContainer = brandContainer;
    this.card = card;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      // Fetched as a plain View so a missing include reports the actionBar id. Whatever
      // ItemFeedbackBinding.bind throws propagates before the other ids are checked.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ItemFeedbackBinding binding_actionBar = ItemFeedbackBinding.bind(actionBar);

      id = R.id.ads_action_text;
      TextView adsActionText = ViewBindings.findChildViewById(rootView, id);
      if (adsActionText == null) {
        break missingId;
      }

      id = R.id.ads_btn;
      LokalButton adsButton = ViewBindings.findChildViewById(rootView, id);
      if (adsButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.brand_container;
      ImageView brandContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandContainer == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, before the webview id is
      // checked.
      CardView card = (CardView) rootView;

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the order of the fields.
      return new WebViewCardBinding((CardView) rootView, binding_actionBar, adsActionText, adsButton,
          barrier, brandContainer, card, webView);
    }
    // id holds the failed lookup. For example, if only webview is absent, every earlier check has
    // passed and the message names webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
