package feedactions;

/** A feed screen's answers to login prompts, visibility toggles and connectivity changes. */
public interface FeedEventListener {
    void onLoginResult(boolean isLoggedIn, String source);

    void onVisibilityToggled(boolean enabled);

    void onConnectionChanged(boolean enabled);
}
