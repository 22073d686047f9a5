/*
 * Holds nine nullable text fields describing a profile, each defaulting to null, so an empty
 * instance can be built with no arguments. As a data class, its equals, hashCode, toString and
 * copy are generated from those nine constructor properties. It is parcelled as nine strings in
 * declaration order, and the nested creator passes nine reads by position into the constructor, so
 * the two sequences must stay aligned.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * age and monthly_income are kept as strings, so this class does no numeric parsing or range
 * checking on them.
 */
data class MatrimonyProfilePrimaryInfo(@SerializedName("name")
                                       private var name: String? = null,
                                       @SerializedName("age")
                                       private var age: String? = null,
                                       @SerializedName("currently_living_in")
                                       private var currentlyLivingIn: String? = null,
                                       @SerializedName("dob")
                                       private var dob: String? = null,
                                       @SerializedName("highest_education")
                                       private var highestEducation: String? = null,
                                       @SerializedName("home_town")
                                       private var homeTown: String? = null,
                                       @SerializedName("monthly_income")
                                       private var monthlyIncome: String? = null,
                                       @SerializedName("occupation")
                                       private var occupation: String? = null,
                                       @SerializedName("sub_title")
                                       private var subTitle: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so absent fields come back as
        // null rather than empty text.
        parcel.writeString(name)
        parcel.writeString(age)
        parcel.writeString(currentlyLivingIn)
        parcel.writeString(dob)
        parcel.writeString(highestEducation)
        parcel.writeString(homeTown)
        parcel.writeString(monthlyIncome)
        parcel.writeString(occupation)
        parcel.writeString(subTitle)
    }

    class MatrimonyProfilePrimaryInfoCreator : Parcelable.Creator<MatrimonyProfilePrimaryInfo> {
        /**
         * The reads fill name, age, currentlyLivingIn, dob, highestEducation, homeTown,
         * monthlyIncome, occupation and subTitle from left to right. Because all nine are String?,
         * a reordering on either side would compile and swap values without any error.
         */
        override fun createFromParcel(parcel: Parcel) = MatrimonyProfilePrimaryInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<MatrimonyProfilePrimaryInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = MatrimonyProfilePrimaryInfoCreator()
    }
}
