/*
 * Binds the image-pair layout, a ConstraintLayout holding two LokalImageViews and two
 * LokalTextViews, into typed fields. inflate creates it from LayoutIds.imagePair and calls bind.
 * bind checks the children in the order left image, right image, top text, bottom text, and
 * reports the first absent one by resource name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ImagePairBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final LokalImageView leftImage, rightImage;
    public final LokalTextView topText, bottomText;

    private ImagePairBinding(ConstraintLayout r, LokalImageView li, LokalImageView ri, LokalTextView tt, LokalTextView bt) {
        this.root = r; leftImage = li; rightImage = ri; topText = tt; bottomText = bt;
    }

    public static ImagePairBinding bind(@NonNull View v) {
        int id;
        miss: {
        id = ViewIds.leftImage;
        LokalImageView li = ViewBindings.findChildViewById(v, id);
        if (li == null) break miss;
        id = ViewIds.rightImage;
        LokalImageView ri = ViewBindings.findChildViewById(v, id);
        if (ri == null) break miss;
        id = ViewIds.topText;
        LokalTextView tt = ViewBindings.findChildViewById(v, id);
        if (tt == null) break miss;
        // bottomText is looked up under ViewIds.footerText2, the same ID CardOverlayBinding uses
        // for its footer. The layout must therefore hold a LokalTextView with that ID, or bind
        // throws.
        id = ViewIds.footerText2;
        LokalTextView bt = ViewBindings.findChildViewById(v, id);
        if (bt == null) break miss;
        return new ImagePairBinding((ConstraintLayout) v, li, ri, tt, bt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static ImagePairBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.imagePair, p, false);
        // With attach true the view joins p before bind runs, so a bind failure leaves it
        // attached.
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
