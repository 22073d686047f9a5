package injection;

/**
 * Implemented by the generated component to inject a JobReportFragment.
 */
public interface BottomSheetInjector {
    void injectBottomSheet(JobReportFragment bottomSheet);
}
