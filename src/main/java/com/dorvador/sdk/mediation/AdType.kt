/*
 * Ad formats, each carrying its string form; @SerializedName lets Gson map those same strings to
 * the constants.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class AdType(val value: String) {
    @SerializedName("native")
    NATIVE("native"),

    @SerializedName("banner")
    BANNER("banner"),

    @SerializedName("interstitial")
    INTERSTITIAL("interstitial"),

    @SerializedName("rewarded")
    REWARDED("rewarded"),

    @SerializedName("appopen")
    APP_OPEN("appopen"),

    @SerializedName("unified")
    UNIFIED("unified"),

    /**
     * Unlike the other values this one is camel-cased, so incoming text must match its case
     * exactly.
     */
    @SerializedName("nativeCustom")
    NATIVE_CUSTOM("nativeCustom"),

    @SerializedName("video")
    VIDEO("video")
}
