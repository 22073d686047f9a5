/*
 * Inflates the article action-button row into a ViewStub and then hides individual buttons listed
 * in the "hide_action_buttons" preference. setupActionButtons always inflates the v1 layout and
 * applies hiding. showActionButtons inflates the reaction layout and hides only when asked. A
 * ViewStub removes itself on inflate, so a second call on the same view finds no stub and does
 * nothing.
 */
package app.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import get.lokal.localjobs.R;

import java.util.Set;

import app.media.DebugLog;
import lokal.libraries.common.utils.PrefUtils;

public class ActionButtonsUtils {
    private static final String TAG = "b";

    /**
     * Codes "1" to "5" hide like, dislike, comment, share and share_facebook, each independently.
     * If the preference is unset or empty, nothing is hidden.
     */
    private static void hideActionButtons(Context context, View view) {
        DebugLog.logDebug(TAG, "hideActionButtons: ");
        if (view == null) {
            return;
        }
        View findViewById = view.findViewById(R.id.like);
        View findViewById2 = view.findViewById(R.id.dislike);
        View findViewById3 = view.findViewById(R.id.comment);
        View findViewById4 = view.findViewById(R.id.share);
        View findViewById5 = view.findViewById(R.id.share_facebook);
        Set<String> stringSet = PrefUtils.getStringSet(context, "hide_action_buttons");
        if (stringSet != null && !stringSet.isEmpty()) {
            if (stringSet.contains("1")) {
                hideView(findViewById);
            }
            if (stringSet.contains("2")) {
                hideView(findViewById2);
            }
            if (stringSet.contains("3")) {
                hideView(findViewById3);
            }
            if (stringSet.contains("4")) {
                hideView(findViewById4);
            }
            if (stringSet.contains("5")) {
                hideView(findViewById5);
            }
        }
    }

    private static void hideView(View view) {
        if (view == null) {
            return;
        }
        // GONE, so the hidden button also gives up its layout space. Missing views are
        // ignored above, which lets one code list serve layouts without every button.
        view.setVisibility(View.GONE);
    }

    public static void showActionButtons(Context context, View view, boolean z) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.action_buttons_stub);
        if (viewStub == null) {
            return;
        }
        // The layout must be set before inflate, because the stub inflates whatever resource it
        // holds at that moment.
        viewStub.setLayoutResource(R.layout.item_view_reaction_article_swipe);
        View inflate = viewStub.inflate();
        if (z) {
            hideActionButtons(context, inflate);
        }
    }

    public static void setupActionButtons(Context context, View view) {
        View inflateActionButtons = inflateActionButtons(context, view);
        hideActionButtons(context, inflateActionButtons);
    }

    /**
     * Returns null when the stub is absent, for example when it was already inflated.
     * hideActionButtons then returns early on the null view.
     */
    private static View inflateActionButtons(Context context, View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.action_buttons_stub);
        if (viewStub == null) {
            return null;
        }
        viewStub.setLayoutResource(R.layout.item_view_action_buttons_v1);
        return viewStub.inflate();
    }
}
