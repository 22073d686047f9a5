/*
 * Narrows an Application to the imported application subclass, throwing ClassCastException for any
 * other type.
 */
package app.inject2

import android.app.Application
import get.lokal.localnews.aaa_new.application.LokalApplication

class ApplicationProvider {
    fun provideApplication(application: Application): LokalApplication {
        return application as LokalApplication
    }
}
