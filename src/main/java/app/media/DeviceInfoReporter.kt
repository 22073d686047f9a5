/*
 * Marks rooted devices and emulators as Firebase Analytics user properties. reportDeviceTraits
 * first checks for root with RootBeer, then runs emulator heuristics on Build fields, which fall
 * back to system properties read through reflection. A positive check sets its property to "true";
 * a negative one sets nothing. Any exception goes to Crashlytics instead of reaching the caller.
 */
package app.media

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.scottyab.rootbeer.RootBeer

object DeviceInfoReporter {
    /** The object itself, as the application reaches it from Java. */
    @JvmField
    val instance: DeviceInfoReporter = this

    // Reads a hidden system property through reflection; null when it cannot be read
    private fun getSystemProperty(name: String): String? {
        var value: String? = null
        try {
            // SystemProperties is not public API, so lookup failures are expected and swallowed,
            // leaving value null.
            val clazz = Class.forName("android.os.SystemProperties")
            val getter = clazz.getMethod("get", String::class.java)
            // A null result fails the cast to String, and the resulting exception is caught, so
            // null is returned in that case as well.
            value = getter.invoke(clazz, name) as String
        } catch (_: Exception) {
        }
        return value
    }

    private val isEmulatorByProperties: Boolean
        get() {
            val hardware = getSystemProperty("ro.hardware")
            val goldfish = if (hardware != null && hardware.contains("goldfish")) true else false
            val emu = getSystemProperty("ro.kernel.qemu")
            // Any non-empty value of ro.kernel.qemu counts as an emulator.
            val qemukernel = emu != null && emu.isNotEmpty()
            // The model must equal "sdk" exactly, not merely contain it.
            val sdk = "sdk" == getSystemProperty("ro.product.model")
            return goldfish || qemukernel || sdk
        }

    private val isEmulatorByBuild: Boolean
        get() = if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.HARDWARE.contains(
                "goldfish"
            ) || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains(
                "Emulator"
            ) || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.contains(
                "sdk_google"
            ) || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains(
                "sdk_x86"
            ) || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains(
                "simulator"
            ) || this.isEmulatorByProperties
        ) {
            true
        } else false

    private fun isRooted(context: Context): Boolean {
        return RootBeer(context).isRooted()
    }

    fun reportDeviceTraits(context: Context) {
        try {
            // Both checks share one try, so if the root check throws, the emulator check is
            // skipped for that call.
            if (isRooted(context)) {
                FirebaseAnalytics.getInstance(context).setUserProperty("is_rooted", "true")
            }
            if (this.isEmulatorByBuild) {
                FirebaseAnalytics.getInstance(context).setUserProperty("is_emulator", "true")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
