/*
 * Static helpers that start image loads from URLs, bitmaps or a Uri through GlideRequestFactory,
 * delivering the result into an ImageView or a caller-supplied target. The ImageView loaders
 * mostly share one prelude. First, isContextAlive decides whether to load at all, and a dead
 * context gets the placeholder resource set directly. Then an empty URL string is replaced by null
 * before the request is built. The target-based loaders skip that prelude, and applyColorOverlay
 * serves only loadTintedBlurredImage, tinting the bitmap it receives.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.function.Consumer;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.env.GlideRequestFactory;
import helpers.ColorResources;
import listeners.PictureRequestListener;

public class ImageLoader {

    /**
     * Draws the source into a new ARGB_8888 bitmap so the source itself is never painted on, then
     * fills it with the image_tint color in SRC_ATOP mode. That mode keeps each pixel's alpha and
     * lays the tint over its color, so fully transparent areas stay transparent. Each call
     * allocates a new bitmap the size of the source.
     */
    private static Bitmap applyColorOverlay(Bitmap source, Context context) {
        Bitmap mutableBitmap = Bitmap.createBitmap(source.getWidth(),
                source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(source, 0, 0, null);

        Paint colorPaint = new Paint();
        colorPaint.setColor(
                ContextCompat.getColor(context, ColorResources.image_tint)
        );

        canvas.drawColor(colorPaint.getColor(), PorterDuff.Mode.SRC_ATOP);
        return mutableBitmap;
    }

    /**
     * Takes an already decoded bitmap, so there is no URL to normalize; only the context check
     * guards the load.
     */
    public static void loadBitmapWithTransform(Context context,
                                               Bitmap bitmap, ImageView view,
                                               int placeholder) {
        // With a null context, or an Activity context that is destroyed or finishing, the
        // placeholder resource is set straight on the view and no request starts.
        if (!isContextAlive(context)) {
            view.setImageResource(placeholder);
            return;
        }
        GlideRequestFactory.with(context)
                .asBitmap()
                .transform(new BlurTransformation(40))
                .load(bitmap)
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }

    /**
     * Loads a bitmap directly into the given image view with a basic error+placeholder fallback.
     *
     * @param context     the context
     * @param bitmap      the bitmap to load into the image view host
     * @param imageView   the image view host
     * @param placeholder the drawable resource id to use as placeholder and error
     */
    public static void setBitmapOrPlaceholder(Context context, Bitmap bitmap, ImageView imageView, int placeholder) {
        if (!isContextAlive(context)) {
            imageView.setImageResource(placeholder);
            return;
        }

        GlideRequestFactory.with(context)
                .load(bitmap)
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Loads an image with a transformation directly into a target.
     */
    public static void loadBlurredIntoTarget(Context context, String imageUrl,
                                             Target<Bitmap> target, int placeholder) {
        // There is no isContextAlive check or empty-URL replacement here, and the result goes to
        // the given target, so the view-side placeholder fallback used by the other loaders does
        // not apply.
        GlideRequestFactory.with(context)
                .asBitmap()
                .transform(new BlurTransformation(20, 3))
                .load(imageUrl).placeholder(placeholder)
                .error(placeholder)
                .into(target);
    }

    public static void loadImage(Context context, String url,
                                 ImageView target, int placeholderRes) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        // An empty string becomes null, so the request receives a null model rather than an empty
        // address; a null or non-empty URL is left as it is.
        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .into(target);
    }

    /**
     * ratioWidth and ratioHeight are handed straight to RequestOptions.override, so they serve as
     * the requested load width and height.
     */
    public static void loadImageWithSize(Context context, String url,
                                         ImageView target, int ratioWidth,
                                         int ratioHeight, int placeholderRes) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        // The override needs both values positive. For example, 300 and 200 take this branch with
        // override(300, 200), while 0 and 200, or -1 and 200, take the plain request below.
        if (ratioWidth > 0 && ratioHeight > 0) {
            RequestOptions options = new RequestOptions()
                    .override(ratioWidth, ratioHeight)
                    .centerCrop();

            GlideRequestFactory.with(context)
                    .load(url)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .apply(options)
                    .into(target);
        } else {
            GlideRequestFactory.with(context)
                    .load(url)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .centerCrop()
                    .into(target);
        }
    }

    public static void loadImageCropped(Context context, String url,
                                        ImageView target, int placeholderRes) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        // The bitmap cross-fades in through BitmapTransitionOptions.withCrossFade instead of
        // appearing at once.
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .transition(BitmapTransitionOptions.withCrossFade())
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .into(target);
    }

    /**
     * Unlike loadIntoTargetCenterCrop, an empty imageUrl is passed on unchanged, and there is no
     * context check.
     */
    public static void loadIntoTarget(Context context, String imageUrl,
                                      Target<Bitmap> target, int placeholder) {
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target);
    }

    public static void loadBlurredImage(Context context, String url,
                                        ImageView target, int placeholderRes) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .asBitmap()
                .transform(new BlurTransformation(40, 3))
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(target);
    }

    public static void loadTintedBlurredImage(Context context, String url,
                                              ImageView target, int placeholderRes) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        // The load is delivered to a target bound to the view, so a newer load into the same view
        // cancels this one. onResourceReady sets a tinted copy made by applyColorOverlay, so every
        // delivery allocates a new bitmap.
        GlideRequestFactory.with(context)
                .asBitmap()
                .transform(new BlurTransformation(40, 3))
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(new CustomViewTarget<ImageView, Bitmap>(target) {
                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        target.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        target.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Apply color overlay using Canvas
                        Bitmap overlayBitmap = applyColorOverlay(resource, context);
                        target.setImageBitmap(overlayBitmap);
                    }

                    // Nothing happens on clear, so the view keeps the last tinted bitmap it was
                    // given.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public static void loadImageWithCallback(Context context, String url,
                                             ImageView target, int placeholderRes,
                                             Consumer<Boolean> callback) {

        // This is set before the context check, so the dead-context path also ends in FIT_CENTER.
        target.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // On this path the callback is never called, so a caller waiting on it gets neither true
        // nor false.
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fitCenter()
                .listener(new RequestListener<>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> requestTarget, boolean isFirstResource) {
                        // Returning false leaves Glide's normal failure handling running on the
                        // target; the scale type stays FIT_CENTER.
                        callback.accept(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> requestTarget, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Switching to CENTER_CROP only on success keeps placeholders and failures
                        // fitted, while a loaded image fills the view; false lets Glide set the
                        // drawable as usual.
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        callback.accept(true);
                        return false;
                    }
                })
                .into(target);
    }

    public static void loadOriginalImage(Context context, String url,
                                         ImageView target, int placeholderRes) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .override(Integer.MIN_VALUE)
                .into(target);
    }

    public static void loadImageWithTransform(Context context, String url,
                                              ImageView target, int placeholderRes,
                                              BitmapTransformation transformation) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderRes);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .load(url)
                .transform(new CenterCrop(), transformation)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(target);
    }

    /**
     * A dead context here returns without touching the view, so the view keeps whatever it showed
     * before, unlike the loaders that set the placeholder.
     */
    public static void loadThumbnail(Context context, String url, ImageView target, int placeholderId) {
        if (!isContextAlive(context)) {
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        // Set image thumbnail of specific image size 150/150
        RequestOptions requestOptions = new RequestOptions()
                .override(150, 150);
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(target);
    }

    public static void loadCenterCroppedImage(Context context, String url,
                                              ImageView target, int placeholderId) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderId);
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(placeholderId)
                .error(placeholderId)
                .centerCrop()
                .into(target);
    }

    /**
     * There is no context check; the Uri, null included, is handed to the request as given.
     */
    public static void loadUriImage(Context context, Uri uri, int defaultImage, ImageView targetImageView) {
        GlideRequestFactory.with(context)
                .load(uri)
                .error(defaultImage)
                .placeholder(defaultImage)
                .into(targetImageView);
    }

    public static void loadImageWithStrategy(Context context, String imageUrl, ImageView target, int placeholderResId) {
        if (!isContextAlive(context)) {
            target.setImageResource(placeholderResId);
            return;
        }

        if (imageUrl != null && imageUrl.isEmpty()) {
            imageUrl = null;
        }
        GlideRequestFactory.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .centerCrop()
                .into(target);
    }
    /**
     * There is no isContextAlive check here; only the empty-URL replacement runs before the
     * request.
     */
    public static void loadIntoTargetCenterCrop(Context context, String url, SimpleTarget<Bitmap> target, int placeholder) {
        if (url != null && url.isEmpty()){
            url = null;
        }
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .transition(BitmapTransitionOptions.withCrossFade())
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(target);
    }
    /**
     * A dead context returns without setting the placeholder, which leaves the view as it was.
     */
    public static void loadSvgImage(Context context, String url, ImageView target, int placeholderRes) {
        if (!isContextAlive(context)) {
            return;
        }

        if (url != null && url.isEmpty()) {
            url = null;
        }

        GlideRequestFactory.with(context)
                .as(PictureDrawable.class)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .listener(new PictureRequestListener())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .load(url)
                .into(target);
    }

    public static void clearImageRequest(Context context, Target<?> target) {
        GlideRequestFactory.with(context).clear(target);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, so a themed wrapper around an
     * Activity is judged by that Activity. The loop stops if a wrapper reports itself as its own
     * base, which would otherwise never end. Only a null context, or a destroyed or finishing
     * Activity, yields false; an application context counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() == context) {
                break;
            }
            context = contextWrapper.getBaseContext();
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An Activity that has called finish but is not yet destroyed is already treated as
            // dead, so no load starts while it exits.
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;
    }
}
