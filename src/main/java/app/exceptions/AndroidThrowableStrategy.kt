/*
 * Attaches a suppressed exception to its cause with the platform method when the runtime SDK level
 * is 19 or higher, or unknown. Otherwise it defers to the base strategy.
 */
package app.exceptions

import app.exceptions.base.BaseThrowableStrategy

public open class AndroidThrowableStrategy : BaseThrowableStrategy() {
    private fun sdkIsNullOrAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersionHolder.sdkInt
        // An unknown level, such as a runtime without android.os.Build, is treated as supporting
        // addSuppressed.
        return sdkInt == null || sdkInt >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (sdkIsNullOrAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // SDK level read reflectively; null when unavailable or not positive.
    private object SdkVersionHolder {
        /**
         * Computed only once, when the holder is first accessed.
         */
        @JvmField
        val sdkInt: Int? = (try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        })?.takeIf { it > 0 }
    }
}
