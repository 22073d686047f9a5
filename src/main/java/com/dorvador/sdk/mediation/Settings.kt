/*
 * A partner's settings as the mediation config carries them; no reader takes any field from them.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
class Settings
