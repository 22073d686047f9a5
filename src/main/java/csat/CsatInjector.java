/*
 * Declares one inject overload per sheet or dialog class, so a fragment component can fill that
 * class's injected fields. The bases in CsatSheetBases cast themselves to one of these classes and
 * call the matching overload.
 */
package csat;

/** Hilt fragment-component entry points that fill the csat sheets' fields. */
public interface CsatInjector {
    /**
     * Java chooses the overload by the argument's static type, so a caller must cast to the exact
     * class to reach the method it means.
     */
    void inject(AdvertiserCsatFragment fragment);

    void inject(CsatBottomSheet fragment);

    void inject(PaymentFailedBottomSheet fragment);

    void inject(app.component.JobWhatsappBottomSheetFragment fragment);

    void inject(app.component.CsatThankYouDialog fragment);

    void inject(app.component.CongratsFragment fragment);

    void inject(JobFeeWarningBottomSheet fragment);

    void inject(app.component.JobFiltersDialogFragment fragment);

    void inject(app.fragment.viewmodel.CertificateSearchFragment fragment);

    void inject(app.fragment.viewmodel.CourseSelectionDialogFragment fragment);

    void inject(app.fragment.viewmodel.SelectionBottomSheetFragment fragment);

    void inject(app.component.DocumentConfirmDialogFragment fragment);

    void inject(app.ui.sheets.UploadDocumentBottomSheet fragment);

    void inject(app.ui.sheets.JobFraudAwarenessBottomSheet fragment);
}
