package app.hilt.fragment;

/**
 * The fragment component must implement this. HiltReportJobBottomSheetFragment casts its component to it.
 */
public interface ReportJobBottomSheetFragmentInjector {
    void inject(ReportJobBottomSheetFragment fragment);
}
