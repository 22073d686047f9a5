/*
 * Binds the job-summary layout into public fields: a ConstraintLayout holding a Barrier, an image,
 * a LinearLayout, three TextViews, an AccurateWidthTextView and a divider. bind walks the children
 * in a fixed order and, on the first null, leaves the labelled block so the throw reports that
 * child's resource name. The root is exposed twice, through getRoot and as contentLayout, because
 * both come from the same cast of v. inflate inflates LayoutIds.jobSummary against the optional
 * parent and then binds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.jobs.ui.widgets.AccurateWidthTextView;

import res.LayoutIds;
import res.ViewIds;

public final class JobSummaryBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final Barrier barrier;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final ConstraintLayout contentLayout;
    public final TextView titleText, subtitleText, detailText;
    public final AccurateWidthTextView priceText;
    public final View divider;

    private JobSummaryBinding(ConstraintLayout root, Barrier barrier, ImageView imageView, LinearLayout linearLayout, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, TextView detailText, AccurateWidthTextView priceText, View divider) {
        this.root = root;
        this.barrier = barrier;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.divider = divider;
    }

    public static JobSummaryBinding bind(@NonNull View v) {
        int id;
        miss: {
        // Barrier is a ConstraintLayout helper view that still has an ID, so it is looked up and
        // required like any other child.
        id = ViewIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(v, id);
        if (barrier == null) break miss;
        id = ViewIds.imageView2;
        ImageView imageView = ViewBindings.findChildViewById(v, id);
        if (imageView == null) break miss;
        id = ViewIds.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(v, id);
        if (linearLayout == null) break miss;
        // The cast sits after three successful lookups. A root that is not a ConstraintLayout
        // fails here with ClassCastException, before the text views are checked.
        ConstraintLayout contentLayout = (ConstraintLayout) v;
        id = ViewIds.titleText3;
        TextView title = ViewBindings.findChildViewById(v, id);
        if (title == null) break miss;
        id = ViewIds.subtitleText2;
        TextView subtitle = ViewBindings.findChildViewById(v, id);
        if (subtitle == null) break miss;
        id = ViewIds.detailText2;
        TextView detail = ViewBindings.findChildViewById(v, id);
        if (detail == null) break miss;
        id = ViewIds.priceText2;
        AccurateWidthTextView price = ViewBindings.findChildViewById(v, id);
        if (price == null) break miss;
        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(v, id);
        if (divider == null) break miss;
        // contentLayout fills both the root and the contentLayout parameters, so the two fields
        // always refer to one object.
        return new JobSummaryBinding(contentLayout, barrier, imageView, linearLayout, contentLayout, title, subtitle, detail, price, divider);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static JobSummaryBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.jobSummary, p, false);
        // addView takes the view before bind, so p must be non-null when attach is true.
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
