package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import get.lokal.localjobs.R;
import get.lokal.localnews.views.TextViewFixTouchConsume;
import get.lokal.localnews.views.VariableLengthExpandableTextView;

import java.io.File;

import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.ui.widgets.MyNestedScrollView;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;
import app.media.DateFormatter;
import app.media.DeviceInfoUtils;
import app.media.ImageFileSaver;
import app.models.FeedItem;
import app.media.DebugLog;

/**
 * ScreenshotCapture handles all screenshot/capture functionality.
 * <p>
 * All feed card, full post, and article screenshot capture logic is contained here.
 * </p>
 *
 * @see ImageFileSaver for saving bitmaps to files
 */
public class ScreenshotCapture {

    /**
     * Render the share card: source photo with watermark, location icon and city name, title,
     * author name, published time, view counts, description (faded out when truncated) and the
     * bottom rectangle with the brand logo and text.
     */
    private static Bitmap renderShareCard(Post post, View sourceView, Bitmap thumbBitmap,
                                          Bitmap locationCuesBitmap, Bitmap viewCountBitmap) {
        // Draws the share card onto a bitmap as wide as sourceView and a fixed 640dp tall.
        // thumbBitmap must not be null because its height places every block below the photo.
        // locationCuesBitmap and viewCountBitmap may be null, and their space then counts as zero.
        Context context = sourceView.getContext();

        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_watermark);
        Bitmap location = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_notification_32dp);
        Bitmap ljLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lokal_logo_with_text_bottom);
        // The location icon is resized to the exact pixel size of the profile bitmap, so both
        // images take the same space in the row. The icon keeps its own size when the profile
        // bitmap is null or has a zero side, because createScaledBitmap does not accept a zero
        // size.
        if (locationCuesBitmap != null && locationCuesBitmap.getWidth() > 0 && locationCuesBitmap.getHeight() > 0) {
            location = Bitmap.createScaledBitmap(location, locationCuesBitmap.getWidth(),
                    locationCuesBitmap.getHeight(), false);
        }

        // These are dp values turned into pixels for the current density. At density 3, eight is
        // 24px and twelve is 36px.
        final float four = ViewUtils.dpToPx(context, 4f);
        final float eight = ViewUtils.dpToPx(context, 8f);
        final float ten = ViewUtils.dpToPx(context, 10f);
        final float twelve = ViewUtils.dpToPx(context, 12f);
        final float fourteen = ViewUtils.dpToPx(context, 14f);
        final float sixteen = ViewUtils.dpToPx(context, 16f);
        final float twentyFour = ViewUtils.dpToPx(context, 24f);

        int bitmapWidth = sourceView.getWidth();
        float thumbHeight = thumbBitmap.getHeight();
        float logoHeight = 0;
        float logoWidth = 0;

        if (locationCuesBitmap != null) {
            logoHeight = locationCuesBitmap.getHeight();
            logoWidth = locationCuesBitmap.getWidth();
        }

        float viewCountsWidth = 0;

        if (viewCountBitmap != null) {
            viewCountsWidth = viewCountBitmap.getWidth();
        }

        float logoImageWidth = location.getWidth();
        float logoImageHeight = location.getHeight();
        float watermarkWidth = logo.getWidth();
        float ljLogoWidth = ljLogoBitmap.getWidth();
        float ljLogoHeight = ljLogoBitmap.getHeight();
        float verticalPadding = eight * 2;
        // This is the height of the white fade drawn over the bottom of the card when the
        // description is cut short.
        float descriptionScrimHeight = DebugLog.toPx(context, 150f);

        String titleText = post.getTitle();
        int titleTextColor = context.getResources().getColor(R.color.article_share_card_title_text_color);
        float titleTextSize = context.getResources().getDimension(R.dimen.text_size_small);
        // Title and description wrap inside the card width minus a 12dp margin on each side. At
        // 1080px wide and density 3 that is 1080 - 72 = 1008px.
        int contentWidth = (int) (bitmapWidth - twelve * 2);
        StaticLayout titleStaticLayout = buildStaticLayout(context, titleText, titleTextColor, titleTextSize,
                R.integer.article_share_card_title_line_spacing_multiplier, contentWidth);
        float titleHeight = titleStaticLayout.getHeight();

        int cardHeight = DebugLog.toPx(context, 640f);
        // The separator line sits below the photo plus one row of location icon with 16dp of
        // padding. metaBottom adds the profile row and the title below it.
        float separatorTop = thumbHeight + (logoImageHeight + verticalPadding);
        float metaBottom = separatorTop + (logoHeight + verticalPadding) + titleHeight;
        float descriptionTop = metaBottom + eight;
        // the card always has the fixed card height
        int bitmapHeight = (int) (cardHeight - (descriptionTop + descriptionScrimHeight) + descriptionTop
                + descriptionScrimHeight);

        FontUtils.Companion fontUtils = FontUtils.Companion;

        Paint paint = new TextPaint();
        String cityName;

        // The city name is read twice, once for the check and once for the value. When it is
        // empty, cityName becomes "" and the drawText call further down draws nothing.
        if (!TextUtils.isEmpty(DeviceInfoUtils.getDistrictName(context))) {
            float cityNameTextSize = context.getResources().getDimension(R.dimen.text_size_mini);
            cityName = DeviceInfoUtils.getDistrictName(context);
            paint.setTypeface(fontUtils.getBoldTypeface(context, FontUtils.getSelectedLanguage(context, true)));
            paint.setColor(context.getResources().getColor(R.color.article_share_card_district_text_color));
            paint.setTextSize(cityNameTextSize);
        } else {
            cityName = "";
        }

        Typeface publishTimeTypeface = fontUtils.getBoldTypeface(context, FontUtils.getSelectedLanguage(context, true));
        String publishedTime = DateFormatter.formatIsoDateTime12h(post.getCreatedOn());
        float publishTimeTextSize = context.getResources().getDimension(R.dimen.text_size_mini);
        int publishTimeTextColor = context.getResources().getColor(R.color.article_share_card_dateAndTime_text_color);

        // The publish time is measured with the same bold face buildStaticLayout uses, so the
        // layout width fits the text and it stays on one line.
        int publishedTimeWidth = (int) createTextPaint(publishTimeTypeface, publishTimeTextColor, publishTimeTextSize)
                .measureText(publishedTime, 0, publishedTime.length());
        StaticLayout publishTimeStaticLayout = buildStaticLayout(context,
                publishedTime, publishTimeTextColor, publishTimeTextSize,
                R.integer.primary_line_spacing_mulitplier, publishedTimeWidth);

        Typeface authorNameTypeface = fontUtils.getBoldTypeface(context, FontUtils.getSelectedLanguage(context, true));
        String authorName = post.getAuthor();
        int authorNameTextColor = context.getResources().getColor(R.color.article_share_card_author_name_text_color);
        float authorNameTextSize = context.getResources().getDimension(R.dimen.text_size_mini);

        TextPaint authorNamePaint = createTextPaint(authorNameTypeface, authorNameTextColor, authorNameTextSize);
        int authorNameWidth = (int) authorNamePaint.measureText(authorName, 0, authorName.length());
        StaticLayout authorNameStaticLayout = buildStaticLayout(context,
                authorName, authorNameTextColor, authorNameTextSize,
                R.integer.primary_line_spacing_mulitplier, authorNameWidth);

        // This is the width left for the author name after the margins, the publish time, the view
        // counts and the profile image. Example at 1080px and density 3: 3*24 + 3*36 = 180, and
        // with time 200, counts 150 and profile 90 the space is 1080 - 620 = 460px. The publish
        // time is then drawn at a fixed offset of this width plus 16dp after the name, not right
        // after the name.
        float freeHorizontalSpace = bitmapWidth - (eight * 3 + twelve * 3
                + publishedTimeWidth + viewCountsWidth + logoWidth);

        if (authorNameWidth > freeHorizontalSpace) {
            final String keyword = "...";
            int keywordWidth = (int) authorNamePaint.measureText(keyword, 0, keyword.length());

            String truncatedText = "";
            // Characters are added one at a time until the prefix plus "..." reaches the free
            // width. The name ends up at most one character past that limit, and "..." is always
            // added after it. A name wider than the free space never runs the loop to its end
            // without breaking.
            for (int i = 0; i < authorName.length(); i++) {
                truncatedText += authorName.charAt(i);
                int textWidth = (int) authorNamePaint.measureText(truncatedText, 0, truncatedText.length());
                if (textWidth + keywordWidth >= freeHorizontalSpace) {
                    break;
                }
            }
            truncatedText += keyword;

            int truncatedTextWidth = (int) authorNamePaint.measureText(truncatedText, 0, truncatedText.length());

            // The truncated name is laid out exactly as wide as its measured text, so it draws on
            // a single line.
            authorNameStaticLayout = buildStaticLayout(context, truncatedText, authorNameTextColor,
                    authorNameTextSize, R.integer.primary_line_spacing_mulitplier, truncatedTextWidth);
        }

        float bottomRectangleWidth = bitmapWidth - sixteen * 2;
        int bottomBoxHeight = (int) twentyFour;
        String bottomText = context.getResources().getString(R.string.article_share_card_bottom_rectangle_text);
        float bottomTextTextSize = context.getResources().getDimension(R.dimen.text_size_mini);

        // The bottom text gets the rectangle width minus 24dp of padding on each side, the logo
        // width and a 16dp gap. That keeps it clear of the logo drawn to its left.
        int bottomMaxTextWidth = (int) (bottomRectangleWidth - twentyFour * 2 - ljLogoWidth - sixteen);

        StaticLayout bottomStaticLayout = buildStaticLayout(context,
                bottomText, context.getResources().getColor(R.color.article_share_card_bottom_rectangle_text_color),
                bottomTextTextSize, R.integer.article_share_card_bottom_text_line_spacing_multiplier,
                bottomMaxTextWidth);

        // 14dp above and 14dp below the text make up the height of the bottom rectangle.
        float bottomTextHeight = bottomStaticLayout.getHeight() + fourteen * 2;

        Paint bottomRectanglePaint = new Paint();
        bottomRectanglePaint.setColor(context.getResources().getColor(R.color.article_share_card_bottom_rectangle_fill_color));

        // This is the height taken by everything except the description: the header blocks, a 4dp
        // gap, 24dp, the bottom rectangle and its 16dp margin. Any description line whose top
        // reaches the card height minus this amount would overlap the bottom rectangle.
        float reservedHeight = metaBottom + four + (int) ViewUtils.dpToPx(context, 24f) + bottomTextHeight + sixteen;
        float bitmapHeightF = bitmapHeight;
        float descriptionMaxTopPosition = bitmapHeightF - reservedHeight;

        float descriptionTextSize = context.getResources().getDimension(R.dimen.text_size_mini);
        Typeface descriptionTextTypeface = fontUtils.getRegularTypeface(context, FontUtils.getSelectedLanguage(context, true));
        TextPaint descriptionTextPaint = new TextPaint();
        descriptionTextPaint.setTypeface(descriptionTextTypeface);
        descriptionTextPaint.setColor(context.getResources().getColor(R.color.article_share_card_description_text_color));
        descriptionTextPaint.setTextSize(descriptionTextSize);

        TypedValue descriptionTextTypedValue = new TypedValue();
        // The multiplier is stored as a float inside an integer resource, so it is read through
        // TypedValue instead of getInteger.
        context.getResources().getValue(R.integer.secondary_line_spacing_mulitplier, descriptionTextTypedValue, true);
        float descriptionLineSpacingMultiplier = descriptionTextTypedValue.getFloat();

        String descriptionText = post.getContent();

        // The first layout has no line limit. It is only used to find where the description has to
        // stop.
        StaticLayout descriptionTextStaticLayout = new StaticLayout(descriptionText,
                descriptionTextPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL,
                descriptionLineSpacingMultiplier, 0, false);

        int numberOfLines = descriptionTextStaticLayout.getLineCount();
        boolean descriptionTextTruncated = false;
        int numberOfLinesToBeTruncatedOn;

        // The loop stops at the first line whose top reaches the limit. That index becomes the
        // maximum line count, so only the lines above the limit are kept. If no line reaches the
        // limit, the whole description fits and the full layout is kept.
        for (numberOfLinesToBeTruncatedOn = 0;
             numberOfLinesToBeTruncatedOn < numberOfLines;
             numberOfLinesToBeTruncatedOn++) {

            int lineTop = descriptionTextStaticLayout.getLineTop(numberOfLinesToBeTruncatedOn);

            if (lineTop >= descriptionMaxTopPosition) {
                descriptionTextTruncated = true;
                break;
            }
        }

        if (descriptionTextTruncated) {
            // The builder is needed here because the StaticLayout constructor cannot set a line
            // limit or an ellipsis.
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(descriptionText,
                    0, descriptionText.length(), descriptionTextPaint, contentWidth);

            builder.setMaxLines(numberOfLinesToBeTruncatedOn);
            builder.setEllipsize(TextUtils.TruncateAt.END);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setLineSpacing(0.0f, descriptionLineSpacingMultiplier);
            builder.setIncludePad(false);

            descriptionTextStaticLayout = builder.build();
        }

        // The bitmap is filled white first, because the photo and the rounded rectangle do not
        // cover the whole card.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(thumbBitmap,
                0,
                0,
                null);

        // The watermark is right-aligned with a 16dp margin and sits a quarter of the way down the
        // photo.
        canvas.drawBitmap(logo,
                bitmapWidth - watermarkWidth - sixteen,
                thumbHeight / 4,
                null);

        canvas.drawBitmap(location,
                twelve,
                thumbHeight + eight,
                null);

        // The text baseline is placed about halfway down the location icon, so the city name lines
        // up with the icon.
        canvas.drawText(cityName,
                twelve + logoImageWidth + eight,
                thumbHeight + twelve + location.getHeight() / 2,
                paint);

        Paint linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.article_share_card_separation_line_stroke_color));
        linePaint.setStrokeWidth(1);
        canvas.drawLine(twelve, separatorTop, bitmapWidth - twelve, separatorTop, linePaint);

        if (locationCuesBitmap != null) {
            canvas.drawBitmap(locationCuesBitmap,
                    twelve,
                    separatorTop + titleHeight + ten,
                    null);
        }

        float authorNameDrawXPosition = twelve + logoWidth + eight;
        // The author name, publish time and view counts all share this top position, so they read
        // as one row.
        float authorNameDrawYPosition = separatorTop + titleHeight + logoHeight / 2;

        canvas.save();
        canvas.translate(authorNameDrawXPosition, authorNameDrawYPosition);
        authorNameStaticLayout.draw(canvas);
        canvas.restore();

        // The publish time starts at a fixed offset from the name, using the full free width,
        // whether or not the name was truncated.
        float publishedTimeDrawXPosition = authorNameDrawXPosition + freeHorizontalSpace + sixteen;

        canvas.save();
        canvas.translate(publishedTimeDrawXPosition, authorNameDrawYPosition);
        publishTimeStaticLayout.draw(canvas);
        canvas.restore();

        if (viewCountBitmap != null) {
            float viewCountBitmapXPos = publishedTimeDrawXPosition + publishedTimeWidth + twelve;
            canvas.drawBitmap(viewCountBitmap,
                    viewCountBitmapXPos,
                    authorNameDrawYPosition,
                    null);
        }

        float titleDrawYPosition = separatorTop + four;

        canvas.save();
        canvas.translate(twelve, titleDrawYPosition);
        titleStaticLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(twelve, descriptionTop);
        descriptionTextStaticLayout.draw(canvas);
        canvas.restore();

        // Positions are passed as null, so LinearGradient spaces these 14 colours evenly from
        // scrimTop down to the bottom of the card.
        int[] scrimColors = new int[] { 0x40FFFFFF, 0x4DFFFFFF, 0x59FFFFFF, 0x66FFFFFF,
                0x73FFFFFF, 0x80FFFFFF, 0x8CFFFFFF, 0x99FFFFFF, 0xA6FFFFFF, 0xB3FFFFFF,
                0xBFFFFFFF, 0xD9FFFFFF, 0xF2FFFFFF, 0xFFFFFFFF };

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        float scrimTop = bitmapHeightF - descriptionScrimHeight;
        // CLAMP keeps the end colours outside the gradient range. The rect drawn below covers
        // exactly that range anyway.
        paint1.setShader(new LinearGradient(0, scrimTop, 0, bitmapHeightF, scrimColors, null,
                Shader.TileMode.CLAMP));
        paint1.setDither(true);

        // fade out the bottom of a truncated description
        if (descriptionTextTruncated) {
            canvas.drawRect(0, scrimTop, bitmapWidth, bitmapHeightF, paint1);
        }

        float bottomRectangleTopPosition = bitmapHeightF - bottomTextHeight;
        // The rectangle is inset 16dp from the left, right and bottom edges. Its top is 16dp above
        // bottomRectangleTopPosition, which leaves the text area lined up with the translate
        // below.
        RectF rectF = new RectF(sixteen, bottomRectangleTopPosition - sixteen,
                bitmapWidth - sixteen, bitmapHeightF - sixteen);
        float cornerRadius = 6;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bottomRectanglePaint);

        // The logo's x position starts from bottomBoxHeight (24dp) plus 16dp. That is a fixed
        // 40dp, not a value taken from the rectangle.
        float ljLogoLeftPosition = bottomBoxHeight + sixteen;
        canvas.drawBitmap(ljLogoBitmap, ljLogoLeftPosition,
                bottomRectangleTopPosition - fourteen + (bottomTextHeight - ljLogoHeight) / 2, null);

        canvas.save();
        // The text starts 16dp to the right of the logo.
        canvas.translate(ljLogoLeftPosition + ljLogoWidth + sixteen, bottomRectangleTopPosition);
        bottomStaticLayout.draw(canvas);
        canvas.restore();

        return finalBitmap;
    }

    /**
     * Crops the bitmap according to crop height.
     */
    private static Bitmap cropBitmap(Bitmap source, Bitmap logo, int clipStartWidth, int clipEndHeight,
                                     int clipStartHeight ) {
        // Copies rows clipStartHeight to clipEndHeight of source, with width clipStartWidth, onto
        // white. If logo is given, it is added directly below. Example: a 1080x2000 source with a
        // 200px-high logo gives a 1080x2200 result.
        int logoHeight = 0;
        if(logo !=  null) {
            DebugLog.log("debug_acme : BitmapUtils", "cropBitmap: logo height");
            logoHeight = logo.getHeight();
        }
        int clipHeight = clipEndHeight - clipStartHeight;

        // The logo height is added so the footer fits under the cropped area. A logo wider than
        // clipStartWidth is cut off on the right.
        Bitmap bmpCrop = Bitmap.createBitmap(clipStartWidth, clipHeight + logoHeight , Bitmap.Config.ARGB_8888);
        Rect dstRect = new Rect(0, 0, clipStartWidth, clipHeight);
        Rect srcRect = new Rect(0, clipStartHeight, clipStartWidth, clipEndHeight);

        Canvas canvas = new Canvas(bmpCrop);
        //fill canvas with white background
        canvas.drawColor(Color.WHITE);

        //draw bitmap only within source rect of provided canvas
        canvas.drawBitmap(source, srcRect, dstRect, null);

        if(logo != null) {
            //draw footer bitmap at the end of destination rect
            canvas.drawBitmap(logo, 0, clipHeight, null);
        }

        return bmpCrop;
    }

    /**
     * this method is used to trigger the click event of read more text view so that complete text
     * with short image and long image is drawn and the imageview containing the custom view
     * is wrapped
     *
     */
    private static void expandReadMoreText(Context context, MyNestedScrollView nestedScrollView, TextViewFixTouchConsume textViewDescription) {

        try {

            String suffix = "...  " + context.getString(R.string.read_more);
            // The text is copied into an Editable so that the span start and end can be read for
            // any CharSequence type.
            Editable str = new Editable.Factory().newEditable(textViewDescription.getText());
            int len = str.length();

            ClickableSpan[] clickableSpans = str.getSpans(0, len, ClickableSpan.class);

            if (clickableSpans != null && clickableSpans.length > 0) {

                for (ClickableSpan span : clickableSpans) {
                    int start = str.getSpanStart(span);
                    int end = str.getSpanEnd(span);
                    // Spans with a negative or inverted range are skipped, so subSequence cannot
                    // throw on them.
                    if(start < 0 || end < 0 || start > end){
                        continue;
                    }

                    CharSequence charSequence = str.subSequence(start, end);
                    // Only the span whose text is exactly "...  " followed by the read-more string
                    // is clicked. Clicking it expands the description in place before the capture.
                    if (charSequence.toString().equals(suffix)) {
                        span.onClick(textViewDescription);
                        // Scrolling and a 60px fading edge are turned on after the expansion.
                        // Every matching span is clicked; the loop does not stop at the first one.
                        nestedScrollView.setScrollEnabled(true);
                        nestedScrollView.setVerticalFadingEdgeEnabled(true);
                        nestedScrollView.setFadingEdgeLength(60);
                    }
                }
            }
        } catch (Exception e) {
            // A failure here is recorded and not rethrown, so the screenshot is still taken with
            // the text collapsed.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Capture a screenshot of the feed card, which includes the user profile photo,
     * timestamp and the watermark.
     * @param context The context
     * @param cardRootView The root view of the card, including all the elements
     * @param post The post object
     * @param onlyTheImage Whether only the image of the card is captured
     * @return The saved file
     */
    public static File captureFeedCard(Context context, View cardRootView, Post post,
                                       boolean onlyTheImage) {

        // hide the comments view if it is currently visible,
        // so as to not let it appear in the final sharing image.
        View commentsView = cardRootView.findViewById(R.id.comment_section);
        // Everything hidden or changed from here on must happen before the views are drawn into
        // bitmaps below. The restore steps come after drawing and before the file is saved.
        boolean needToResetCommentsView = false;
        if (commentsView != null) {
            needToResetCommentsView = commentsView.getVisibility() == View.VISIBLE;
            if (needToResetCommentsView) {
                // The comments view is only made visible again later if it was visible at this
                // point.
                commentsView.setVisibility(View.GONE);
            }
        }

        TextView timestampView = (TextView) cardRootView.findViewById(R.id.timestamp);
        if (timestampView != null) {
            // set the full time inside the timestamp view
            timestampView.setText(DateFormatter.formatIsoTimeDate(post.getCreatedOn()));
        }

        View shareContainerView = cardRootView.findViewById(R.id.share_container);
        if (shareContainerView != null) {
            // hide the share buttons temporarily
            shareContainerView.setVisibility(View.INVISIBLE);
        }

        // hide the zoom icon if visible
        View zoomIconView = cardRootView.findViewById(R.id.zoom_icon);
        if (zoomIconView != null) {
            zoomIconView.setVisibility(View.INVISIBLE);
        }

        Bitmap imageBitmap;
        // Fallback order: image_list, then thumbnail_grid, then list_empty if the container found
        // has no size yet. A zero-sized container would make createBitmap throw.
        View imageContainer = cardRootView.findViewById(R.id.image_list);
        if (imageContainer == null) {
            imageContainer = cardRootView.findViewById(R.id.thumbnail_grid);
        }
        if ((imageContainer != null) && ((imageContainer.getWidth() <= 0) || (imageContainer.getHeight() <= 0)))  {
            imageContainer = cardRootView.findViewById(R.id.list_empty);
        }

        View profilePhotoContainer = cardRootView.findViewById(R.id.profile_timestamp_container);
        View ivProfilePhoto = null;
        View ivViewCount = null;
        if(profilePhotoContainer != null) {
            ivProfilePhoto = profilePhotoContainer.findViewById(R.id.profile_photo);
            ivViewCount = profilePhotoContainer.findViewById(R.id.view_count_container);
        }

        if(onlyTheImage){
            // RGB_565 has no alpha, so transparent parts of the container come out black and not
            // see-through.
            imageBitmap = Bitmap.createBitmap(
                    imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(imageBitmap);
            imageContainer.draw(canvas);
        } else {

            Bitmap imageListBitmap = null;
            Bitmap profileBitmap = null;
            Bitmap viewCountBitmap = null;

            if (imageContainer != null) {
                imageListBitmap = Bitmap.createBitmap(
                        imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(imageListBitmap);
                imageContainer.draw(canvas);
            }

            // Render the user profile photo view and convert it to a bitmap
            if (ivProfilePhoto != null && ivProfilePhoto.getWidth() > 0 && ivProfilePhoto.getHeight() > 0) {
                // Both small bitmaps are created only when the view has a real size, so
                // renderShareCard receives null and not a zero-sized bitmap.
                profileBitmap = Bitmap.createBitmap(ivProfilePhoto.getWidth(), ivProfilePhoto.getHeight(), Bitmap.Config.ARGB_8888);
                profileBitmap.setHasAlpha(true);
                Canvas canvas = new Canvas(profileBitmap);
                ivProfilePhoto.draw(canvas);
            }

            if (ivViewCount != null && ivViewCount.getHeight() > 0 && ivViewCount.getWidth() > 0) {
                viewCountBitmap = Bitmap.createBitmap(ivViewCount.getWidth(), ivViewCount.getHeight(), Bitmap.Config.ARGB_8888);
                viewCountBitmap.setHasAlpha(true);
                Canvas canvas = new Canvas(viewCountBitmap);
                ivViewCount.draw(canvas);
            }

            // renderShareCard uses cardRootView only for its width and context. The height is
            // always the fixed card height.
            imageBitmap = renderShareCard(post, cardRootView, imageListBitmap, profileBitmap, viewCountBitmap);

        }

        // reset the comments view
        if (commentsView != null && needToResetCommentsView) {
            commentsView.setVisibility(View.VISIBLE);
        }

        // reset the formatted timestamp back to relative timestamp
        if (timestampView != null) {
            timestampView.setText(DateFormatter.getTimeAgoFromString(context, post.getCreatedOn()));
        }

        if (shareContainerView != null) {
            // restore the share buttons visibility
            shareContainerView.setVisibility(View.VISIBLE);
        }

        // reset the zoom icon visibility
        if (zoomIconView != null) {
            zoomIconView.setVisibility(View.VISIBLE);
        }

        // The bitmap is recycled right after saving, so it must not be used after this call.
        File file = ImageFileSaver.saveBitmap(context, imageBitmap, "Acme Careers/Screenshot");
        imageBitmap.recycle();

        return file;
    }

    /**
     * Capture a screenshot of the full listview of post in fullscreen
     * as well as removal of the whatsapp icon from their and the
     * watermark for image posts only
     * @param context The context
     * @param cardRootView The root view of the post
     * @param post The post object
     * @param onlyTheImage Whether only the image of the post is captured
     * @return The saved file
     */
    public static File captureFullPostScreenshot(Context context, View cardRootView, Post post,
                                                 boolean onlyTheImage) {
       // A null root view gives a null file without touching any view.
       if (cardRootView == null) return null;

       View imageContainer = cardRootView.findViewById(R.id.image_list);
       if (onlyTheImage && imageContainer != null) {
           // in some cases, image_list layout cant render at this moment, so we replace it with list_empty layout
           // this make sure that the screenshot doesn't fail and it is still usable.
           if (imageContainer.getVisibility() == View.GONE) {
               imageContainer = cardRootView.findViewById(R.id.list_empty);
           }

           // In image-only mode, the container is drawn and saved straight away, and none of the
           // visibility changes below are made.
           Bitmap imageBitmap = Bitmap.createBitmap(
                   imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.RGB_565);
           Canvas canvas = new Canvas(imageBitmap);
           imageContainer.draw(canvas);
           File file = ImageFileSaver.saveBitmap(context, imageBitmap,
                   "Acme Careers/Screenshot");
           return file;

       }

       ConstraintLayout parentLayoutFullScreen = cardRootView.findViewById(R.id.fullscreen_main_layout);
       if (parentLayoutFullScreen != null) {
           parentLayoutFullScreen.setBackgroundResource(R.color.white);
       }

       View videoPlayerView = cardRootView.findViewById(R.id.player_view_video_swipe);
       boolean isVideoPlayerVisible = false;
       if (videoPlayerView != null) {
           isVideoPlayerVisible = videoPlayerView.getVisibility() == View.VISIBLE;
           // The player is hidden whether or not it was visible. Its earlier state is kept so it
           // can be restored after the capture.
           videoPlayerView.setVisibility(View.GONE);
       }

       View ctaLayout = cardRootView.findViewById(R.id.btnAdvertorialsCTA);
       boolean needToResetCTALayoutView = false;
       if (ctaLayout != null) {
           needToResetCTALayoutView = ctaLayout.getVisibility() == View.VISIBLE;
           if (needToResetCTALayoutView) {
               ctaLayout.setVisibility(View.GONE);
           }
       }

       // show the video thumbnail with a fixed height instead of the player
       View videoThumbLayout = cardRootView.findViewById(R.id.layout_video_thumb_for_ss_swipe_feed);
       View sensitiveContentLayout = cardRootView.findViewById(R.id.layout_sensitive_content);
       ViewGroup.LayoutParams videoThumbLayoutParams = null;
       ViewGroup.LayoutParams sensitiveContentLayoutParams = null;
       int videoThumbVisibility = View.GONE;
       if (videoThumbLayout != null) {
           videoThumbVisibility = videoThumbLayout.getVisibility();
           videoThumbLayout.setVisibility(View.VISIBLE);
           videoThumbLayoutParams = videoThumbLayout.getLayoutParams();
           // The thumbnail gets a fixed 200dp height in place of the player. The original layout
           // params are kept and put back after drawing.
           videoThumbLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                   context.getResources().getDimensionPixelSize(R.dimen.dp_200)));
           if (sensitiveContentLayout != null) {
               sensitiveContentLayoutParams = sensitiveContentLayout.getLayoutParams();
               // RelativeLayout params are used here, which means this view's parent has to be a
               // RelativeLayout.
               sensitiveContentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       context.getResources().getDimensionPixelSize(R.dimen.dp_200)));
           }
       }

       View profilePhotoContainer = cardRootView.findViewById(R.id.profile_timestamp_container);
       if (profilePhotoContainer != null) {
           profilePhotoContainer.setVisibility(View.GONE);
       }

       View layoutBrandingForSS = cardRootView.findViewById(R.id.layoutLokalBrandingForSS);
       if (layoutBrandingForSS != null) {
           layoutBrandingForSS.setVisibility(View.VISIBLE);
       }

       View layoutBottomFooterNameDateSS = cardRootView.findViewById(R.id.layoutBottomFooterNameDateSS);
       if (layoutBottomFooterNameDateSS != null) {
           layoutBottomFooterNameDateSS.setVisibility(View.VISIBLE);
       }

       // Check if this non-english post is read more
        View description = cardRootView.findViewById(R.id.description);
        MyNestedScrollView scrollView = cardRootView.findViewById(com.facebook.R.id.scrollView);
        // If a "view more" control is showing, it is clicked. If not, a read-more span in the
        // description is clicked. In both cases the full text is shown before the capture.
        if (description instanceof VariableLengthExpandableTextView && scrollView != null) {
            VariableLengthExpandableTextView descView = (VariableLengthExpandableTextView) description;
            TextView textViewViewMore = descView.findViewById(R.id.tv_view_more);
            if (textViewViewMore != null && textViewViewMore.getVisibility() == View.VISIBLE) {
                scrollView.setScrollEnabled(true);
                textViewViewMore.performClick();
            } else {
                TextViewFixTouchConsume textViewDescription = descView.findViewById(R.id.tv_description);
                if (post.isReadMoreVisible() && textViewDescription != null) {
                    expandReadMoreText(context, scrollView, textViewDescription);
                    if(layoutBottomFooterNameDateSS != null) {
                        // This assumes lineSeparator exists inside the footer layout.
                        layoutBottomFooterNameDateSS.findViewById(R.id.lineSeparator).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

       View actionViewStubRootContainer = cardRootView.findViewById(R.id.actionViewStubRootContainer);
       if(actionViewStubRootContainer != null) {
           actionViewStubRootContainer.setVisibility(View.GONE);
       }
        View actionViewStub = cardRootView.findViewById(R.id.action_buttons_stub);
        if(actionViewStub != null) {
            actionViewStub.setVisibility(View.GONE);
        }

       View view = cardRootView.findViewById(R.id.view);
       if (view != null) {
           view.setVisibility(View.GONE);
       }

       View layoutBottomFooterPlayStore = cardRootView.findViewById(R.id.layoutBottomFooterPlayStore);
       if (layoutBottomFooterPlayStore != null) {
           layoutBottomFooterPlayStore.setVisibility(View.VISIBLE);
       }

       // Check if branding layout is present
       View lokalBranding = cardRootView.findViewById(R.id.lokalBranding);
       boolean isLokalBranding = false;
       if (lokalBranding != null) {
           // The branding views are made INVISIBLE, so they still take their space during the
           // capture. Later they are restored to VISIBLE, because these flags are set to true
           // whenever the view exists.
           lokalBranding.setVisibility(View.INVISIBLE);
           isLokalBranding = true;
       }

        View lokalBranding2 = cardRootView.findViewById(R.id.lokalBranding2);
        boolean isLokalBranding2 = false;
       if(lokalBranding2 != null) {
           lokalBranding2.setVisibility(View.INVISIBLE);
           isLokalBranding2 = true;
       }

        // Handling layout_event_location_cue
        View layoutLocationCues = cardRootView.findViewById(R.id.layoutLocationCues);
        boolean layoutLocationCuesFlag = false;
        if(layoutLocationCues != null) {
            layoutLocationCuesFlag = layoutLocationCues.getVisibility() == View.VISIBLE;
            layoutLocationCues.setVisibility(View.GONE);
        }

       // hide the zoom icon
       View zoomIcon = cardRootView.findViewById(R.id.zoom_icon);
       if(zoomIcon != null) {
           zoomIcon.setVisibility(View.INVISIBLE);
       }

       // hide the back button
       View backButton = cardRootView.findViewById(R.id.backBtn);
       if(backButton != null) {
           backButton.setVisibility(View.INVISIBLE);
       }

        //check is whatsappShareContainer is visible
        View whatsappShareContainer = cardRootView.findViewById(R.id.whatsappShareContainer);
        boolean whatsappShareContainerFlag = false;
        if(whatsappShareContainer != null) {
            whatsappShareContainerFlag = whatsappShareContainer.getVisibility() == View.VISIBLE;
            whatsappShareContainer.setVisibility(View.GONE);
        }

       // hide the share container
       View shareContainer = cardRootView.findViewById(R.id.share_container);
       if(shareContainer != null) {
           shareContainer.setVisibility(View.GONE);
       }

       // check if feeback is visible
       View feedback = cardRootView.findViewById(R.id.feedback);
       boolean isFeedback = false;
       if(feedback != null) {
           isFeedback = feedback.getVisibility() == View.VISIBLE;
           feedback.setVisibility(View.GONE);
       }

       // check if viewMore is visible
       View viewMore = cardRootView.findViewById(R.id.view_more);
       boolean isViewMore = false;
       if(viewMore != null) {
           isViewMore = viewMore.getVisibility() == View.VISIBLE;
           viewMore.setVisibility(View.GONE);
       }

       // hide the comments view,
       // so as to not let it appear in the final sharing image.
       View commentsView = cardRootView.findViewById(R.id.comment_section);
       boolean needToResetCommentsView = false;
       if (commentsView != null) {
           needToResetCommentsView = commentsView.getVisibility() == View.VISIBLE;
           commentsView.setVisibility(View.GONE);
       }

       // hide video duration
       View durationContainer = cardRootView.findViewById(R.id.duration_container);
       if (durationContainer != null) {
           durationContainer.setVisibility(View.INVISIBLE);
       }
       View sizeContainer = cardRootView.findViewById(R.id.size_container);
       if (sizeContainer != null) {
           sizeContainer.setVisibility(View.INVISIBLE);
       }

       //Force Layout Pass with this hack
       int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(cardRootView.getWidth(), View.MeasureSpec.EXACTLY);
       int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(cardRootView.getHeight(), View.MeasureSpec.EXACTLY);
       cardRootView.measure(measureSpecWidth, measureSpecHeight);
       cardRootView.layout(0, 0, cardRootView.getMeasuredWidth(), cardRootView.getMeasuredHeight());

       // Render the post card view and convert it to a bitmap
       Bitmap imageBitmap = Bitmap.createBitmap(cardRootView.getWidth(), cardRootView.getHeight(),
               Bitmap.Config.ARGB_8888);
       Canvas canvas = new Canvas(imageBitmap);
       cardRootView.draw(canvas);

        // The file is saved before any view is restored, so the capture contains only the
        // screenshot-only state.
        File file = ImageFileSaver.saveBitmap(context, imageBitmap, "Acme Careers/Screenshot");

        //reset video card layout
        if (videoThumbLayout != null && videoThumbLayoutParams != null) {
            videoThumbLayout.setLayoutParams(videoThumbLayoutParams);
            videoThumbLayout.setVisibility(videoThumbVisibility);
        }
        if (sensitiveContentLayout != null && sensitiveContentLayoutParams != null) {
            sensitiveContentLayout.setLayoutParams(sensitiveContentLayoutParams);
        }

       if (videoPlayerView != null) {
           videoPlayerView.setVisibility(isVideoPlayerVisible ? View.VISIBLE : View.GONE);
       }

       if (ctaLayout != null) {
           ctaLayout.setVisibility(needToResetCTALayoutView ? View.VISIBLE : View.GONE);
       }

       if(parentLayoutFullScreen != null) {
           // The background is cleared to null, not set back to any earlier background.
           parentLayoutFullScreen.setBackground(null);
       }

       if (layoutBrandingForSS != null) {
           layoutBrandingForSS.setVisibility(View.GONE);
       }

       if(layoutBottomFooterNameDateSS != null) {
           layoutBottomFooterNameDateSS.setVisibility(View.GONE);
       }

       if (layoutBottomFooterPlayStore != null) {
           layoutBottomFooterPlayStore.setVisibility(View.GONE);
       }

       // reset the branding layouts
       if (lokalBranding != null) {
           lokalBranding.setVisibility(isLokalBranding ? View.VISIBLE : View.GONE);
       }

       if (lokalBranding2 != null) {
           lokalBranding2.setVisibility(isLokalBranding2 ? View.VISIBLE : View.GONE);
       }

       // reset the layout location cues
       if (layoutLocationCues != null) {
           layoutLocationCues.setVisibility(layoutLocationCuesFlag ? View.VISIBLE : View.GONE);
       }

       // reset the zoom icon visibility
       if(zoomIcon != null) {
           zoomIcon.setVisibility(View.VISIBLE);
       }

       // reset the back button layout
       if (backButton != null) {
           backButton.setVisibility(View.VISIBLE);
       }

        if (profilePhotoContainer != null) profilePhotoContainer.setVisibility(View.VISIBLE);

        if (actionViewStubRootContainer != null) actionViewStubRootContainer.setVisibility(View.VISIBLE);

       if (actionViewStub != null) actionViewStub.setVisibility(View.VISIBLE);

        // The share container, feedback and view-more views each go back to their own earlier
        // visible state or fallback visibility.
        if (whatsappShareContainer != null) whatsappShareContainer.setVisibility(whatsappShareContainerFlag ? View.VISIBLE : View.INVISIBLE);

       if (view != null) view.setVisibility(View.VISIBLE);

       // reset the share visibility
       if (shareContainer != null) {
           shareContainer.setVisibility(View.VISIBLE);
       }

       // reset the feedback visibility
       if (feedback != null) {
           feedback.setVisibility(isFeedback ? View.VISIBLE : View.INVISIBLE);
       }

       // reset the viewMore visibility
       if (viewMore != null) {
           viewMore.setVisibility(isViewMore ? View.VISIBLE : View.GONE);
       }

       // reset the comments view
       if (commentsView != null) {
           commentsView.setVisibility(needToResetCommentsView ? View.VISIBLE : View.GONE);
       }

       // reset the duration container visiblity
       if (durationContainer != null) {
           durationContainer.setVisibility(View.VISIBLE);
       }

       // reset the size container visiblity
       if (sizeContainer != null) {
           sizeContainer.setVisibility(View.VISIBLE);
       }

       // The bitmap is recycled after saving, so the returned file is the only result.
       if (imageBitmap != null) {
           imageBitmap.recycle();
       }

       return file;
    }

    /**
     * Capture a screenshot of the the article view, with the brand container joined below the article.
     * @param context The context
     * @param cardRootView The root view of the card, including all the elements
     * @return The saved file
     */
    public static File captureArticleScreenshot(Context context, View cardRootView) {
        // The result is the article container drawn in full, with the brand container joined below
        // it. If there is no article container, only the brand bitmap is saved.
        Bitmap bottomBmp = null;
        if (cardRootView == null) return null;

        Bitmap article;

        // Render the article view and convert it to a bitmap
        View articleContainer = cardRootView.findViewById(R.id.article_container);
        if (articleContainer != null) {
            article = Bitmap.createBitmap(
                    articleContainer.getWidth(), articleContainer.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(article);
            articleContainer.draw(canvas);
        } else {
            article = null;
        }

        // Render the bottom brand view and convert it to a bitmap
        View brandContainer = cardRootView.findViewById(R.id.brand_container);
        if (brandContainer != null) {
            // The brand container is shown only while it is drawn into its bitmap, then set back
            // to INVISIBLE.
            brandContainer.setVisibility(View.VISIBLE);
        }

        if (brandContainer != null) {
            // The brand bitmap is filled white first, because RGB_565 has no alpha.
            bottomBmp = Bitmap.createBitmap(brandContainer.getWidth(), brandContainer.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bottomBmp);
            canvas.drawColor(Color.WHITE);
            brandContainer.draw(canvas);
        }

        if (brandContainer != null) {
            brandContainer.setVisibility(View.INVISIBLE);
        }

        //Join the two views
        if (article != null) {
            // A crop from 0 to the full article height keeps the whole article. bottomBmp then
            // points to the joined result, and that result is what gets saved and recycled.
            bottomBmp = cropBitmap(article, bottomBmp, article.getWidth(), article.getHeight(), 0);
        }

        File file = ImageFileSaver.saveBitmap(context, bottomBmp, "Acme Careers/Screenshot");

        if(article != null) {
            article.recycle();
        }

        if(bottomBmp != null) {
            bottomBmp.recycle();
        }

        return file;
    }

    /**
     * Returns a bitmap that contains the screenshot of the whole web view
     * @param context The context
     * @param cardRootView The root view of the card, including all the elements
     * @return The created bitmap
     */
    private static Bitmap captureLargeWebViewScreenshot(Context context, View cardRootView) {
        DebugLog.log("debug_acme : BitmapUtils", "getScreenShotOfLargeView: ");

        // Returns null when the web view is missing or has no size. Otherwise the result is the
        // title on top, the web content, and then the logo.
        WebView webView = (WebView) cardRootView.findViewById(R.id.web_view);
        View titleContainer = cardRootView.findViewById(R.id.title_container);
        Bitmap titleBitmap = null;

        if (webView != null && webView.getHeight() > 0 && webView.getWidth() > 0) {
            Bitmap brandLogo = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_logo_white_share);
            if(titleContainer != null) {
                // The drawing cache can be null. It is destroyed after being copied, so the title
                // bitmap does not depend on it.
                titleContainer.setDrawingCacheEnabled(true);
                if(titleContainer.getDrawingCache() != null) {
                    titleBitmap = titleContainer.getDrawingCache().copy(Bitmap.Config.RGB_565, true);
                }
                titleContainer.destroyDrawingCache();
            }
            return concatBitmapsVertically(titleBitmap, drawViewToBitmap(webView), brandLogo);
        }
        return null;
    }

    /**
     * Joins the first bitmap, the second bitmap and the logo vertically, and returns the joined bitmap result.
     * @param bitmap1 The first bitmap
     * @param bitmap2 The second bitmap
     * @param logo The logo drawn below the second bitmap
     * @return The join bitmap
     */
    private static Bitmap concatBitmapsVertically(Bitmap bitmap1, Bitmap bitmap2, Bitmap logo) {
        // Without a second bitmap there is nothing to join, so null is returned.
        if(bitmap2 == null) return null;

        int bitmap1Height = bitmap1 == null?0:bitmap1.getHeight();
        int bitmap2Height = bitmap2.getHeight();

        int logoHeight = 0;
        int logoWidth = 0;
        if (logo != null){
            logoHeight = logo.getHeight();
            logoWidth = logo.getWidth();
        }

        // There are 10 extra pixels: the title is drawn 5px down, and the logo area gets 6 extra
        // rows. Example: a 100px title, 2000px of content and an 80px logo give 2190px.
        int totalHeight = bitmap1Height + bitmap2Height + logoHeight + 10;
        int topWidth = bitmap2.getWidth();
        // The title and logo are centred using the content width. A title wider than the content
        // gets a negative margin and is cut on both sides.
        int topMargin = bitmap1 == null?0:(topWidth - bitmap1.getWidth())/2;
        int logoMargin = (topWidth - logoWidth)/2;

        Bitmap combineBitmap = Bitmap.createBitmap(topWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(combineBitmap);

        canvas.drawColor(Color.WHITE);

        if(bitmap1 != null) {
            canvas.drawBitmap(bitmap1, topMargin, 5, null);
        }

        canvas.drawBitmap(bitmap2, 0, bitmap1Height, null);
        if(logo != null) {
            // The logo is stretched to the full width and to its height plus 6px, so
            // topMargin-style centring does not apply to it.
            canvas.drawBitmap(logo,
                    null,
                    new Rect(0, bitmap1Height+bitmap2Height, topWidth, bitmap1Height+bitmap2Height+logoHeight+6),
                    paint);
        }

        return combineBitmap;
    }

    /**
     * Recreates a view as a bitmap
     * @param view The view to draw as a bitmap
     * @return The created bitmap
     */
    private static Bitmap drawViewToBitmap(View view) {
        // The height is limited to twice the screen height to limit bitmap memory. On a
        // 2400px-tall screen, views taller than 4800px are cut off at 4800px.
        int heightOfView = view.getHeight();
        int deviceHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        DebugLog.log("debug_acme : BitmapUtils", "loadBitmapFromView() called with: height = [" + heightOfView + "] , width = [" +
                view.getWidth() + "] deviceHeight = [" + deviceHeight + "]");
        if (heightOfView > deviceHeight*2) {
            heightOfView = deviceHeight*2;
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), heightOfView, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The view's background is drawn first, or white when it has none, so transparent areas do
        // not come out black.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Capture a screenshot of the feed card, which includes the user profile photo,
     * timestamp and the watermark.
     * @param context The context
     * @param cardRootView The root view of the card, including all the elements
     * @param post The post object
     * @param onlyTheImage Whether only the image of the card is captured
     * @return The saved file
     */
    public static File captureFeedPostCard(Context context, View cardRootView, Post post,
                                           boolean onlyTheImage) {
        // hide the image actions layout unless the action bar is fixed,
        // so as to not let it appear in the final sharing image.
        View actionsLayout = cardRootView.findViewById(com.facebook.R.id.action_container);
        // The actions bar is only hidden when the fixed-bar preference is off. The same check at
        // restore time brings it back, as long as the preference has not changed in between.
        if (actionsLayout != null && !PrefUtils.getBoolean(context, "is_fixed_action_bar")) {
            actionsLayout.setVisibility(View.GONE);
        }

        TextView timestampView = (TextView) cardRootView.findViewById(R.id.timestamp);
        if (timestampView != null) {
            // set the full time inside the timestamp view
            timestampView.setText(DateFormatter.formatIsoTimeDate(post.getCreatedOn()));
        }

        // hide the badge layout if it is currently visible,
        // so as to not let it appear in the final sharing image.
        View badgeLayoutView = cardRootView.findViewById(R.id.badge);
        boolean needToResetBadgeLayoutView = false;
        if (badgeLayoutView != null) {
            needToResetBadgeLayoutView = badgeLayoutView.getVisibility() == View.VISIBLE;
            if (needToResetBadgeLayoutView) {
                badgeLayoutView.setVisibility(View.GONE);
            }
        }

        // hide the Call to Action button if it is currently visible,
        // so as to not let it appear in the final sharing image.
        View ctaLayout = cardRootView.findViewById(R.id.btnAdvertorialsCTA);
        boolean needToResetCTALayoutView = false;
        if (ctaLayout != null) {
            needToResetCTALayoutView = ctaLayout.getVisibility() == View.VISIBLE;
            if (needToResetCTALayoutView) {
                ctaLayout.setVisibility(View.GONE);
            }
        }

        // hide the comments view if it is currently visible,
        // so as to not let it appear in the final sharing image.
        View commentsView = cardRootView.findViewById(R.id.comment_section);
        boolean needToResetCommentsView = false;
        if (commentsView != null) {
            needToResetCommentsView = commentsView.getVisibility() == View.VISIBLE;
            if (needToResetCommentsView) {
                commentsView.setVisibility(View.GONE);
            }
        }

        // hide the back button
        View backView = cardRootView.findViewById(R.id.back);
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }

        // hide the zoom icon if visible
        View zoomIconView = cardRootView.findViewById(R.id.zoom_icon);
        if (zoomIconView != null) {
            zoomIconView.setVisibility(View.INVISIBLE);
        }

        Bitmap imageBitmap;
        View imageContainer = cardRootView.findViewById(R.id.image_list);
        // list_empty is used when image_list is missing or has not been laid out yet.
        if ((imageContainer == null) || (imageContainer.getHeight() <= 0))  {
            imageContainer = cardRootView.findViewById(R.id.list_empty);
        }

        Bitmap profileBitmap;
        Bitmap viewCountBitmap;
        View profilePhotoContainer = cardRootView.findViewById(R.id.profile_timestamp_container);
        // This assumes profile_timestamp_container is present in this card's layout.
        View ivProfilePhoto = profilePhotoContainer.findViewById(R.id.profile_photo);
        View ivViewCount = profilePhotoContainer.findViewById(R.id.view_count_container);

        if(onlyTheImage){
            imageBitmap = Bitmap.createBitmap(
                    imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(imageBitmap);
            imageContainer.draw(canvas);
        } else {

            Bitmap imageListBitmap = null;
            profileBitmap = null;
            viewCountBitmap = null;

            if (imageContainer != null) {
                // ARGB_8888 is used here, while captureFeedCard uses RGB_565 for the same image
                // area.
                imageListBitmap = Bitmap.createBitmap(
                        imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(imageListBitmap);
                imageContainer.draw(canvas);
            }

            // Render the user profile photo view and convert it to a bitmap
            if (ivProfilePhoto != null && ivProfilePhoto.getHeight() > 0 && ivProfilePhoto.getWidth() > 0) {
                profileBitmap = Bitmap.createBitmap(ivProfilePhoto.getWidth(), ivProfilePhoto.getHeight(), Bitmap.Config.ARGB_8888);
                profileBitmap.setHasAlpha(true);
                Canvas canvas = new Canvas(profileBitmap);
                ivProfilePhoto.draw(canvas);
            }

            if (ivViewCount != null && ivViewCount.getWidth() > 0 && ivViewCount.getHeight() > 0) {
                viewCountBitmap = Bitmap.createBitmap(ivViewCount.getWidth(), ivViewCount.getHeight(), Bitmap.Config.ARGB_8888);
                viewCountBitmap.setHasAlpha(true);
                Canvas canvas = new Canvas(viewCountBitmap);
                ivViewCount.draw(canvas);
            }

            imageBitmap = renderShareCard(post, cardRootView, imageListBitmap, profileBitmap, viewCountBitmap);
        }

        // reset the comments view
        if (commentsView != null && needToResetCommentsView) {
            commentsView.setVisibility(View.VISIBLE);
        }

        // reset the badge layout view
        if (badgeLayoutView != null && needToResetBadgeLayoutView){
            badgeLayoutView.setVisibility(View.VISIBLE);
        }

        // reset the call to action button view
        if (ctaLayout != null && needToResetCTALayoutView){
            ctaLayout.setVisibility(View.VISIBLE);
        }

        // reset the back view layout
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }

        // reset the actions layout
        if (actionsLayout != null && !PrefUtils.getBoolean(context, "is_fixed_action_bar")) {
            actionsLayout.setVisibility(View.VISIBLE);
        }

        // reset the zoom icon visibility
        if (zoomIconView != null) {
            zoomIconView.setVisibility(View.VISIBLE);
        }

        // reset the formatted timestamp back to relative timestamp
        if (timestampView != null) {
            timestampView.setText(DateFormatter.getTimeAgoFromString(context, post.getCreatedOn()));
        }

        // The bitmap is recycled after saving, so it must not be reused.
        File file = ImageFileSaver.saveBitmap(context, imageBitmap, "Acme Careers/Screenshot");
        imageBitmap.recycle();

        return file;
    }

    /**
     * Capture a screenshot of the image view, with the brand container joined below the image.
     * @param context The context
     * @param cardRootView The root view of the card, including all the elements
     * @return The saved file
     */
    public static File captureImageScreenshot(Context context, View cardRootView) {

        View imageView = cardRootView.findViewById(com.facebook.R.id.image);

        if (imageView == null)
            return null;

        // The frame is read from the drawing cache and copied, so the copy stays valid after the
        // cache is destroyed. If the cache is null, it is destroyed anyway and null is returned.
        imageView.setDrawingCacheEnabled(true);
        if (imageView.getDrawingCache() == null) {
            imageView.destroyDrawingCache();
            return null;
        }
        Bitmap currentFrameBitmap = imageView.getDrawingCache().copy(Bitmap.Config.RGB_565, false);
        imageView.destroyDrawingCache();

        // The banner is added below the image, or a logo is laid over it if the banner cannot be
        // captured.
        Bitmap shareBitmap = putBannerOverlay(context, currentFrameBitmap, cardRootView, imageView.getHeight());

        File file = ImageFileSaver.saveBitmap(context, shareBitmap, "Acme Careers/Screenshot");

        currentFrameBitmap.recycle();

        return file;
    }

    /**
     * Capture a screenshot of the web view of the item, with its title and the brand logo.
     * @param context The context
     * @param shareView The root view of the card, including all the elements
     * @param post The feed item
     * @return The saved file
     */
    public static File captureShareScreenshot(Context context, View shareView, FeedItem post) {

        // hide the image actions layout,
        // so as to not let it appear in the final sharing image.
        View actionsLayout = shareView.findViewById(com.facebook.R.id.action_container);
        // This assumes both views exist. The brand container is shown only for the capture.
        actionsLayout.setVisibility(View.INVISIBLE);
        View brandContainer = shareView.findViewById(R.id.brand_container);
        brandContainer.setVisibility(View.VISIBLE);

        TextView timestampView = (TextView) shareView.findViewById(R.id.timestamp);
        if (timestampView != null) {
            // set the full time inside the timestamp view
            timestampView.setText(DateFormatter.formatIsoTimeDate(post.getUpdatedOn()));
        }
        Bitmap imageBitmap = captureLargeWebViewScreenshot(context, shareView);

        //reset the shareview
        actionsLayout.setVisibility(View.VISIBLE);
        brandContainer.setVisibility(View.INVISIBLE);
        if(timestampView != null){
            timestampView.setText(DateFormatter.getTimeAgoFromString(context, post.getUpdatedOn()));
        }
        if(imageBitmap == null) {
            actionsLayout.setVisibility(View.VISIBLE);
            brandContainer.setVisibility(View.INVISIBLE);
            return null;
        }

        File file = ImageFileSaver.saveBitmap(context, imageBitmap, "Acme Careers/Screenshot");
        imageBitmap.recycle();

        return file;
    }

    /**
     * Builds a StaticLayout in the bold typeface, reading the line spacing multiplier from the
     * given resource.
     */
    private static StaticLayout buildStaticLayout(Context context, String text, int color,
                                                  float textSizePx, int spacingMultiplierRes,
                                                  int width) {
        // Every layout built here uses the bold face. The caller cannot pick a different typeface.
        Typeface typeface = FontUtils.Companion.getBoldTypeface(context,
                FontUtils.getSelectedLanguage(context, true));
        TypedValue multiplierValue = new TypedValue();
        // The multiplier is read as a float from a resource through TypedValue.
        context.getResources().getValue(spacingMultiplierRes, multiplierValue, true);
        float spacingMultiplier = multiplierValue.getFloat();
        return new StaticLayout(text, createTextPaint(typeface, color, textSizePx), width,
                Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, 0, false);
    }

    private static TextPaint createTextPaint(Typeface typeface, int color, float textSizePx) {
        TextPaint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(textSizePx);
        return paint;
    }

    /**
     * Puts a banner overlay on the image.
     * @param context The context
     * @param originalBitmap The original bitmap
     * @param containerView The view containing the banner
     * @param originalBitmapHeight The height of the original bitmap
     * @return Composite image
     */
    private static Bitmap putBannerOverlay(Context context, Bitmap originalBitmap, View containerView, int originalBitmapHeight) {
        // The banner is copied from the drawing cache and placed directly under the original. The
        // result height is the image height plus the banner height.
        View bannerView = containerView.findViewById(R.id.brand_container);
        bannerView.setDrawingCacheEnabled(true);
        if(bannerView.getDrawingCache() == null) {
            DebugLog.log("debug_acme : BitmapUtils", "putBannerOverlay: failed to capture screenshot of brandContainer");
            bannerView.destroyDrawingCache();
            // If the banner cannot be captured, the logo is drawn over the bottom of the image
            // instead, and the image keeps its height.
            return putLogoOverlay(context, originalBitmap, originalBitmap.getWidth(), originalBitmapHeight, false);
        }
        Bitmap bannerBitmap = bannerView.getDrawingCache().copy(Bitmap.Config.RGB_565, true);
        bannerView.destroyDrawingCache();
        Bitmap resultingBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(), originalBitmapHeight + bannerBitmap.getHeight(),
                Bitmap.Config.RGB_565);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(resultingBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        canvas.drawBitmap(bannerBitmap, 0, originalBitmapHeight, paint);
        return resultingBitmap;
    }

    /**
     * Puts a logo overlay on the image.
     * @param context The context
     * @param originalBitmap The original bitmap
     * @param originalBitmapWidth The width of the original bitmap
     * @param originalBitmapHeight The height of the original bitmap
     * @param squareIcon Whether the logo area gets 6 extra pixels of height
     * @return Composite image
     */
    public static Bitmap putLogoOverlay(Context context, Bitmap originalBitmap, int originalBitmapWidth,
                                    int originalBitmapHeight, boolean squareIcon) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_logo_accent_share);
        // ARGB_4444 keeps the logo's alpha but uses 4 bits per channel, so colour is coarser than
        // in the other outputs.
        Bitmap resultingBitmap = Bitmap.createBitmap(
                originalBitmapWidth, originalBitmapHeight, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(resultingBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        // The logo is stretched across the full width along the bottom edge. squareIcon makes the
        // band 6px taller.
        canvas.drawBitmap(logo, null,
                new Rect(0, originalBitmapHeight - (squareIcon ? logo.getHeight() + 6 : logo.getHeight()),
                        originalBitmapWidth, originalBitmapHeight),
                paint);
        return resultingBitmap;
    }

}
