/*
 * Binds a card layout whose root is itself a CardView to an image and four text views. bind stores
 * the root and also exposes it as the card field, so root and card are the same object. There is
 * no inflate method, so the caller supplies an inflated view.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class CardOverlayBinding implements ViewBinding {
    private final CardView root;
    public final CardView card;
    public final ImageView imageView;
    public final TextView titleText, subtitleText, captionText, footerText;

    private CardOverlayBinding(CardView root, ImageView imageView, CardView card, TextView titleText, TextView subtitleText, TextView captionText, TextView footerText) {
        this.root = root; this.imageView = imageView; this.card = card; this.titleText = titleText;
        this.subtitleText = subtitleText; this.captionText = captionText; this.footerText = footerText;
    }

    public static CardOverlayBinding bind(@NonNull View v) {
        int id;
        miss: {
        id = ViewIds.imageView3;
        ImageView iv = ViewBindings.findChildViewById(v, id);
        if (iv == null) break miss;
        // The cast sits between lookups. A root that is not a CardView throws ClassCastException
        // only after imageView3 has been found, and before any text view is checked.
        CardView card = (CardView) v;
        id = ViewIds.titleText4;
        TextView t = ViewBindings.findChildViewById(v, id);
        if (t == null) break miss;
        id = ViewIds.subtitleText3;
        TextView st = ViewBindings.findChildViewById(v, id);
        if (st == null) break miss;
        id = ViewIds.captionText;
        TextView ct = ViewBindings.findChildViewById(v, id);
        if (ct == null) break miss;
        id = ViewIds.footerText2;
        TextView ft = ViewBindings.findChildViewById(v, id);
        if (ft == null) break miss;
        // card is passed twice, once as the root and once as the card field.
        return new CardOverlayBinding(card, iv, card, t, st, ct, ft);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @NonNull @Override public CardView getRoot() { return root; }
}
