/*
 * Binds the fees-warning bottom sheet layout to typed fields. inflate creates the view tree and
 * delegates to bind, which looks up each required child by id in a fixed order. Only when every
 * child is found does bind build the binding; otherwise it throws an exception naming the first
 * missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeesWarningBottomSheetBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final ImageView nextArrow;

    public final ImageView previousArrow;

    public final ConstraintLayout bottomSheet;

    public final View handle;

    public final ViewPager viewPager;

    private FeesWarningBottomSheetBinding(CoordinatorLayout root, ImageView nextArrow,
            ImageView previousArrow, ConstraintLayout bottomSheet, View handle,
            ViewPager viewPager) {
        this.root = root;
        this.nextArrow = nextArrow;
        this.previousArrow = previousArrow;
        this.bottomSheet = bottomSheet;
        this.handle = handle;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FeesWarningBottomSheetBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand when requested. With
        // attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.bottom_sheet_fees_details_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeesWarningBottomSheetBinding bind(View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // whose lookup just failed, and that id feeds the error message.
        int id;
        // Each null lookup breaks out of this block; the return inside it is reached only when all
        // five children were found.
        missingId: {
            id = R.id.bsFeesWarningNextArrow;
            ImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
            if (nextArrow == null) {
                break missingId;
            }

            id = R.id.bsFeesWarningPreviousArrow;
            ImageView previousArrow = ViewBindings.findChildViewById(rootView, id);
            if (previousArrow == null) {
                break missingId;
            }

            id = R.id.feesWarningBottomSheet;
            ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.handle;
            View handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.viewPagerFeesWarning;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout, so a layout with any other root type fails
            // here with ClassCastException.
            return new FeesWarningBottomSheetBinding((CoordinatorLayout) rootView, nextArrow,
                    previousArrow, bottomSheet, handle, viewPager);
        }
        // The numeric id is turned back into its resource name so the exception text identifies
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
