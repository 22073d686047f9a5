/*
 * The ad networks a partner can name; each constant is matched from its exact lowercase string
 * through @SerializedName.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class SDK {
    @SerializedName("admob")  ADMOB,
    @SerializedName("meta")  META,
    @SerializedName("gam")  GAM,
    @SerializedName("inmobi")  INMOBI,
    @SerializedName("unity")  UNITY,
    @SerializedName("applovin")  APPLOVIN,
    @SerializedName("dorvador")  DORVADOR
}
