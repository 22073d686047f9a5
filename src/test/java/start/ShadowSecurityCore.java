package start;

import java.util.UUID;

import lokal.libraries.common.utils.LoginUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the app's native library "securitycore" (not in the source; a device would load it with the app), on
 * the host's side: robolectric.properties registers it for LoginUtils, whose System.loadLibrary Robolectric skips. It
 * answers LoginUtils' external functions plainly: a standard digest, salts made for this run, and a phone number
 * written over characters 4 to 13 of the request id (the backend stand-in reads it from wherever it stands).
 */
@Implements(LoginUtils.class)
public class ShadowSecurityCore {
    private static final String SALT = UUID.randomUUID().toString();

    @Implementation
    protected String getLoginHashingAlgorithm() {
        return "SHA-256";
    }

    @Implementation
    protected String getJWTApiSalt() {
        return SALT;
    }

    @Implementation
    protected String getRegistrationSalt() {
        return SALT;
    }

    @Implementation
    protected String getLoginSalt() {
        return SALT;
    }

    @Implementation
    protected int getSendOtpMaskingStartIndex() {
        return 4;
    }

    @Implementation
    protected int getSendOtpMaskingEndIndex() {
        return 13;
    }

    @Implementation
    protected int getVerifyOtpMaskingStartIndex() {
        return 4;
    }

    @Implementation
    protected int getVerifyOtpMaskingEndIndex() {
        return 13;
    }
}
