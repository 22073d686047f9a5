package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltPostCallFeedbackBottomSheet casts its component to it.
 */
public interface PostCallFeedbackBottomSheetInjector {
    void inject(PostCallFeedbackBottomSheet fragment);
}
