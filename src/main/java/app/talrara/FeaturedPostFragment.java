/*
 * Shows one featured post as a card. A boolean in the arguments picks the classified or regular
 * layout, and the FeaturedPost parcel fills the title, the image, a blurred backdrop and an
 * optional action button. A tap on the card or the button becomes a FeaturedPostClickEvent
 * carrying the post, its position, the classified flag and whether the button was the source. That
 * event is then passed to EventBus.getDefault().post.
 */
package app.talrara;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.events.FeaturedPostClickEvent;
import app.media.ImageLoader;
import app.navigation.Logger;

import get.lokal.localjobs.R;

import lokal.libraries.common.api.datamodels.featured.FeaturedPost;

import org.greenrobot.eventbus.EventBus;

public class FeaturedPostFragment extends Fragment implements View.OnClickListener {

    private FeaturedPost featuredPost;
    /**
     * Index read from the "position" argument, 0 when absent, and sent back in every click event.
     */
    private int position;

    ImageView thumbnail, blurView;
    TextView title;
    ViewGroup cardContainer;
    TextView actionButton;
    private boolean isClassified = false;

    /**
     * Factory method.
     */
    public static FeaturedPostFragment newInstance(Bundle bundle) {
        FeaturedPostFragment featuredPostFragment = new FeaturedPostFragment();
        featuredPostFragment.setArguments(bundle);
        return featuredPostFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A button tap sets actionClick to true. A card tap carries the same data with false,
            // which is the only way to tell the two apart.
            case R.id.action_btn:
                FeaturedPostClickEvent featuredPostClickEvent = new FeaturedPostClickEvent();
                featuredPostClickEvent.setPosition(position);
                featuredPostClickEvent.setFeaturedPost(featuredPost);
                featuredPostClickEvent.setClassified(isClassified);
                featuredPostClickEvent.setActionClick(true);
                EventBus.getDefault().post(featuredPostClickEvent);
                break;
            case R.id.featured_card_container:
                FeaturedPostClickEvent fpClickEvent = new FeaturedPostClickEvent();
                fpClickEvent.setPosition(position);
                fpClickEvent.setFeaturedPost(featuredPost);
                fpClickEvent.setClassified(isClassified);
                fpClickEvent.setActionClick(false);
                EventBus.getDefault().post(fpClickEvent);
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            // Read before inflation because it chooses the layout. Without arguments the fragment
            // falls back to the regular card.
            isClassified = args.getBoolean("is_classified_featured_post_extra", false);
        }
        Logger.logDebug("debug_lokal : FeatureFragment", "onCreateView: isClassifiedFeaturedPost: " + isClassified);

        int layoutId = isClassified ? R.layout.item_view_classified_featured_image_card : R.layout.item_view_featured_image_card;
        View root = inflater.inflate(layoutId, container, false);
        thumbnail = root.findViewById(R.id.thumbnail);
        blurView = root.findViewById(R.id.blurr_view);
        title = root.findViewById(com.facebook.R.id.title);
        cardContainer = root.findViewById(R.id.featured_card_container);
        actionButton = root.findViewById(R.id.action_btn);

        // Without arguments the views are inflated but left empty, and no click listeners are set.
        if (args != null) {
            // featured_post_extra must be present whenever arguments exist, because the lines
            // below dereference featuredPost without a null check.
            featuredPost = args.getParcelable("featured_post_extra");
            position = args.getInt("position");

            // findViewById returns null when the chosen layout has no action_btn view, so the
            // button is handled only if it exists.
            if (actionButton != null) {
                // Null or empty button text hides the button and sets no listener on it, so only
                // card taps produce events.
                if (!TextUtils.isEmpty(featuredPost.getButtonText())) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(featuredPost.getButtonText());
                    actionButton.setOnClickListener(this);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }
            title.setText(featuredPost.getTitle());
            String imageUrl = featuredPost.getImage();
            // The same URL feeds the sharp thumbnail and a blurred copy in the backdrop view, each
            // with its own placeholder drawable.
            ImageLoader.loadImage(getContext(), imageUrl, thumbnail, R.drawable.rounded_rectangle_dark_placeholder);
            ImageLoader.loadBlurredImage(getContext(), imageUrl, blurView, R.drawable.placeholder_image);
            cardContainer.setOnClickListener(this);
        }

        return root;
    }
}
