/*
 * Binds the lottie_list layout, whose root is a NestedScrollView containing a header, an icon, a
 * loading animation, a recycler list, three text views, a divider and a constraint barrier.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and either returns a complete instance or throws, naming the first absent id. The fields
 * are set once in the constructor and are read directly by callers.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.R;

public final class LottieListBinding implements ViewBinding {
    /**
     * A NestedScrollView, so getRoot hands callers the scrolling container itself rather than the
     * content inside it.
     */
    private final NestedScrollView rootView;

    /**
     * Found by the id listBarrier; a Barrier is a ConstraintLayout helper, so it needs an id like
     * any other view to be found.
     */
    public final Barrier contentBarrier;

    public final ImageView iconImage;

    public final LinearLayout headerLayout;

    /**
     * A LottieAnimationView found by the id loadingAnimation; like every field, it is non-null
     * once bind returns.
     */
    public final LottieAnimationView loadingAnimation;

    public final RecyclerView itemList;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView emptyText;

    /**
     * Found by the id listDivider and typed as plain View, so the lookup accepts any view class
     * with that id.
     */
    public final View divider;

    /**
     * Private, so bind is the single place instances are made, after every view has been found.
     */
    private LottieListBinding(@NonNull NestedScrollView rootView,
            @NonNull Barrier contentBarrier, @NonNull ImageView iconImage,
            @NonNull LinearLayout headerLayout, @NonNull LottieAnimationView loadingAnimation,
            @NonNull RecyclerView itemList, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView emptyText, @NonNull View divider) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.loadingAnimation = loadingAnimation;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false applies its layout parameters without attaching it, and
        // the call returns the scroll view root rather than the parent.
        View root = inflater.inflate(R.layout.lottie_list, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because addView is called on it without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.listBarrier;
            // findChildViewById looks through the views below the root, so children nested inside
            // inner containers are found too; null means the id is absent and ends the block.
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.listIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.loadingAnimation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.itemList;
            // Found by the id itemList; a RecyclerView in this tree is located the same way as the
            // other views, and this binding does no adapter setup.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.listSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.listDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The NestedScrollView cast runs only after all nine lookups pass, so a different root
            // type throws ClassCastException instead of the missing-view message.
            return new LottieListBinding((NestedScrollView) rootView, contentBarrier, iconImage,
                    headerLayout, loadingAnimation, itemList, titleText, subtitleText, emptyText,
                    divider);
        }
        // id still holds the failed id; with listSubtitleText missing and the earlier views
        // present, the name ends with id/listSubtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
