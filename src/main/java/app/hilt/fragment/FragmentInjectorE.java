package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltBaseFragmentE casts its component to it.
 */
public interface FragmentInjectorE {
    void inject(PostCallFeedbackBottomSheet fragment);
}
