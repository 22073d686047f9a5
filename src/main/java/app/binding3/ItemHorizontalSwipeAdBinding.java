/*
 * Binds the horizontally swiped custom ad item: a CardView root with a header bar, a nested
 * single-ad binding, a multi-image RecyclerView and a title. inflate creates the view detached,
 * attaches it on request, and calls bind. bind resolves the children in order and throws with the
 * first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHorizontalSwipeAdBinding implements ViewBinding {
    private final CardView rootView;

    public final CardView cardView;

    public final View headerBar;

    public final FeedSingleAdBinding imageHolder;

    public final RecyclerView multiImageList;

    public final TextView titleText;

    private ItemHorizontalSwipeAdBinding(CardView rootView, CardView cardView, View headerBar,
            FeedSingleAdBinding imageHolder, RecyclerView multiImageList, TextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.headerBar = headerBar;
        this.imageHolder = imageHolder;
        this.multiImageList = multiImageList;
        this.titleText = titleText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemHorizontalSwipeAdBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_horizontal_swipe_feed_custom_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHorizontalSwipeAdBinding bind(View rootView) {
        int id;
        missingId: {
            // cardView is the root cast to CardView, made before any id is set, so it duplicates
            // rootView in the constructor below.
            CardView cardView = (CardView) rootView;

            id = R.id.hb1;
            View headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = com.facebook.R.id.image;
            // Looked up as a plain View because it is handed to another binding rather than stored
            // directly.
            View imageHolder = ViewBindings.findChildViewById(rootView, id);
            if (imageHolder == null) {
                break missingId;
            }
            // FeedSingleAdBinding.bind checks its own children and can throw before the remaining
            // lookups here run.
            FeedSingleAdBinding imageHolderBinding = FeedSingleAdBinding.bind(imageHolder);

            id = R.id.rvAdMultiImage;
            RecyclerView multiImageList = ViewBindings.findChildViewById(rootView, id);
            if (multiImageList == null) {
                break missingId;
            }

            id = R.id.tvAdOfferTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded and the nested binding was built.
            return new ItemHorizontalSwipeAdBinding((CardView) rootView, cardView, headerBar,
                    imageHolderBinding, multiImageList, titleText);
        }
        // Reached only after a break, when id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
