package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltBaseFragmentB casts its component to it.
 */
public interface FragmentInjectorB {
    void inject(FragmentTargetC fragment);
}
