/*
 * Collects a job seeker's preferences and profile answers as one object: choice sections are
 * ContentData, free-text sections are ContentTextData, locations is a Locations object, and
 * formFilled comes from the preferences_filled key. Gson fills it from the SerializedName keys,
 * and it travels between Android components as a Parcel in which each nested object is written and
 * read through its own CREATOR. All properties are vars, so callers can replace single sections.
 * The Parcel layout is purely positional, so the constructor and writeToParcel must list the
 * seventeen fields in the same order.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobPreferenceModel(
    @SerializedName("experience")
    var experience: ContentData?,
    @SerializedName("job_category")
    var jobCategory: ContentData?,
    @SerializedName("job_role")
    var jobRole: ContentData?,
    @SerializedName("job_type")
    var jobType: ContentData?,
    @SerializedName("locations")
    var locations: Locations?,
    @SerializedName("qualification")
    var qualification: ContentData?,
    @SerializedName("shift_timing")
    var shiftTiming: ContentData?,
    @SerializedName("work_time")
    var workTime: ContentData?,
    @SerializedName("preferences_filled")
    var formFilled: Boolean?,
    @SerializedName("gender")
    var gender: ContentData?,
    @SerializedName("salary")
    var salary: ContentData?,
    @SerializedName("specialization")
    var specialization: ContentTextData?,
    @SerializedName("past_employer")
    var pastEmployer: ContentTextData?,
    @SerializedName("recent_designation")
    var recentDesignation: ContentTextData?,
    @SerializedName("name")
    var userName: ContentTextData?,
    @SerializedName("phone_number")
    var userNumber: ContentTextData?,
    @SerializedName("resume")
    var resume: ContentTextData?,
) : Parcelable {
    /**
     * Reads the fields in writeToParcel order. readParcelable looks up the class by the name
     * written along with the object and returns null where a null was written, so missing sections
     * stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(Locations::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentData::class.java.classLoader),
        parcel.readParcelable(ContentTextData::class.java.classLoader),
        parcel.readParcelable(ContentTextData::class.java.classLoader),
        parcel.readParcelable(ContentTextData::class.java.classLoader),
        parcel.readParcelable(ContentTextData::class.java.classLoader),
        parcel.readParcelable(ContentTextData::class.java.classLoader),
        parcel.readParcelable(ContentTextData::class.java.classLoader)
    ) {
    }
    /**
     * A field added, removed or moved here must change at the same position in the Parcel
     * constructor, or every later field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(experience, flags)
        parcel.writeParcelable(jobCategory, flags)
        parcel.writeParcelable(jobRole, flags)
        parcel.writeParcelable(jobType, flags)
        parcel.writeParcelable(locations, flags)
        parcel.writeParcelable(qualification, flags)
        parcel.writeParcelable(shiftTiming, flags)
        parcel.writeParcelable(workTime, flags)
        // writeValue tags the value, so null, true and false all survive, unlike the byte flag
        // used inside ContentData.
        parcel.writeValue(formFilled)
        parcel.writeParcelable(gender, flags)
        parcel.writeParcelable(salary, flags)
        parcel.writeParcelable(specialization, flags)
        parcel.writeParcelable(pastEmployer, flags)
        parcel.writeParcelable(recentDesignation, flags)
        parcel.writeParcelable(userName, flags)
        parcel.writeParcelable(userNumber, flags)
        parcel.writeParcelable(resume, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobPreferenceModel> {
        override fun createFromParcel(parcel: Parcel): JobPreferenceModel {
            return JobPreferenceModel(parcel)
        }

        override fun newArray(size: Int): Array<JobPreferenceModel?> {
            return arrayOfNulls(size)
        }
    }
}
