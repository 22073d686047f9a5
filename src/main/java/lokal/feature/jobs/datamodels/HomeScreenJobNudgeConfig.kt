/*
 * Carries the timings and switches for a home-screen job nudge, which Gson reads from the named
 * keys, and copies them through a Parcel. All eight values are non-null, so they are written as
 * plain ints with no presence flags, in declaration order. The Parcel constructor must read them
 * in exactly that order. Swapping two lines on one side would silently assign one duration to
 * another field.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeScreenJobNudgeConfig(
    @SerializedName("auto_dismiss_duration_in_sec")
    val autoDismissDurationInSec: Int,
    @SerializedName("delay_between_auto_dismissed_nudge_in_minutes")
    val delayBetweenAutoDismissedNudgeInMinutes: Int,
    @SerializedName("delay_between_manually_dismissed_nudge_in_minutes")
    val delayBetweenManuallyDismissedNudgeInMinutes: Int,
    @SerializedName("nudge_frequency_in_days")
    val nudgeFrequencyInDays: Int,
    @SerializedName("data_fetch_delay_in_hours")
    val dataFetchDelayInHours: Int,
    @SerializedName("education_screen_frequency")
    val educationScreenFrequency: Int,
    @SerializedName("job_icon_punch_hole_delay_in_sec")
    val jobIconPunchHoleDelayInSec: Int,
    @SerializedName("is_collapsing_qam_active")
    val isCollapsingQuickAccessMenuActive: Boolean
) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(autoDismissDurationInSec)
        parcel.writeInt(delayBetweenAutoDismissedNudgeInMinutes)
        parcel.writeInt(delayBetweenManuallyDismissedNudgeInMinutes)
        parcel.writeInt(nudgeFrequencyInDays)
        parcel.writeInt(dataFetchDelayInHours)
        parcel.writeInt(educationScreenFrequency)
        parcel.writeInt(jobIconPunchHoleDelayInSec)
        // The Boolean travels as an int: true writes 1 and false writes 0. The reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isCollapsingQuickAccessMenuActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit a static field called CREATOR on the
     * class, which is what Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<HomeScreenJobNudgeConfig> {
        override fun createFromParcel(parcel: Parcel): HomeScreenJobNudgeConfig {
            return HomeScreenJobNudgeConfig(parcel)
        }

        override fun newArray(size: Int): Array<HomeScreenJobNudgeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
