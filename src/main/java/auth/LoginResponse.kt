/*
 * Holds the login reply that Gson fills from JSON, with each field bound to a fixed key. Callers
 * can read the public fields but cannot set them. equals, hashCode and toString cover the same
 * twelve fields, so a new field must be added to all three.
 */
package auth

import app.ads.loading.JWTPayload
import com.google.gson.annotations.SerializedName

class LoginResponse {
  /**
   * Setters are private, so only Gson's reflection fills these values; a field stays null when its
   * key is absent from the JSON.
   */
  @SerializedName("api_token")
   var apiToken: String? = null
      private set

  @SerializedName("firebase_auth_token")
   private var firebaseAuthToken: String? = null

  @SerializedName("is_auth")
   var isAuth: Boolean? = null
      private set

  @SerializedName("is_verified")
   private var isVerified: Boolean? = null

  @SerializedName("mobile_no")
   var mobileNo: Long? = null
      private set

  @SerializedName("name")
   var name: String? = null
      private set

  @SerializedName("referral_code")
   var referralCode: String? = null
      private set

  @SerializedName("thumb_url")
   var thumbUrl: String? = null
      private set

  @SerializedName("user_id")
   var userId: Int? = null
      private set

  @SerializedName("message")
   private var message: String? = null

  @SerializedName("availableIn")
   var availableIn: Long? = null
      private set

  @SerializedName("jwt_tokens")
   var jwtTokens: JWTPayload? = null
      private set




   /**
    * Equal only when all twelve fields match; null equals null, so two empty responses are equal.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LoginResponse) return false

      if (apiToken != other.apiToken) return false
      if (firebaseAuthToken != other.firebaseAuthToken) return false
      if (isAuth != other.isAuth) return false
      if (isVerified != other.isVerified) return false
      if (mobileNo != other.mobileNo) return false
      if (name != other.name) return false
      if (referralCode != other.referralCode) return false
      if (thumbUrl != other.thumbUrl) return false
      if (userId != other.userId) return false
      if (message != other.message) return false
      if (availableIn != other.availableIn) return false
      if (jwtTokens != other.jwtTokens) return false

      return true
   }

   override fun hashCode(): Int {
      // hashCode on a null value gives 0, so absent fields add nothing; with only userId = 5 set,
      // the result is 5 times 31 three times, 148955.
      var result = apiToken.hashCode()
      result = 31 * result + firebaseAuthToken.hashCode()
      result = 31 * result + isAuth.hashCode()
      result = 31 * result + isVerified.hashCode()
      result = 31 * result + mobileNo.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + referralCode.hashCode()
      result = 31 * result + thumbUrl.hashCode()
      result = 31 * result + userId.hashCode()
      result = 31 * result + message.hashCode()
      result = 31 * result + availableIn.hashCode()
      result = 31 * result + jwtTokens.hashCode()
      return result
   }

   /**
    * Prints every field, the private ones included, in declaration order.
    */
   override fun toString(): String {
      return "LoginResponse(apiToken=$apiToken, firebaseAuthToken=$firebaseAuthToken, isAuth=$isAuth, isVerified=$isVerified, mobileNo=$mobileNo, name=$name, referralCode=$referralCode, thumbUrl=$thumbUrl, userId=$userId, message=$message, availableIn=$availableIn, jwtTokens=$jwtTokens)"
   }


}
