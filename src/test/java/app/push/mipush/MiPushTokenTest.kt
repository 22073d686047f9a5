/*
 * Feeds the same push token twice to the controller of one SDK instance, with the build
 * manufacturer faked, and checks that the token is stored and that exactly one OEM token
 * registration follows.
 */
package app.push.mipush

import app.model.SdkInstance
import core.CoreHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import sdk.TokenType

/** A Mi push token refreshed on a Xiaomi phone: stored, and registered with MoEngage once. */
@RunWith(RobolectricTestRunner::class)
class MiPushTokenTest {

    @Test
    fun aNewTokenIsStoredAndRegisteredOnce() {
        ShadowBuild.setManufacturer("Xiaomi")
        val context = RuntimeEnvironment.getApplication()
        val sdkInstance = SdkInstance("app")
        // CoreHelper.registeredTokens may already hold entries, so this count is dropped below and
        // only registrations added by this test are compared.
        val registered = CoreHelper.registeredTokens.size

        ControllerRegistry.getController(sdkInstance).processPushToken(context, "mi-token-1")
        ControllerRegistry.getController(sdkInstance).processPushToken(context, "mi-token-1")

        assertEquals("mi-token-1", ControllerRegistry.getTokenStorage(context, sdkInstance).getStoredToken())
        assertEquals(listOf(TokenType.OEM_TOKEN), CoreHelper.registeredTokens.drop(registered))
    }
}
