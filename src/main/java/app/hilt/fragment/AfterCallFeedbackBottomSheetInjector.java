package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltAfterCallFeedbackBottomSheet casts its component to it.
 */
public interface AfterCallFeedbackBottomSheetInjector {
    void inject(AfterCallFeedbackBottomSheet fragment);
}
