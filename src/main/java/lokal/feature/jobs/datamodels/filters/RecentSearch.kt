/*
 * Records one past search by optional category, role and location identifiers plus a location
 * type, mapped from JSON by Gson and made Parcelable. Each nullable Int is stored as a presence
 * flag and, when present, its value. The constructor reads them back in the same sequence.
 * RecentSearchDataModel relies on this layout when it parcels a list of these.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecentSearch(
		@SerializedName("job_category_id") val jobCategoryId: Int?,
		@SerializedName("job_role_id") val jobRoleId: Int?,
		@SerializedName("location_id") val locationId: Int?,
		@SerializedName("location_type") val locationType: String?) : Parcelable {



	/**
	 * A flag of 0 maps to null; any other flag is followed by the value.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readInt().let { if (it == 0) null else parcel.readInt() },
			parcel.readInt().let { if (it == 0) null else parcel.readInt() },
			parcel.readInt().let { if (it == 0) null else parcel.readInt() },
			parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (jobCategoryId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(jobCategoryId!!) }
		if (jobRoleId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(jobRoleId!!) }
		if (locationId == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(locationId!!)}
		// locationType goes through writeString, which handles null itself, so it needs no flag.
		parcel.writeString(locationType)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<RecentSearch> {
		override fun createFromParcel(parcel: Parcel): RecentSearch {
			return RecentSearch(parcel)
		}

		override fun newArray(size: Int): Array<RecentSearch?> {
			return arrayOfNulls(size)
		}
	}
}
