/*
 * Carries one search suggestion: a title with optional job category, job role and location
 * identifiers. Gson maps it from JSON through its SerializedName keys, and it passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because a Parcel is read back by position. Each nullable Int is stored
 * as a presence flag, followed by the value only when present.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFilterSuggestion(
	@SerializedName("title") val title: String? = null,
	@SerializedName("job_category_id") val jobCategoryId: Int? = null,
	@SerializedName("job_role_id") val jobRoleId: Int? = null,
	@SerializedName("job_category_title") val jobCategoryTitle: String? = null,
	@SerializedName("location_id") val locationId: Int? = null,
	@SerializedName("location_type") val locationType: String? = null,
	@SerializedName("location_title") val locationTitle: String? = null) : Parcelable {



	/**
	 * Reads in the order writeToParcel uses. For an Int, a flag of 0 yields null without reading
	 * another slot, so null is stored as [0] while 42 is stored as [1, 42].
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readString(),
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		// The !! cannot throw here, since the else branch runs only when the property is non-null.
		if (jobCategoryId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(jobCategoryId!!) }
		if (jobRoleId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(jobRoleId!!) }
		parcel.writeString(jobCategoryTitle)
		if (locationId == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(locationId!!)}
		// Strings go through writeString, which accepts null and needs no flag of its own.
		parcel.writeString(locationType)
		parcel.writeString(locationTitle)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
	 * when rebuilding the object.
	 */
	companion object CREATOR : Parcelable.Creator<JobFilterSuggestion> {
		override fun createFromParcel(parcel: Parcel): JobFilterSuggestion {
			return JobFilterSuggestion(parcel)
		}

		override fun newArray(size: Int): Array<JobFilterSuggestion?> {
			return arrayOfNulls(size)
		}
	}
}
