/*
 * Locates ten required descendants of a CardView root by id, among them Google Mobile Ads
 * NativeAdView and MediaView instances, text views, an icon image and a divider, and holds typed,
 * final references to them. Both inflate overloads create the tree from Layouts.nativeAd and pass
 * it to bind, which is the only caller of the private constructor. bind stops at the first absent
 * view and throws a NullPointerException that names it, so every field of a returned instance is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdBinding implements ViewBinding {
    private final CardView root;
    public final TextView advertiserText;
    public final NativeAdView nativeAdView;
    public final RelativeLayout bodyLayout;
    public final TextView bodyText;
    public final AppCompatTextView callToAction;
    public final TextView headlineText;
    public final TextView titleView;
    public final ImageView iconImage;
    public final MediaView mediaView;
    /**
     * cardContainer and root receive the same cast of rootView in bind, so they are one CardView
     * object reached under two names.
     */
    public final CardView cardContainer;
    public final View dividerView;

    private NativeAdBinding(
            CardView root,
            TextView advertiserText,
            NativeAdView nativeAdView,
            RelativeLayout bodyLayout,
            TextView bodyText,
            AppCompatTextView callToAction,
            TextView headlineText,
            TextView titleView,
            ImageView iconImage,
            MediaView mediaView,
            CardView cardContainer,
            View dividerView) {
        this.root = root;
        this.advertiserText = advertiserText;
        this.nativeAdView = nativeAdView;
        this.bodyLayout = bodyLayout;
        this.bodyText = bodyText;
        this.callToAction = callToAction;
        this.headlineText = headlineText;
        this.titleView = titleView;
        this.iconImage = iconImage;
        this.mediaView = mediaView;
        this.cardContainer = cardContainer;
        this.dividerView = dividerView;
    }

    @Override
    public CardView getRoot() {
        return root;
    }

    /**
     * With a null parent the inflater derives no layout parameters from a container. Because
     * attachToParent is false, the null parent never reaches addView.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NativeAdBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // false is always passed here, and attaching is done only by the explicit addView below. A
        // true attachToParent with a null parent fails at that addView call.
        View view = inflater.inflate(Layouts.nativeAd, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup searches below rootView and casts the result to the field's type. A view with
     * the right id but another class fails with ClassCastException rather than the missing-view
     * error.
     */
    public static NativeAdBinding bind(View rootView) {
        int id = Ids.advertiserText;
        TextView advertiserText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (advertiserText != null) {
            id = Ids.nativeAdView;
            NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView != null) {
                id = Ids.bodyLayout;
                RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (bodyLayout != null) {
                    id = Ids.bodyText;
                    TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (bodyText != null) {
                        id = Ids.callToAction;
                        AppCompatTextView callToAction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (callToAction != null) {
                            id = Ids.headlineText;
                            TextView headlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (headlineText != null) {
                                id = Ids.titleView;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleView != null) {
                                    id = Ids.iconImage;
                                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        id = Ids.mediaView;
                                        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
                                        if (mediaView != null) {
                                            // The root is cast here, after nine lookups have
                                            // succeeded and before the divider lookup. A root that
                                            // is not a CardView therefore raises
                                            // ClassCastException even if dividerView is also
                                            // missing.
                                            CardView cardContainer = (CardView) rootView;
                                            id = Ids.dividerView;
                                            // Taken as a plain View with no cast, so any view
                                            // class under this id is accepted; only its presence
                                            // is checked.
                                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                                            if (dividerView != null) {
                                                return new NativeAdBinding(cardContainer,
                                                        advertiserText,
                                                        nativeAdView,
                                                        bodyLayout,
                                                        bodyText,
                                                        callToAction,
                                                        headlineText,
                                                        titleView,
                                                        iconImage,
                                                        mediaView,
                                                        cardContainer,
                                                        dividerView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds that lookup's id. For
        // example, if iconImage is absent, id is Ids.iconImage, the mediaView and divider lookups
        // never run, and getResourceName gives that id's package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
