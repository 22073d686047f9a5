package app.billing

import com.google.gson.annotations.SerializedName

class GooglePlayPurchasesData {
  @SerializedName("purchases") private var purchases: List<Any>? = null

  override fun equals(other: Any?): Boolean {
    // Check if the instances are the same reference
    if (this === other) return true

    // Check if other is of the same class type as this
    if (other !is GooglePlayPurchasesData) return false

    // Compare properties manually
    if (purchases != other.purchases) return false

    // If all checks pass, the objects are considered equal
    return true
  }

  override fun hashCode(): Int {
    return purchases!!.hashCode()
  }

  override fun toString(): String {
    return "GooglePlayPurchasesData(purchasesList=$purchases)"
  }
}
