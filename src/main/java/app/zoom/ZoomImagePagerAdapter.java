/*
 * Supplies one page per image in a list held by reference. Each page inflates the zoom container
 * layout, loads its image into a ZoomPanImageView through ImageLoader, and registers a zoom
 * callback that switches swiping on the owning pager on or off. The inflated view also serves as
 * the page key, so isViewFromObject compares by identity and destroyItem removes that same object.
 */
package app.zoom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager;
import lokal.libraries.common.ui.widgets.ZoomPanImageView;

import app.helpers.ColorResources;
import app.helpers.Ids;
import app.helpers.Layouts;

import app.media.ImageLoader;

/**
 * Pager adapter showing zoomable images; paging is disabled while an image is zoomed in.
 */
public class ZoomImagePagerAdapter extends PagerAdapter {

    public interface ZoomChangeListener {
        void onZoomChanged(float zoomFactor);
    }

    /**
     * Held by reference, so getCount reflects later changes to the list; the pager still picks
     * them up only after notifyDataSetChanged.
     */
    private final ArrayList<Image> images;
    private final Activity activity;
    private final CustomSwipeableViewPager pager;

    public ZoomImagePagerAdapter(Activity activity, ArrayList<Image> images, CustomSwipeableViewPager pager) {
        this.activity = activity;
        this.images = images;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(activity).inflate(Layouts.zoom_image_container, container, false);
        ZoomPanImageView zpImageView = itemView.findViewById(Ids.zpImageView);
        ImageLoader.loadImageCropped(activity, images.get(position).getImage(), zpImageView, ColorResources.imagePlaceholder);
        // Paging stays on only while the factor is at most 1: zooming to 1.5 disables swiping and
        // returning to 1.0 enables it again. Every page writes to the same pager, so the most
        // recent change wins.
        zpImageView.setZoomChangeListener(zoomFactor -> pager.setPagingEnabled(zoomFactor <= 1));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Expects the zoom_image_container layout to have a RelativeLayout root; any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
