/*
 * Wraps a single nullable header title from JSON and makes it parcelable. writeToParcel writes the
 * title string, and CREATOR rebuilds the object through the Parcel constructor, which reads that
 * string back.
 */
package lokal.libraries.common.api.datamodels.bns

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecommendationHeaderConfig(
            @SerializedName("title") val title: String?
    ) : Parcelable {

        /**
         * A null title survives the round trip because writeString and readString both accept
         * null.
         */
        constructor(parcel: Parcel) : this(parcel.readString())

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        companion object CREATOR: Parcelable.Creator<RecommendationHeaderConfig> {
            override fun createFromParcel(parcel: Parcel): RecommendationHeaderConfig {
                return RecommendationHeaderConfig(parcel)
            }

            override fun newArray(size: Int): Array<RecommendationHeaderConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
