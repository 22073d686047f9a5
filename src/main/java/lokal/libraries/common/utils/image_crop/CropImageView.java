/*
 * A view that decodes an image from a Uri, shows it fitted and centred, and dims everything
 * outside a centred crop frame whose shape follows the CropMode. load, crop and save only build
 * request objects; their callback or execute methods submit work to one single-thread executor, so
 * jobs run one at a time in the order they were submitted. Results and errors come back through
 * uiHandler, so listeners run on the main thread. updateRects derives imageRect and frameRect from
 * the view size, the shown bitmap and the mode, and both onDraw and cropBitmap read them. For that
 * reason every change to any of those three inputs recomputes the rects before the next draw.
 */
package lokal.libraries.common.utils.image_crop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import crop.CropActionListener;
import crop.CropCompleteListener;
import crop.CropErrorListener;
import crop.CropHandleListener;
import crop.CropLoadListener;
import crop.CropSaveListener;

/**
 * Shows an image fitted to the view with a crop frame of the chosen aspect ratio centred on it.
 * Loading, cropping and saving run on a background thread and report back on the UI thread.
 */
public class CropImageView extends View {

    /** Aspect ratio of the crop frame; FREE frames the whole image, CIRCLE modes outline an oval. */
    public enum CropMode {
        /**
         * FREE has ratio 0, which updateRects takes as "frame the whole image". The circle flag
         * changes only how onDraw outlines the frame; cropBitmap still cuts the frame's bounding
         * rectangle.
         */
        FREE(0, 0, false), RATIO_4_3(4, 3, false), RATIO_3_4_CIRCLE(3, 4, true);

        final int ratioX;
        final int ratioY;
        final boolean circle;

        CropMode(int ratioX, int ratioY, boolean circle) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
            this.circle = circle;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Longest side, in pixels, an image is decoded at. */
    private static final int MAX_SIZE = 2048;

    /**
     * Work finishes on the executor thread, so results are posted through this handler to reach
     * listeners on the main thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    final AtomicBoolean loading = new AtomicBoolean(false);
    final AtomicBoolean saving = new AtomicBoolean(false);
    /**
     * loadBitmap opens this Uri three times, so it must be set before loadBitmap runs.
     */
    Uri imageUri;
    /**
     * These are the encoded size read from the stream's bounds, before sampling and rotation.
     */
    int originalWidth;
    int originalHeight;
    /**
     * These are the size of the decoded bitmap after sampling and EXIF rotation.
     */
    int outputWidth;
    int outputHeight;
    /** Degrees the decoded image was turned by to undo its EXIF orientation. */
    int rotation;
    boolean invalidateOnLoad = true;

    /**
     * This executor is not final because onAttachedToWindow replaces it once a detach has shut it
     * down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private Bitmap bitmap;
    private Bitmap decoded;
    private CropMode cropMode = CropMode.FREE;
    private CropHandleListener handleListener;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ARGB value 0xAA000000 is black at 170/255 alpha, which dims the image outside the
        // frame.
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // The stroke is 2dp in pixels; for example, a density of 3 gives a 6px line.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Nothing is loaded until callback is called on the returned request.
     */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /**
     * The crop is taken only when callback is called on the returned request.
     */
    public CropRequest crop(Uri uri) {
        return new CropRequest();
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        // The frame's size depends on the mode, so it is recomputed before the redraw.
        updateRects();
        invalidate();
    }

    public void setCropHandleCallback(CropHandleListener listener) {
        handleListener = listener;
    }

    public void rotate(RotateDegrees degrees) {
        // Before any image is shown there is nothing to turn, so the call does nothing.
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // A 90-degree turn swaps width and height, so setBitmap refits both rects to the new
        // shape.
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Decodes imageUri, sampled down to MAX_SIZE and turned upright; runs off the UI thread. */
    Bitmap loadBitmap() throws IOException {
        // Each decode step consumes its stream, so the Uri is opened separately for the bounds,
        // the pixels and the EXIF tags.
        ContentResolver resolver = getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(imageUri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        originalWidth = options.outWidth;
        originalHeight = options.outHeight;
        int sample = 1;
        // The sample doubles until both sides fit MAX_SIZE. For example, 5000x3000 stops at 4:
        // 5000/2 = 2500 is still over 2048, and 5000/4 = 1250 is not, giving about 1250x750.
        while (originalWidth / sample > MAX_SIZE || originalHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        // Fresh options clear inJustDecodeBounds, so this pass decodes pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap result;
        try (InputStream in = resolver.openInputStream(imageUri)) {
            result = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null when the data cannot be decoded.
        if (result == null) {
            throw new IOException("Cannot decode image " + imageUri);
        }
        try (InputStream in = resolver.openInputStream(imageUri)) {
            // A null stream counts as no rotation. Otherwise getRotationDegrees reads the EXIF
            // orientation tag.
            rotation = in == null ? 0 : new ExifInterface(in).getRotationDegrees();
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // A 90 or 270 degree turn swaps the sides, so the output size is read only after this
            // step.
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        }
        outputWidth = result.getWidth();
        outputHeight = result.getHeight();
        // LoadRequest's listener shows this field once loading reports back.
        decoded = result;
        return result;
    }

    /** Writes the bitmap to the Uri in the format chosen for the save; runs off the UI thread. */
    void writeBitmap(Bitmap bitmap, Uri uri) throws IOException {
        // Try-with-resources closes the stream even when compress throws; a null stream means the
        // provider could not open the Uri.
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Cannot open " + uri);
            }
            // Quality 100 is the highest JPEG or WEBP quality; PNG ignores the quality value.
            bitmap.compress(compressFormat, 100, out);
        }
    }

    void postError(final CropErrorListener callback, final Exception e) {
        // A null callback drops the error, but the post still happens.
        uiHandler.post(() -> {
            if (callback != null) {
                callback.onError(e);
            }
        });
    }

    private void setBitmap(Bitmap bitmap) {
        // Routing every bitmap change through here keeps imageRect and frameRect in step with the
        // shown image.
        this.bitmap = bitmap;
        updateRects();
        invalidate();
    }

    /** The part of the shown bitmap under the crop frame. */
    private Bitmap cropBitmap() {
        Bitmap source = bitmap;
        // This scale maps view pixels to bitmap pixels. For example, a 2000px-wide bitmap shown
        // 500px wide gives 4, so a frame 60px right of the image's edge starts at bitmap x 240.
        float scale = source.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((frameRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((frameRect.top - imageRect.top) * scale));
        // Rounding can push the frame one pixel past the bitmap, so width and height are clamped
        // to the bitmap edge. The Math.max(1, ...) below keeps createBitmap's size positive.
        int width = Math.min(source.getWidth() - left, Math.round(frameRect.width() * scale));
        int height = Math.min(source.getHeight() - top, Math.round(frameRect.height() * scale));
        return Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so a view that is detached and then reattached
        // needs a new one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdown lets queued jobs finish but accepts no new ones.
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes the fit, so both rects are recomputed.
        updateRects();
    }

    /** Fits the image in the view and the largest frame of the mode's ratio centred in the image. */
    private void updateRects() {
        // Without a bitmap or a measured size there is nothing to fit; setBitmap or onSizeChanged
        // calls this again later.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio fits the whole image. For example, a 1000x1600 view and a 2000x1000
        // bitmap give min(0.5, 1.6) = 0.5, so the image is drawn 1000x500 with its top at y 550.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (cropMode.ratioX == 0) {
            frameRect.set(imageRect);
        } else {
            float fw = imageRect.width();
            // The frame is tried at full image width first, then limited by height. On a 1000x500
            // image, 4:3 gives fh 750, which is over 500, so the frame becomes about 667x500. 3:4
            // gives fh 1333, so the frame becomes 375x500.
            float fh = fw * cropMode.ratioY / cropMode.ratioX;
            if (fh > imageRect.height()) {
                fh = imageRect.height();
                fw = fh * cropMode.ratioX / cropMode.ratioY;
            }
            frameRect.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                    imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }
        // The listener gets the frame's bottom-right corner in view pixels, with fractions
        // truncated.
        if (handleListener != null) {
            // Posted: from onSizeChanged this runs inside a layout pass, which would lay out a view
            // the listener moves with its new params unmeasured.
            int x = (int) frameRect.right;
            int y = (int) frameRect.bottom;
            post(() -> handleListener.onCropHandleShown(x, y));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap, scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        Path overlay = new Path();
        // With EVEN_ODD fill, the area covered by both shapes stays unfilled, so the dimming
        // covers the image minus the frame.
        overlay.setFillType(Path.FillType.EVEN_ODD);
        overlay.addRect(imageRect, Path.Direction.CW);
        // The oval is inscribed in frameRect, so it touches the frame's four sides.
        if (cropMode.circle) {
            overlay.addOval(frameRect, Path.Direction.CW);
            canvas.drawPath(overlay, overlayPaint);
            canvas.drawOval(frameRect, framePaint);
        } else {
            overlay.addRect(frameRect, Path.Direction.CW);
            canvas.drawPath(overlay, overlayPaint);
            canvas.drawRect(frameRect, framePaint);
        }
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** Loads the image; the listener's onSuccess runs once it is shown. */
        public void callback(final CropActionListener listener) {
            // Whether the image loads or reports unchanged, both paths show the decoded field,
            // which loadBitmap fills. The sizes report is ignored.
            executor.submit(new LoadBitmapTask(CropImageView.this, uri, new CropLoadListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    shown();
                }

                @Override
                public void onImageUnchanged() {
                    shown();
                }

                @Override
                public void onImageSizes(int originalWidth, int originalHeight, int outputWidth, int outputHeight) {
                }

                @Override
                public void onError(Throwable e) {
                    // The listener may be null, in which case errors are dropped.
                    if (listener != null) {
                        listener.onError(e);
                    }
                }

                private void shown() {
                    setBitmap(decoded);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }));
        }
    }

    public class CropRequest {

        /** Crops the shown image to the frame; the listener receives the cropped bitmap. */
        public void callback(final CropActionListener listener) {
            // This check runs on the calling thread, but the error still arrives through uiHandler
            // like the other results.
            if (bitmap == null) {
                postError(listener, new IllegalStateException("No image to crop"));
                return;
            }
            if (handleListener != null) {
                // The arguments pass the image's height before its width, then the frame's height
                // before its width, all truncated to int.
                handleListener.onSaveTapped((int) imageRect.height(), (int) imageRect.width(), (int) frameRect.height(), (int) frameRect.width());
            }
            executor.submit(() -> {
                try {
                    // cropBitmap runs on the executor and reads the bitmap and rects as they are
                    // when the job starts.
                    Bitmap cropped = cropBitmap();
                    uiHandler.post(() -> {
                        if (listener != null) {
                            listener.onImageCropped(cropped);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from cropping, for example createBitmap rejecting a size,
                    // reaches the listener on the main thread.
                    postError(listener, e);
                }
            });
        }
    }

    public class SaveRequest {
        private final Bitmap bitmap;

        SaveRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            // This sets the view's own field, which writeBitmap reads, so the format also applies
            // to later saves on this view that do not set it.
            compressFormat = format;
            return this;
        }

        /** Writes the bitmap to the Uri; the listener is told the Uri once it is written. */
        public void execute(Uri uri, final CropCompleteListener listener) {
            // The listener may be null; both the saved and the error outcomes are then dropped.
            executor.submit(new SaveBitmapTask(CropImageView.this, bitmap, uri, new CropSaveListener() {
                @Override
                public void onImageSaved(Uri uri) {
                    if (listener != null) {
                        listener.onCropComplete(uri);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }));
        }
    }
}
