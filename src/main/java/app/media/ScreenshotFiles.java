/*
 * Renders a view or an image file into a bitmap and hands it to ImageFileSaver.saveBitmap under
 * the "Example App/Screenshot" folder name, returning the saved File. captureViewToFile draws a
 * view at its full content height. addWatermarkToFile decodes a file and passes it through
 * drawWatermark, which pastes the watermark resource across the bottom edge. The bitmaps made here
 * are recycled once saved, so callers get only the file.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.helpers.ColorResources;

import java.io.File;

public class ScreenshotFiles {

    /** The saved screenshot at that path, or null when no path is given. */
    public static File getScreenshotFile(Context context, String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }
    public static File captureViewToFile(Activity activity, View view) {
        if (activity == null || view == null) {
            return null;
        }

        File targetFile = null;
        // Width is forced to the current width but height is unspecified, so the view can report
        // its full content height. The layout that follows resizes the view to that height, and
        // getHeight() then returns it for the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            // If the save returns null or anything throws, targetFile stays null, and that is what
            // the caller gets back.
            targetFile = ImageFileSaver.saveBitmap(activity, bitmap, "Example App/Screenshot");
            bitmap.recycle();
        } catch (Exception e) {
        }
        return targetFile;
    }

    public static File addWatermarkToFile(Context context, String filePath) {
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
        if (sourceBitmap == null) {
            return null;
        }

        Bitmap annotatedBitmap = drawWatermark(context, sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
        File outputFile = ImageFileSaver.saveBitmap(context, annotatedBitmap, "Example App/Screenshot");

        // Both bitmaps are recycled only after saveBitmap has been handed annotatedBitmap.
        sourceBitmap.recycle();
        annotatedBitmap.recycle();
        return outputFile;
    }

    public static Bitmap drawWatermark(Context context, Bitmap sourceBitmap, int width, int height, boolean hasPadding) {
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(context.getResources(), ColorResources.watermark);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(resultBitmap);

        // The source is drawn unscaled at the origin, so any part beyond width or height is cut
        // off.
        canvas.drawBitmap(sourceBitmap, 0f, 0f, paint);

        // Example: height 1000, an 80 px watermark and padding give an offset of 86. The watermark
        // is then stretched over the full width into the rect from 914 to 1000.
        int watermarkOffset = hasPadding ? watermarkBitmap.getHeight() + 6 : watermarkBitmap.getHeight();
        Rect watermarkBounds = new Rect(0, height - watermarkOffset, width, height);

        canvas.drawBitmap(watermarkBitmap, null, watermarkBounds, paint);
        return resultBitmap;
    }
}
