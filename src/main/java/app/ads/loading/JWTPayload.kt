/*
 * Gson maps JSON keys refresh, access, upgrade_key and upgrade_log onto these nullable fields;
 * only the upgrade fields are mutable.
 */
package app.ads.loading

import com.google.gson.annotations.SerializedName

data class JWTPayload(
    @SerializedName("refresh")
    val refreshToken: String? = null,

    @SerializedName("access")
    val accessToken: String? = null,

    @SerializedName("upgrade_key")
    var upgradeKey: String? = null,

    @SerializedName("upgrade_log")
    var upgradeLog: String? = null,
)
