package app.component

import csat.CsatHiltSheet
import csat.CsatInjector

/** Hilt base of JobWhatsappBottomSheetFragment: injects it through the fragment component on attach. */
abstract class JobWhatsappBottomSheetBase : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as JobWhatsappBottomSheetFragment)
}
