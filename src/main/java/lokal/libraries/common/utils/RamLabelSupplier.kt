/*
 * Supplies the device's total-memory label using the application context when invoked.
 */
package lokal.libraries.common.utils

import app.env.AppContext
import app.helpers.DeviceMetadata

internal object RamLabelSupplier : () -> String {
    override fun invoke(): String = DeviceMetadata.getTotalMemory(AppContext.application)
}
