package feedactions;

import events.LoginResultListener;

/** A feed screen's answers to login prompts, visibility toggles and connectivity changes. */
public interface FeedEventListener extends LoginResultListener {
    void onVisibilityToggled(boolean enabled);

    void onConnectionChanged(boolean enabled);
}
