/*
 * The mediation SDK's configuration store: the last AdConfiguration kept as JSON in the SDK's
 * preferences ("dorvador_mediation", key "configuration"); none until one is kept.
 */
package configstore

import android.content.Context
import com.dorvador.sdk.mediation.AdConfiguration
import com.google.gson.Gson

class ConfigStore(private val context: Context) {

    fun getConfiguration(): AdConfiguration? =
        context.getSharedPreferences("dorvador_mediation", Context.MODE_PRIVATE)
            .getString("configuration", null)?.let { Gson().fromJson(it, AdConfiguration::class.java) }
}

object ConfigStoreFactory {

    fun create(context: Context): ConfigStore? = ConfigStore(context.applicationContext)
}
