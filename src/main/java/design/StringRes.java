/*
 * Gives the package's code short static names for the app's string resource ids, each field
 * copying one R.string id, so callers pass these names to whatever takes a string resource id.
 */
package design;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    public static final int applied = R.string.applied;
    public static final int applySuccessDescription = R.string.apply_success_description;
    public static final int applyViaLink = R.string.apply_via_link;
    public static final int callNow = R.string.call_now;
    public static final int callSuccessDescription = R.string.call_success_description;
    public static final int chatOnWhatsapp = R.string.chat_on_whatsapp;
    public static final int continueText = R.string.continue_text;
    public static final int done = R.string.done;
    public static final int saveSuccessDescription = R.string.save_success_description;
    public static final int saved = R.string.saved;
    public static final int whatsappSuccessDescription = R.string.whatsapp_success_description;

    /**
     * The private constructor keeps this a constant holder that is never instantiated.
     */
    private StringRes() {
    }
}
