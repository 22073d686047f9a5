/*
 * Supplies a new AdData holding an empty list each time it is invoked.
 */
package app.jobs.repository

import java.util.ArrayList
import lokal.libraries.common.api.datamodels.ads.AdData

object EmptyAdDataSupplier : Function0<AdData> {
    override fun invoke(): AdData {
        return AdData(ArrayList())
    }
}
