package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltBaseFragmentK casts its component to it.
 */
public interface FragmentInjectorK {
    void inject(FragmentTargetH fragment);
}
