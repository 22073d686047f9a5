package injection;

/**
 * Implemented by the generated component to inject a ThankYouReportBottomSheet.
 */
public interface SheetInjector {
    void injectSheet(final ThankYouReportBottomSheet injectable);
}
