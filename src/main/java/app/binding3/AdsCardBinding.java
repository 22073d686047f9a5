/*
 * Binds an already-inflated ad card view to typed fields; this class offers no inflate, so callers
 * must supply the view themselves. bind resolves six children by id in order, including an
 * included layout that gets its own nested binding. If a lookup fails, bind throws with the
 * resource name of the missing id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdsCardBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView actionText;

    public final LokalButton button;

    public final Barrier barrier;

    public final ImageView brandContainer;

    public final ImageView image;

    public final ItemFeedbackBinding includedLayout;

    public final CardView cardView;

    private AdsCardBinding(CardView rootView, TextView actionText, LokalButton button,
            Barrier barrier, ImageView brandContainer, ImageView image,
            ItemFeedbackBinding includedLayout, CardView cardView) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.button = button;
        this.barrier = barrier;
        this.brandContainer = brandContainer;
        this.image = image;
        this.includedLayout = includedLayout;
        this.cardView = cardView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static AdsCardBinding bind(View rootView) {
        int id;
        // A break from any lookup skips the constructor; id then still names the view that was not
        // found.
        missingId: {
            id = R.id.ads_action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.ads_btn;
            LokalButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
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

            // This id comes from the com.facebook R class rather than the app's own, so the layout
            // must use that id for its image.
            id = com.facebook.R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // The included view is bound through ItemFeedbackBinding.bind, which can throw for its
            // own missing children before this binding is built.
            ItemFeedbackBinding includedLayout = ItemFeedbackBinding.bind(include2);

            // cardView is the root itself, not a child lookup, so cardView and getRoot() return
            // the same object.
            CardView cardView = (CardView) rootView;

            return new AdsCardBinding((CardView) rootView, actionText, button, barrier, brandContainer, image, includedLayout, cardView);
        }
        // Reached only through a break, when id holds the failing lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
