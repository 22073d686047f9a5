package app.jobs.repository

import lokal.libraries.common.api.datamodels.ads.AdData

// Supplies ad data with an empty list.
internal object EmptyAdDataSupplier2 : () -> AdData {
    override fun invoke() = AdData(ArrayList())
}
