package app.component

import csat.CsatHiltSheet
import csat.CsatInjector

/** Hilt base of CongratsFragment (the payment success sheet): injected through the csat sheets' injector; names its screen. */
abstract class BaseDialogFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as CongratsFragment)

    open fun getScreenName(): String? = null
}
