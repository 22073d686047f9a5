package lokal.libraries.common.utils

import core.AppContext
import device.DeviceMetadata

/**
 * Lets getRamLabel compute the label lazily; it reads device metadata for the current application.
 */
internal object RamLabelSupplier : () -> String {
    override fun invoke(): String = DeviceMetadata.getRamLabel(AppContext.getApplication())
}
