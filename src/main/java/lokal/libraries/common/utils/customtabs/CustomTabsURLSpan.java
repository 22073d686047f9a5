/*
 * A link span that passes its URL to app code instead of opening it. On click, the URL is posted
 * as an OnClickUrl event to the view model when one is present, or else submitted to the string
 * listener.
 */
package lokal.libraries.common.utils.customtabs;

import android.text.style.URLSpan;
import android.view.View;

import app.feed.events.PostAction;
import app.feed.events.StringListener;

import lokal.libraries.common.viewmodel.SingleClickViewModel;

public class CustomTabsURLSpan extends URLSpan {

    private final StringListener callback;
    /**
     * Only the three-argument constructor sets this; otherwise it stays null.
     */
    private SingleClickViewModel viewModel;

    public CustomTabsURLSpan(String url, StringListener callback) {
        super(url);
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String url = getURL();
        // The view model takes precedence over the callback. With neither set, a click does
        // nothing, because the inherited URLSpan click behavior is not called.
        if (viewModel != null) {
            PostAction.OnClickUrl action = new PostAction.OnClickUrl(url);
            viewModel.getLokalEvent().setValue(action);
        } else if (callback != null) {
            callback.onTextSubmitted(url);
        }
    }

    public CustomTabsURLSpan(String url, StringListener callback, SingleClickViewModel viewModel) {
        super(url);
        this.callback = callback;
        this.viewModel = viewModel;

    }
}
