/*
 * Login helpers that hash and mask strings. The hash algorithm name, salts and mask indices come
 * from a native library loaded when the object is first used. hashString digests the UTF-8 bytes
 * with MessageDigest and hex-encodes the result, and saltedHash appends a salt before hashing. The
 * authentication flags are read from shared preferences.
 */
package lokal.libraries.common.utils

import android.content.Context
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object LoginUtils {
    /**
     * The external functions are implemented in the native library loaded in init, and they are
     * usable only after that load.
     */
    external fun getLoginHashingAlgorithm(): String?
    external fun getJWTApiSalt(): String?
    external fun getSendOtpMaskingStartIndex(): Int
    external fun getSendOtpMaskingEndIndex(): Int
    external fun getVerifyOtpMaskingStartIndex(): Int
    external fun getVerifyOtpMaskingEndIndex(): Int
    external fun getRegistrationSalt(): String?
    external fun getLoginSalt(): String?
    
    init {
        // Runs on first access to the object, before any external function can be called.
        System.loadLibrary("securitycore")
    }

    /**
     * Method to hashing any input string.
     * @param input the string that is to be hashed.
     * @return the computed result hash string null otherwise
     */
    /**
     * Tags crash reports with the ids known so far: the Lokal id once the user has one, otherwise
     * the device's unique id.
     */
    @JvmStatic
    fun setUserIds(uniqueId: String?, lokalId: String?) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(lokalId ?: uniqueId ?: "")
    }

    @JvmStatic
    fun hashString(input: String?, forceAlgorithm: String?): String? {
        if (input == null) {
            return null
        }
        var hash: String? = null
        // A non-null forceAlgorithm overrides the native-supplied algorithm name.
        val algorithm = if (forceAlgorithm != null) { forceAlgorithm } else { LoginUtils.getLoginHashingAlgorithm() }
        try {
            // An unknown algorithm name throws NoSuchAlgorithmException, which is caught below, so
            // null is returned.
            val bytes = MessageDigest
                .getInstance(algorithm)
                .digest(input.toByteArray(StandardCharsets.UTF_8))
            hash = toHexString(bytes)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return hash
    }

    fun saltedHash(input: String, salt: String): String {
        // A failed hash becomes an empty string rather than null.
        return hashString("$input$salt", LoginUtils.getLoginHashingAlgorithm()).orEmpty()
    }

    fun isAuthenticated(context: Context): Boolean {
        // Reads the "is_auth" flag and defaults to false when it is absent.
        return PrefUtils.getBooleanOrDefault(context, "is_auth", false)
    }

    fun isFirebaseAuthDone(context: Context): Boolean {
        return PrefUtils.getBooleanOrDefault(context, "is_firebase_auth_done", false)
    }

    /**
     * Converts a byte array to a lowercase hex string.
     * @param bytes the bytes array used for converting to hex string.
     * @return the computed result string
     */
    private fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Java's formatter prints a negative byte as its unsigned value, so -1 becomes "ff"
            // and 10 becomes "0a", always two characters.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /**
     * Converts a number into its base-N representation, left-padded with zeros
     * to at least 9 characters. Without a base (null or -1) the decimal string is returned.
     */
    fun toRadixPadded(input: Long?, outputBase: Int?): String {
        if (input == null) {
            return ""
        }
        if (outputBase == null || outputBase == -1) {
            return input.toString()
        }
        // Kotlin's toString(radix) throws for a radix outside 2..36, and a negative input keeps
        // its leading minus sign.
        var radixValue: String = input.toString(radix = outputBase)
        if (radixValue.length < 9) {
            // Builds a format such as "%07d%s" that prints zero padded to the missing width, then
            // the value. For example, 255 in base 16 gives "ff" and is padded to "0000000ff".
            radixValue = String.format("%0" + (9 - radixValue.length).toString() + "d%s", 0, radixValue)
        }
        return radixValue
    }

    fun maskValue(base: String?, masked: String?, firstIndex: Int?, lastIndex: Int?): String? {
        if (base == null && masked == null) {
            return null // No value
        }
        if (base == null && masked != null) {
            return masked // All masked
        }
        if (masked == null) {
            return base // No masked
        }
        if (firstIndex == null && lastIndex == null) {
            return masked // All masked
        }
        // Replaces characters from firstIndex up to, but excluding, lastIndex. For example, base
        // "9876543210" with masked "XXXX", 2 and 6 gives "98XXXX3210".
        return base?.replaceRange(firstIndex!!, lastIndex!!, masked).toString() // Partially masked
    }
}
