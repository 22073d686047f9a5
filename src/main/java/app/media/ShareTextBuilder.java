/*
 * Builds styled text for TextViews and the plain share messages the app sends out. Truncation
 * works in two steps: the full text is set first, then a posted task reads the measured layout,
 * cuts the string at the end of the last allowed line and adds "..." plus a clickable action span.
 * Each share getter reads a JSON config string from preferences and a template from resources,
 * then hands both to a private formatter. That formatter first formats the resource template, then
 * overrides the template and links from the JSON and formats again, keeping the earlier result if
 * any step throws. Other helpers fill name and location tags in a string from stored values, and
 * resolve strings or dimensions under a forced locale.
 */
package app.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads.loading.NotificationListData;
import app.feed.events.CommentListener;
import app.feed.events.CompletionListener;
import app.resources.R;
import app.utils.StringUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lokal.libraries.common.api.datamodels.comment.Comment;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTextBuilder {
    private static final String TAG = "debug_lokal : " + ShareTextBuilder.class.getSimpleName();

    /**
     * Shows "show more" after the first characterLimit lines, which the listener handles when
     * tapped. characterLimit is a line count, since it goes to setMaxLines. The full text is set
     * before posting so the TextView has a layout to measure when applyTruncatedLink runs.
     * getLayout can be null before layout, and the posted task avoids reading it then.
     */
    public static void setTruncatedText(Context context, String mainText, TextView textView,
                                        int characterLimit, int color, CompletionListener listener) {
        final String showMoreString = context.getString(R.string.show_more);

        textView.setText(mainText);
        textView.post(() -> applyTruncatedLink(textView, characterLimit, showMoreString, mainText, listener, color));
    }

    /**
     * Compares the first four characters with "tel:", ignoring case, so "TEL:123" gives true. A
     * string shorter than four characters makes substring throw. That exception is reported to
     * Crashlytics and the result stays false, as it does for null.
     */
    public static boolean isTelLink(String source) {
        if (source == null) return false;
        boolean isTelLink = false;
        try {
            isTelLink = source.substring(0, 4).equalsIgnoreCase("tel:");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return isTelLink;
    }

    /**
     * Truncates a comment whose bold, clickable user name comes first, ending it with "..." and a
     * show-more action that calls listener.onCommentsCleared through ActionSpan. It must run after
     * layout, which is why setCommentWithViewMore posts it. characterLimit is used as a maximum
     * line count, not a character count.
     */
    private static void applyTruncatedSpans(final String showMoreString, final String commentString, final CommentListener listener, final String userName, final ClickableSpan userNameClickable, final Context context, final TextView commentTextView, int characterLimit) {
        String actionSeeMore = showMoreString;
        commentTextView.setMaxLines(characterLimit);

        // If the text fits, it is only restyled: the name range gets bold and the click span, and
        // no action is appended.
        if (commentTextView.getLineCount() <= characterLimit) {
            SpannableString ss = new SpannableString(commentString);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(userNameClickable, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentTextView.setText(ss);
        } else {
            // Index just past the last visible character of the last allowed line, where the cut
            // is made.
            int lastChar = commentTextView.getLayout().getLineVisibleEnd(characterLimit - 1);
            DebugLog.logDebug(TAG, "run: lastChar : " + lastChar);
            String toBeAppended = "  " + actionSeeMore;
            try {
                int actionLength = actionSeeMore.length();
                // The 3 extra characters make room for the "...". Example: lastChar 120 and a
                // 9-character action make toBeAppended 11 characters long. The prefix is then 120
                // − 11 − 3 = 106 characters, and the new string is 106 + 3 + 11 = 120 characters,
                // the same length as the visible text.
                if (lastChar > (toBeAppended.length() + 3)) {
                    toBeAppended = commentString.substring(0, lastChar - toBeAppended.length() - 3)
                            + "..."
                            + toBeAppended;
                } else {
                    DebugLog.logDebug(TAG, "run: white space chars");
                    // When the visible text is too short to give up room, all lastChar characters
                    // are kept and the ellipsis and action follow them.
                    toBeAppended = commentString.substring(0, lastChar)
                            + "..."
                            + toBeAppended;
                }
                SpannableString ss = new SpannableString(toBeAppended);

                // Position of the action text in the rebuilt string; the four action spans below
                // all cover startActionSpan to startActionSpan + actionLength.
                int startActionSpan = toBeAppended.indexOf(actionSeeMore);
                ClickableSpan actionSpan = new ActionSpan(listener);
                // If the cut passed through the user name, the bold and click spans stop one
                // character before the action. Otherwise they would reach beyond the shortened
                // text and setSpan would throw.
                if (userName.length() > ss.length()) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            startActionSpan - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(userNameClickable, 0, startActionSpan - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(userNameClickable, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(actionSpan,
                        startActionSpan,
                        startActionSpan + actionLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour comes from the show_more_text resource. Here the action is also
                // bolded and drawn at 0.8 of the text size, which applyTruncatedLink does not do.
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.show_more_text)),
                        startActionSpan,
                        startActionSpan + actionLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD),
                        startActionSpan,
                        startActionSpan + actionLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.8f),
                        startActionSpan,
                        startActionSpan + actionLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTextView.setText(ss);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the full comment is shown with only the name styled, and the
                // max-lines limit set above still clips it.
                SpannableString ss = new SpannableString(commentString);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(userNameClickable, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTextView.setText(ss);
            }
        }
    }

    /**
     * Cuts textToTruncate after characterLimit lines and appends appendLink as a bold span in
     * linkColor that calls listener.onDone through CallbackSpan. When the text already fits, the
     * view is left unchanged.
     */
    private static void applyTruncatedLink(final TextView commentTextView,
                                           int characterLimit,
                                           String appendLink,
                                           final String textToTruncate,
                                           final CompletionListener listener,
                                           int linkColor) {
        commentTextView.setMaxLines(characterLimit);

        if (commentTextView.getLineCount() <= characterLimit) {
            return;
        }

        int lastChar = commentTextView.getLayout().getLineVisibleEnd(characterLimit - 1);
        DebugLog.logDebug(TAG, "run: lastChar : " + lastChar);
        String toBeAppended = "  " + appendLink;
        try {
            int actionLength = appendLink.length();
            // The 3 extra characters make room for the "...". With lastChar 120 and an
            // 11-character toBeAppended, the prefix is 106 characters and the result is 120
            // characters.
            if (lastChar > (toBeAppended.length() + 3)) {
                toBeAppended = textToTruncate.substring(0, lastChar - toBeAppended.length() - 3)
                        + "..."
                        + toBeAppended;
            } else {
                // Short visible text keeps its whole lastChar prefix before the ellipsis and link.
                toBeAppended = textToTruncate.substring(0, lastChar)
                        + "..."
                        + toBeAppended;
            }
            SpannableString ss = new SpannableString(toBeAppended);
            int startActionSpan = toBeAppended.indexOf(appendLink);
            ClickableSpan actionSpan = new CallbackSpan(listener);

            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    startActionSpan,
                    startActionSpan + actionLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(linkColor),
                    startActionSpan,
                    startActionSpan + actionLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(actionSpan,
                    startActionSpan,
                    startActionSpan + actionLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentTextView.setText(ss);
        } catch (Exception e) {
            // the untruncated text set before stays
        }
    }

    /**
     * Uses legacy mode, which puts block elements such as paragraphs apart with blank lines.
     */
    public static Spanned htmlToSpanned(String htmlString) {
        return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String stripHtmlTags(String source) {
        // The non-greedy pattern drops each <...> run, so "<b>hi</b>" becomes "hi". Because '.'
        // does not match a line break, a tag split across lines is kept. A null source throws.
        return source.replaceAll("\\<.*?\\>", "");
    }

    /**
     * Prefixes the comment with its author's name, or the anonymous_user string when there is no
     * user or the name is empty, with three spaces between them. The name is bold and clickable,
     * calling onCommentShared with the given position and comment. No movement method is set here,
     * so clicks depend on the TextView having one.
     */
    public static void setCommentWithUserLink(Context context, final Comment comment, TextView textView, final int position, final CommentListener listener) {
        String userName = comment.getUser() != null && !StringUtils.isNullOrEmpty(comment.getUser().getUserName()) ? comment.getUser().getUserName() : context.getString(R.string.anonymous_user);
        String commentString = comment.getCommentStr();

        StringBuilder sb = new StringBuilder(userName);
        sb.append("   ");
        sb.append(commentString);

        SpannableString commentPre = new SpannableString(sb.toString());
        commentPre.setSpan(new StyleSpan(Typeface.BOLD), 0,
                userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentPre.setSpan(new ClickableSpan() {
                               @Override
                               public void onClick(View widget) {
                                   listener.onCommentShared(position, comment);
                               }

                               @Override
                               public void updateDrawState(TextPaint ds) {
                                   // Draws the name in black without an underline, instead of the
                                   // default link colour.
                                   ds.setColor(Color.BLACK);
                                   ds.setUnderlineText(false);
                               }
                           }
                ,
                0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(commentPre);
    }

    /**
     * Joins title and description with three spaces and bolds only the title's characters.
     */
    public static void setUserNameAndText(String title, String description, TextView textView) {
        StringBuilder sb = new StringBuilder(title);
        sb.append("   ");
        sb.append(description);

        SpannableString spannableString = new SpannableString(sb.toString());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * The resource id can be any string resource holding HTML. LinkMovementMethod makes the
     * anchors in it tappable.
     */
    public static void setHtmlFromResource(TextView textView, int TermsAndConditionId) {
        final Context context = textView.getContext();

        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(Html.fromHtml(
                context.getString(TermsAndConditionId)
        ));
    }

    public static void setHtmlText(TextView textView, String htmlText) {
        textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Builds an HTML summary from the first name in the comma-separated user list. split with
     * limit 2 leaves everything after the first comma in a second element that is never read.
     * Types 3, 2 and 1 choose their own string pairs: a count of 1 uses the single form, and above
     * 1 the count minus one is passed, so 5 becomes 4. Any other type, or a count of 0 or below,
     * leaves the summary empty.
     */
    public static void setSummaryText(Context context, TextView summaryTv, NotificationListData notificationListData) {
        String[] commentedUsers = !TextUtils.isEmpty(notificationListData.getCommentedUsers()) ? notificationListData.getCommentedUsers().split(",", 2) : new String[0];
        String name = commentedUsers.length >= 1 ? commentedUsers[0] : "";
        int commentCounts = notificationListData.getCommentsCount();
        String title = !TextUtils.isEmpty(notificationListData.getTitle()) ? notificationListData.getTitle() : "";
        String summary = "";
        if (notificationListData.getNotificationType() == 3) {
            if (commentCounts == 1) {
                summary = String.format(context.getString(R.string.comment_summary_notif_one), name, title);
            } else if (notificationListData.getCommentsCount() > 1) {
                commentCounts = commentCounts - 1;
                summary = String.format(context.getString(R.string.comment_summary_notif), name, commentCounts, title);
            }
        } else if (notificationListData.getNotificationType() == 2) {
            if (commentCounts == 1) {
                summary = String.format(context.getString(R.string.reply_summary_notif_one), name, title);
            } else if (notificationListData.getCommentsCount() > 1) {
                commentCounts = commentCounts - 1;
                summary = String.format(context.getString(R.string.reply_summary_notif), name, commentCounts, title);
            }
        } else if (notificationListData.getNotificationType() == 1) {
            if (commentCounts == 1) {
                summary = String.format(context.getString(R.string.like_summary_notif), name, title);
            } else if (notificationListData.getCommentsCount() > 1) {
                commentCounts = commentCounts - 1;
                summary = String.format(context.getString(R.string.like_summary_notifs), name, commentCounts, title);
            }
        }

        summaryTv.setText(Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The template takes one argument, the link. The first result uses the resource template and
     * the given link. If the JSON gives "text", "utm_link" and "utm_params", the link is rebuilt
     * through DeeplinkUtils.buildPlayStoreLinkWithUtm and the text is formatted again.
     */
    private static String formatAppShareText(Context context, String remoteConfigStr, String shareText, String stringWithoutUtm) {
        Uri uri = Uri.parse(stringWithoutUtm);
        uri.getQuery();
        String result = String.format(shareText, stringWithoutUtm);
        try {
            // The preference default " " is not a JSON object, so parsing throws and the resource
            // template and given link stay. Fields are read in order, so a missing key after
            // "text" leaves the new template in place with the old link.
            JSONObject shareConfig = new JSONObject(remoteConfigStr);
            shareText = shareConfig.getString("text");
            stringWithoutUtm = shareConfig.getString("utm_link");
            String utm_params = shareConfig.getString("utm_params");
            stringWithoutUtm = DeeplinkUtils.buildPlayStoreLinkWithUtm(context, stringWithoutUtm, utm_params);
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: utmLink = [" + stringWithoutUtm + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = String.format(shareText, stringWithoutUtm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logDebug(TAG, "getArticleShareText: result: " + result);
        return result;
    }

    /**
     * Same flow as formatAppShareText, with a two-argument template of link and the UTM link. The
     * image value passed by the callers is the first argument.
     */
    private static String formatInfoShareText(Context context, String remoteConfigStr, String shareText, String link, String stringWithoutUtm) {
        Uri uri = Uri.parse(stringWithoutUtm);
        uri.getQuery();
        String result = String.format(shareText, link, stringWithoutUtm);
        try {
            JSONObject shareConfig = new JSONObject(remoteConfigStr);
            shareText = shareConfig.getString("text");
            stringWithoutUtm = shareConfig.getString("utm_link");
            String utm_params = shareConfig.getString("utm_params");
            stringWithoutUtm = DeeplinkUtils.buildPlayStoreLinkWithUtm(context, stringWithoutUtm, utm_params);
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: utmLink = [" + stringWithoutUtm + "]");
        } catch (Exception e) {
            DebugLog.logDebug(TAG, "uri exception " + e.getMessage());
            e.printStackTrace();
        }
        try {
            result = String.format(shareText, link, stringWithoutUtm);
        } catch (Exception e) {
            DebugLog.logDebug(TAG, "result exception " + e.getMessage());
            e.printStackTrace();
        }
        DebugLog.logDebug(TAG, "getArticleShareText: result: " + result);
        return result;
    }

    /**
     * The first format joins link and authorName into one argument with no separator. The config
     * format passes them as two separate arguments before the UTM link, so the remote template
     * needs three placeholders.
     */
    private static String formatShareTextWithArgs(Context context, String remoteConfigStr, String shareText, String link, String authorName, String stringWithoutUtm) {
        Uri uri = Uri.parse(stringWithoutUtm);
        uri.getQuery();
        String result = String.format(shareText, link + authorName, stringWithoutUtm);
        try {
            JSONObject shareConfig = new JSONObject(remoteConfigStr);
            shareText = shareConfig.getString("text");
            stringWithoutUtm = shareConfig.getString("utm_link");
            String utm_params = shareConfig.getString("utm_params");
            stringWithoutUtm = DeeplinkUtils.buildPlayStoreLinkWithUtm(context, stringWithoutUtm, utm_params);
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: utmLink = [" + stringWithoutUtm + "]");
        } catch (Exception e) {
            DebugLog.logDebug(TAG, "uri exception " + e.getMessage());
            e.printStackTrace();
        }
        try {
            result = String.format(shareText, link, authorName, stringWithoutUtm);
        } catch (Exception e) {
            DebugLog.logDebug(TAG, "result exception " + e.getMessage());
            e.printStackTrace();
        }
        DebugLog.logDebug(TAG, "getArticleShareText: result: " + result);
        return result;
    }


    /**
     * authorName is not shown as text. It seeds webLink, which becomes a content deeplink built
     * with utm_params, and that deeplink is then put into the store link through
     * buildPlayStoreLinkWithReferrer. The show_* flags from the JSON decide which of title,
     * webLink and utmLink are passed to the template.
     */
    private static String formatArticleShareTemplate(Context context, String remoteConfigStr, String shareText, String title, String authorName, String stringWithoutUtm, String tag) {
        String webLink = authorName;
        Uri uri = Uri.parse(stringWithoutUtm);
        uri.getQuery();
        boolean showTitle = true;
        boolean showWebLink = true;
        boolean showUtmLink = true;
        String utmLink = stringWithoutUtm;
        String result = String.format(shareText, title, authorName, stringWithoutUtm);
        try {
            JSONObject shareConfig = new JSONObject(remoteConfigStr);
            showTitle = shareConfig.getBoolean("show_title");
            showWebLink = shareConfig.getBoolean("show_web_link");
            showUtmLink = shareConfig.getBoolean("show_utm_link");
            shareText = shareConfig.getString("text");
            utmLink = shareConfig.getString("utm_link");
            String utm_params = shareConfig.getString("utm_params");
            webLink = DeeplinkUtils.buildContentDeeplink(context, webLink, utm_params);
            utmLink = DeeplinkUtils.buildPlayStoreLinkWithReferrer(context, utmLink, webLink);
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: utmLink = [" + utmLink + "]");
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: webLink = [" + webLink + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The branches pass exactly the enabled values, in the order title, webLink, utmLink.
            // Extra arguments are ignored by String.format, but a template with more placeholders
            // than arguments throws, and the result from before the config is kept. With all three
            // flags false no branch runs, so the default result stays.
            if (showTitle && showWebLink && showUtmLink) {
                result = String.format(shareText, title, webLink, utmLink);
            } else if (showTitle && showWebLink) {
                result = String.format(shareText, title, webLink);
            } else if (showTitle && showUtmLink) {
                result = String.format(shareText, title, utmLink);
            } else if (showWebLink && showUtmLink) {
                result = String.format(shareText, webLink, utmLink);
            } else if (showTitle) {
                result = String.format(shareText, title);
            } else if (showWebLink) {
                result = String.format(shareText, webLink);
            } else if (showUtmLink) {
                result = String.format(shareText, utmLink);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces every CATEGORY_ID in the text with tag. Callers in this class pass "", which
        // removes the token.
        result = result.contains("CATEGORY_ID") ? result.replace("CATEGORY_ID", tag) : result;
        DebugLog.logDebug(TAG, "getArticleShareText: result: " + result);
        return result;
    }

    /**
     * Same as formatArticleShareTemplate, except that when ugcSelfText is true the template comes
     * from getSelfOrDefaultText, so the JSON can supply a separate self-text.
     */
    private static String formatShareTemplate(Context context, String remoteConfigStr, String shareText, String title, String authorName, String stringWithoutUtm, String tag, boolean ugcSelfText, boolean showUtmLinkInSpite) {
        String webLink = authorName;
        Uri uri = Uri.parse(stringWithoutUtm);
        uri.getQuery();
        boolean showTitle = true;
        boolean showWebLink = true;
        boolean showUtmLink = true;
        String utmLink = stringWithoutUtm;
        String result = String.format(shareText, title, authorName, stringWithoutUtm);
        try {
            JSONObject shareConfig = new JSONObject(remoteConfigStr);
            showTitle = shareConfig.getBoolean("show_title");
            showWebLink = shareConfig.getBoolean("show_web_link");
            showUtmLink = shareConfig.getBoolean("show_utm_link");
            shareText = ugcSelfText ? getSelfOrDefaultText(shareConfig) : shareConfig.getString("text");
            utmLink = shareConfig.getString("utm_link");
            String utm_params = shareConfig.getString("utm_params");
            webLink = DeeplinkUtils.buildContentDeeplink(context, webLink, utm_params);
            utmLink = DeeplinkUtils.buildPlayStoreLinkWithReferrer(context, utmLink, webLink);
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: utmLink = [" + utmLink + "]");
            DebugLog.logDebug(TAG, "formatTextAccordingToRemoteConfig() called with: webLink = [" + webLink + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (showTitle && showWebLink && showUtmLink) {
                result = String.format(shareText, title, webLink, utmLink);
            } else if (showTitle && showWebLink) {
                result = String.format(shareText, title, webLink);
            } else if (showTitle && showUtmLink) {
                result = String.format(shareText, title, utmLink);
            } else if (showWebLink && showUtmLink) {
                result = String.format(shareText, webLink, utmLink);
            } else if (showTitle) {
                result = String.format(shareText, title);
            } else if (showWebLink) {
                result = String.format(shareText, webLink);
            } else if (showUtmLink) {
                result = String.format(shareText, utmLink);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        result = result.contains("CATEGORY_ID") ? result.replace("CATEGORY_ID", tag) : result;
        DebugLog.logDebug(TAG, "getArticleShareText: result: " + result);
        return result;
    }

    /**
     * Uses "ugc_self_text" only when "show_ugc_self_text" is true. If either key is missing or of
     * the wrong type, it falls back to "text". A missing "text" throws out of the method, and
     * formatShareTemplate catches that.
     */
    public static String getSelfOrDefaultText(JSONObject object) throws JSONException {
        try {
            return object.getString(object.getBoolean("show_ugc_self_text") ? "ugc_self_text" : "text");
        } catch (Exception e) {
            return object.getString("text");
        }
    }

    /**
     * Two-argument template: the image value, then the link, both from ads_share_config.
     */
    public static String getAdsShareText(Context context, String image, String stringWithoutUtm) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "ads_share_config", " ");
        String shareText = context.getResources().getString(R.string.ads_share_str);
        return formatInfoShareText(context, remoteConfigStr, shareText, image, stringWithoutUtm);
    }

    public static String getAppShareText(Context context, String stringWithoutUtm) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "app_share_config", " ");
        String shareText = context.getResources().getString(R.string.app_share_str);
        return formatAppShareText(context, remoteConfigStr, shareText, stringWithoutUtm);
    }

    /**
     * Uses the article config and ads no category tag. askForUtmInCaseItIsntShared goes to
     * formatShareTemplate as its ugcSelfText flag.
     */
    public static String getArticleShareText(Context context, String title, String authorName, String stringWithoutUtm, boolean askForUtmInCaseItIsntShared) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "article_share_config", " ");
        String shareText = context.getResources().getString(R.string.article_share_str);
        return formatShareTemplate(context, remoteConfigStr, shareText, title, authorName, stringWithoutUtm, "", askForUtmInCaseItIsntShared, false);
    }

    public static String getArticleShareTextV2(Context context, String title, String authorName, String stringWithoutUtm, boolean askForUtmInCaseItIsntShared) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "article_share_config", " ");
        String shareText = context.getResources().getString(R.string.article_share_str);
        return formatShareTemplate(context, remoteConfigStr, shareText, title, authorName, stringWithoutUtm, "", askForUtmInCaseItIsntShared, true);
    }

    /**
     * Builds the name-plus-comment string, shows it untruncated, then posts applyTruncatedSpans so
     * the cut uses the measured layout. maxLines becomes that method's line limit.
     */
    public static void setCommentWithViewMore(Context context, final Comment comment, final int position, TextView textView, final CommentListener listener, int maxLines, boolean shouldSendSpaceInsteadOfNewLine) {
        String userName = comment.getUser() != null && !StringUtils.isNullOrEmpty(comment.getUser().getUserName()) ? comment.getUser().getUserName() : context.getString(R.string.anonymous_user);
        String commentString = comment.getCommentStr();
        String showMoreString = context.getString(R.string.show_more_user_answer);
        DebugLog.logDebug(TAG, "getCommentWithViewMoreOption: ");

        // Two spaces and then either a space or a line break separate the name from the comment,
        // so the name is always the first userName.length() characters.
        String commentContent = userName + "  " + (shouldSendSpaceInsteadOfNewLine ? " " : "\n") + commentString;
        ClickableSpan userNameClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onCommentShared(position, comment);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false);
            }
        };

        textView.setText(commentContent);
        textView.post(() -> applyTruncatedSpans(showMoreString, commentContent, listener, userName, userNameClickable, context, textView, maxLines));
    }

    /**
     * Reads a dimension under the app language from FontUtils, with font scale fixed at 1 and, on
     * Android 12 and later, no font weight adjustment. As a result, sp values ignore the user's
     * font settings. The configuration is copied, so the context's own configuration is not
     * changed.
     */
    public static int getLocalizedDimensionPixelSize(Context context, int dimenId) {
        String language = FontUtils.getSelectedLanguage(context, false);
        Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());

        Locale locale = new Locale(language);
        overrideConfiguration.setLocale(locale);
        overrideConfiguration.fontScale = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            overrideConfiguration.fontWeightAdjustment = 0;
        }
        Context uiContext = context.createConfigurationContext(overrideConfiguration);
        return uiContext.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Uses info_share_config_v2 and the ads template, which formatShareTextWithArgs fills with
     * image, title and link.
     */
    public static String getInfoShareText(Context context, String image, String title, String stringWithoutUtm) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "info_share_config_v2", " ");
        String shareText = context.getResources().getString(R.string.ads_share_str);
        return formatShareTextWithArgs(context, remoteConfigStr, shareText, image, title, stringWithoutUtm);
    }

    /**
     * Jobs info and the article and video getters below share the share_str template and differ
     * only in their config key.
     */
    public static String getJobsInfoShareText(Context context, String image, String stringWithoutUtm) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "jobs_info_share_config", " ");
        String shareText = context.getResources().getString(R.string.share_str);
        return formatInfoShareText(context, remoteConfigStr, shareText, image, stringWithoutUtm);
    }

    public static String getJobsArticleShareText(Context context, String title, String authorName, String stringWithoutUtm) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "jobs_article_share_config", " ");
        String shareText = context.getResources().getString(R.string.share_str);
        return formatArticleShareTemplate(context, remoteConfigStr, shareText, title, authorName, stringWithoutUtm, "");
    }

    public static String getJobsVideoShareText(Context context, String title, String authorName, String stringWithoutUtm) {
        String remoteConfigStr = PrefUtils.getStringOrDefault(context, "jobs_video_share_config", " ");
        String shareText = context.getResources().getString(R.string.share_str);
        return formatArticleShareTemplate(context, remoteConfigStr, shareText, title, authorName, stringWithoutUtm, "");
    }

    /**
     * Only 1 selects single_count. Every other value, including 0 and negatives, is formatted into
     * multiple_count.
     */
    public static String getPluralCountText(Context context, int count) {
        if (count == 1) {
            return context.getResources().getString(R.string.single_count);
        } else {
            return context.getResources().getString(R.string.multiple_count, count);

        }
    }

    /**
     * Replaces <name>, <state>, <district> and <constituency> tags with stored values. Example:
     * "Hi <name>" with name "user1" gives "Hi user1". If any tag has no value, the whole
     * placeholder is returned instead of a partly filled string. Empty or null input also returns
     * the placeholder, and tags outside the four keys are left as they are.
     */
    public static String personalizeText(Context context, String personalString, String placeholder) {
        if (TextUtils.isEmpty(personalString)) {
            DebugLog.logDebug(TAG, "getPersonalizedString() called with: personal is null with placeholder = [" + placeholder + "]");
            return placeholder;
        }
        HashSet<String> validStrings = new HashSet<>();
        validStrings.add("name");
        validStrings.add("state");
        validStrings.add("district");
        validStrings.add("constituency");
        // Builds an alternation of the four keys. Their order in the set does not change which
        // tags match, since each is a distinct literal.
        Pattern MY_PATTERN = Pattern.compile("<(" + StringUtils.join(validStrings, "|") + ")>");
        Matcher mat = MY_PATTERN.matcher(personalString);

        StringBuffer sb = new StringBuffer();

        while (mat.find()) {
            DebugLog.logDebug(TAG, "getPersonalizedString() called with: start = [" + mat.start() + "], end = [" + mat.end() + "]");

            String replacement = getPersonalizedValue(context, mat.group(1));
            if (replacement == null) {
                DebugLog.logDebug(TAG, "no replacement found for " + mat.group(1) + " in " + personalString + ", Sending placeholder : " + placeholder);
                return placeholder;
            } else {
                DebugLog.logDebug(TAG, "getPersonalizedString() called with: matched " + mat.group(1) + " : " + replacement);
            }
            // The value is quoted, so '$' and '\' in it are inserted literally rather than read
            // as group references and escapes by appendReplacement.
            mat.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        mat.appendTail(sb);

        DebugLog.logDebug(TAG, "getPersonalizedString() called with: result = [" + sb.toString() + "]");
        return sb.toString();
    }

    /**
     * Takes the last path segment, drops any query, and parses it. Example: "a/b/123?x=1" gives
     * 123. A null, non-numeric or out-of-range segment returns -1.
     */
    public static int parseIdFromUrl(String url) {
        try {
            String[] splitUrl = url.split("/");
            return Integer.parseInt(splitUrl[splitUrl.length - 1].split("\\?")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getPersonalizedValue(Context context, String key) {

        switch (key) {
            case "name":
                return PrefUtils.getString(context, "name");
            case "state":
                return DeviceInfoUtils.getStateNameLocalized(context);
            case "district":
                String locationId = DeviceInfoUtils.getDistrictName(context);
                // A district of "-1" counts as unset, and the null it returns makes
                // personalizeText fall back to its placeholder.
                if (locationId == null || locationId.equals("-1")) {
                    return null;
                } else {
                    return locationId;
                }
            case "constituency":
                return DeviceInfoUtils.getConstituencyNameLocalized(context);
            default:
                return null;
        }
    }

    /**
     * Resolves a string under the given language code on a configuration copy, without changing
     * the app's current locale.
     */
    public static String getStringInLocale(Context context, int id, String locale) {
        Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());

        Locale myLocale = new Locale(locale);
        overrideConfiguration.setLocale(myLocale);
        Context uiContext = context.createConfigurationContext(overrideConfiguration);
        return uiContext.getResources().getString(id);
    }

}
