/*
 * Declares the injection entry point that fills a LanguageSwitchBottomSheet's fields.
 */
package app.hilt.fragments;

public interface ProfileFragmentComponent {
    void inject(LanguageSwitchBottomSheet fragment);
}
