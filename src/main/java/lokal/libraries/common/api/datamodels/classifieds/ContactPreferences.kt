/*
 * Maps a listing's contact preference, WhatsApp link and preferred call window from JSON. It
 * parcels them as a presence flag with the optional preference number, followed by three strings.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContactPreferences(
    @SerializedName("preference")
    var preference: Int?,
    @SerializedName("whatsapp_link")
    var whatsappLink: String?,
    @SerializedName("preferred_call_start_time")
    var startTime: String?,
    @SerializedName("preferred_call_end_time")
    var endTime: String?
): Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: the flag and preference first, then
     * the link, the start time and the end time.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.let {
            // A flag of 0 means the preference was null and no value follows, while any other flag
            // means the next int is the value, so preference 2 travels as 1 then 2.
            val flag = it.readInt()
            if (flag == 0){
                null
            } else it.readInt()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a missing preference, 1 is followed by its value
        val value = preference
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
        parcel.writeString(whatsappLink)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactPreferences>{
        override fun createFromParcel(parcel: Parcel): ContactPreferences {
            return ContactPreferences(parcel)
        }

        override fun newArray(size: Int): Array<ContactPreferences?> {
            return arrayOfNulls(size)
        }
    }

}
