package app.component

import csat.CsatInjector

/** Hilt dialog base of DocumentConfirmDialogFragment: the same component wiring as the filter dialog's base. */
abstract class DocumentConfirmDialogBase : JobFiltersBaseDialogFragment() {
    override fun inject(injector: CsatInjector) = injector.inject(this as DocumentConfirmDialogFragment)
}
