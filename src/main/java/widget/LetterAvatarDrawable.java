/*
 * Draws a disc in the avatar background colour, sized to the shorter side of the bounds, with the
 * first character of a string centred on it in bold black. Alpha and colour filter are held in a
 * per-instance paint and copied each draw onto a static paint, rect and char buffer that all
 * instances reuse and overwrite.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class LetterAvatarDrawable extends Drawable {
    private final Paint paint;
    private final Context context;
    private Character letter = null;
    private static final Paint sharedPaint = new Paint();
    private static final Rect textBounds = new Rect();
    private static final char[] charBuffer = new char[1];
    private final float scale = 1.0f;

    public LetterAvatarDrawable(Context context, String letter) {
        this.context = context;

        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Only the first character is kept; an empty string makes charAt throw.
        this.letter = letter.charAt(0);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (!isVisible() || bounds.isEmpty()) {
            return;
        }

        drawLetter(canvas);
    }

    private void drawLetter(Canvas canvas) {
        sharedPaint.setColor(context.getResources().getColor(resources.ColorResources.avatarBackground));

        // Alpha is copied after setColor because setColor also replaces the alpha with the
        // colour's own.
        sharedPaint.setAlpha(paint.getAlpha());
        sharedPaint.setColorFilter(paint.getColorFilter());
        Rect bounds = getBounds();
        int minSide = Math.min(bounds.width(), bounds.height());
        // Radius uses integer division of the shorter side: bounds of 101 by 80 give a 40-pixel
        // radius, and text size becomes 44 pixels.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), minSide / 2, sharedPaint);
        charBuffer[0] = letter;

        float txtSize = minSide * 0.55f;
        sharedPaint.setTextSize(txtSize);

        // Bounds are measured after the typeface changes to bold, so centring uses the bold
        // typeface's metrics.
        sharedPaint.setColor(Color.BLACK);
        sharedPaint.setAlpha(paint.getAlpha());
        sharedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        sharedPaint.getTextBounds(charBuffer, 0, 1, textBounds);

        canvas.drawText(charBuffer, 0, 1,
                bounds.centerX() - textBounds.exactCenterX(),
                bounds.centerY() - textBounds.exactCenterY(),
                sharedPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

}
