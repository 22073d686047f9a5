/*
 * View binding for a layout whose root is itself the balloon library's anchor overlay view.
 * inflate builds the layout from ResourceIds.secondaryLayoutId and hands the root to bind. bind
 * casts the root and exposes it both as getRoot and as overlayView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.balloon.ResourceIds;

import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

import androidx.viewbinding.ViewBinding;

public final class AnchorOverlayBinding implements ViewBinding {

    @NonNull
    private final BalloonAnchorOverlayView rootView;

    @NonNull
    public final BalloonAnchorOverlayView overlayView;

    private AnchorOverlayBinding(
            @NonNull BalloonAnchorOverlayView rootView,
            @NonNull BalloonAnchorOverlayView overlayView) {
        this.rootView = rootView;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public BalloonAnchorOverlayView getRoot() {
        return rootView;
    }

    @NonNull
    public static AnchorOverlayBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and adding the view afterwards makes root the layout's own
        // root, not the parent. attachToParent set to true needs a non-null parent.
        final var root = inflater.inflate(ResourceIds.secondaryLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnchorOverlayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup: both fields reference the same object. A root of any other
        // type fails this cast with ClassCastException.
        final var overlayView = (BalloonAnchorOverlayView) rootView;

        return new AnchorOverlayBinding((BalloonAnchorOverlayView) rootView, overlayView);
    }
}
