package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltBaseFragmentS casts its component to it.
 */
public interface FragmentInjectorS {
    void inject(ReportJobBottomSheetFragment fragment);
}
