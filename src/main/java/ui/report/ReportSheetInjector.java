package ui.report;

/** Hilt fragment-component entry point that fills the report sheet's fields. */
public interface ReportSheetInjector {
    void inject(ReportBottomSheetFragment fragment);
}
