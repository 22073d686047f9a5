/*
 * Makes web addresses and phone numbers in a TextView clickable with custom handlers. Linkify
 * first adds URLSpans to the view's own text. Each span is then replaced: a tel: link is kept only
 * if libphonenumber accepts the number, and its click either posts an event to the
 * SingleClickViewModel or hands the url to the navigator. Every other link becomes a
 * CustomTabsURLSpan. The method returns the view's spannable text in place of the input whenever
 * that text is spannable.
 */
package get.lokal.localnews.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import app.feed.events.PostAction;
import app.feed.events.StringListener;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber;

import lokal.libraries.common.utils.customtabs.CustomTabsURLSpan;
import lokal.libraries.common.viewmodel.SingleClickViewModel;

public class ArticleLinkTransformationMethod implements TransformationMethod {

    private final Context context;
    private final StringListener navigator;
    private SingleClickViewModel singleClickViewModel;

    public ArticleLinkTransformationMethod(Context context, StringListener navigator, SingleClickViewModel singleClickViewModel) {
        this.singleClickViewModel = singleClickViewModel;
        this.navigator = navigator;
        this.context = context;
    }

    /**
     * Drops the four characters of "tel:". It is only called on urls that passed isTelLink, so the
     * substring cannot run past the end.
     */
    private String stripTelPrefix(String url) {
        return url.substring(4);
    }

    /**
     * Builds a new PhoneNumberUtil on each call and uses "IN" as the default region for numbers
     * that lack a country code. A parse failure is caught and reported as invalid.
     */
    private boolean isValidPhoneNumber(String value) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(context);
        boolean isValid = false;
        try {
            PhoneNumber phoneNumber = phoneUtil.parse(value, "IN");
            isValid = phoneUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    private boolean isTelLink(String url) {
        return url.startsWith("tel:");
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {

        if (view instanceof TextView) {
            // Linkify changes the view's current text, so the spans read below come from the view
            // and not from charSequence.
            Linkify.addLinks((TextView) view, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            if (((TextView) view).getText() != null && ((TextView) view).getText() instanceof Spannable) {
                Spannable sp = (Spannable) ((TextView) view).getText();

                URLSpan[] spans = sp.getSpans(0, ((TextView) view).length(), URLSpan.class);
                for (int i = spans.length - 1; i >= 0; i--) {
                    URLSpan span = spans[i];
                    // Start and end are read before removeSpan, because a detached span no longer
                    // has offsets to give back.
                    int start = sp.getSpanStart(span);
                    int end = sp.getSpanEnd(span);
                    String url = span.getURL();
                    if (isTelLink(url)) {
                        // invalid phone numbers are left without a link
                        sp.removeSpan(span);
                        if (isValidPhoneNumber(stripTelPrefix(url))) {
                            // The replacement span covers the same range. A click posts an
                            // OnClickPhoneNum event holding the full tel: url when a view model
                            // exists, and otherwise falls back to the navigator.
                            sp.setSpan(new URLSpan(url) {
                                @Override
                                public void onClick(View view) {
                                    if(singleClickViewModel != null) {
                                        PostAction.OnClickPhoneNum onClickPhoneNum = new PostAction.OnClickPhoneNum(getURL());
                                        singleClickViewModel.getLokalEvent().setValue(onClickPhoneNum);
                                    }
                                    else {
                                        navigator.onTextSubmitted(url);
                                    }
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // other links
                        sp.removeSpan(span);
                        sp.setSpan(new CustomTabsURLSpan(url, navigator, singleClickViewModel), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }

                // The returned value is the linked text held by the view, so the caller shows the
                // spans set above.
                charSequence = sp;
            }

        }
        return charSequence;
    }

    /**
     * Focus changes need no work, because all span setup happens in getTransformation.
     */
    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {
    }

}
