/*
 * Draws page dots over the bottom of a RecyclerView: an outlined inactive dot per page, then a
 * filled active dot over the page at the first visible position. Sizes are pixels, from dp scaled
 * by system density or from dimension resources. In loop mode the adapter holds an extra copy at
 * each end, so two items are left out and positions are mapped back to real pages.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final float density = Resources
            .getSystem()
            .getDisplayMetrics()
            .density;

    private float dotSize; //px
    private float dotSpacing; //px
    private int bottomOffset; //px
    private int activeColor = Color.parseColor("#FFBB00");
    private int inactiveColor = Color.WHITE;
    private boolean loop = true;

    private final Paint paint;
    private final float strokeWidth;

    /**
     * Sizes here are dimension resource IDs and both colours are colour resource IDs; this() runs
     * first so the paint is set up before the fields are overwritten.
     */
    public PageIndicatorDecoration(Context context,
                                   int dotSize,
                                   int dotSpacing,
                                   int bottomOffset,
                                   int inactiveColor,
                                   int activeColor,
                                   boolean loop) {

        this();
        this.dotSize = context.getResources().getDimensionPixelSize(dotSize);
        this.dotSpacing = context.getResources().getDimensionPixelSize(dotSpacing);
        this.bottomOffset = context.getResources().getDimensionPixelSize(bottomOffset);
        this.activeColor = androidx.core.content.ContextCompat.getColor(context, activeColor);
        this.inactiveColor = androidx.core.content.ContextCompat.getColor(context, inactiveColor);
        this.loop = loop;
    }

    /**
     * Takes sizes in dp and the inactive colour as an ARGB int; the active colour and loop keep
     * their defaults.
     */
    public PageIndicatorDecoration(int dotSize,
                                   int dotSpacing,
                                   int bottomOffset,
                                   int inactiveColor) {

        this();
        //Convert the input dp to px
        this.dotSize = dotSize * density;
        this.dotSpacing = dotSpacing * density;
        this.bottomOffset = (int) (bottomOffset * density);
        this.inactiveColor = inactiveColor;
    }

    /**
     * At density 2 the defaults give 12-pixel dots, 16-pixel gaps and a 40-pixel bottom offset.
     */
    public PageIndicatorDecoration() {
        //Convert the dps to pixels, based on density scale
        bottomOffset = (int) (20 * density);
        strokeWidth = 1 * density;
        dotSize = 6 * density;
        dotSpacing = 8 * density;

        //Setup paint object
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    private void drawSelectedDot(Canvas canvas, float startX, float startY, int index,
                                 float offset, int itemCount) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(activeColor);

        // Uses the same spacing as drawDots, so the filled dot lands exactly over the outlined dot
        // for that index.
        canvas.drawCircle(startX +
                index * (dotSize + dotSpacing) + dotSize / 2f,
                startY, dotSize / 2f, paint);
    }

    private void drawDots(Canvas canvas, float startX, float startY, int itemCount) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(inactiveColor);

        //draw the dots
        float x = startX + dotSize / 2;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(x, startY, dotSize / 2, paint);
            x += dotSpacing + dotSize;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        //We need to get the recyclerview adapter so we know how many dots we need to draw.
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int itemCount = adapter.getItemCount();
        if (loop) {
            itemCount -= 2;
        }

        //If we have no items, don't draw any indicators on the screen
        if (itemCount <= 0) {
            return;
        }

        float totalLength = dotSize * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        // At density 2 with three pages the row is 3*12 + 2*16 = 68 pixels, so in a 1080-pixel
        // view it starts at 506 and dot 1 is centred at 540.
        float indicatorTotalWidth = totalLength + paddingBetweenItems;

        //Calculate the starting x position of the indicator
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        //Calculate the starting y position
        float indicatorPosY = parent.getHeight() - bottomOffset / 2F;

        // Dot centres sit half the bottom offset above the bottom edge, so a 40-pixel offset puts
        // them 20 pixels up.
        drawDots(c, indicatorStartX, indicatorPosY, itemCount);

        // The cast requires a LinearLayoutManager; the active page is the first even partly
        // visible item.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        // With 5 pages (adapter count 7), position 6 maps to page 0, position 0 to page 4, and
        // others shift down by one, so position 3 becomes page 2.
        if (loop) {
            // In loop mode the first and last items are copies of the opposite ends
            if (activePosition == itemCount + 1) {
                activePosition = 0;
            } else if (activePosition == 0) {
                activePosition = itemCount - 1;
            } else {
                activePosition--;
            }
        }

        drawSelectedDot(c, indicatorStartX, indicatorPosY, activePosition, 0f, itemCount);
    }
}
