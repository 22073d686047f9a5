/*
 * Groups a category's id, title, optional order and image with its list of primary role items, and
 * flattens the whole tree into one Parcel. writeToParcel writes the scalar fields, then a count,
 * then each role through that role's own writeToParcel. createFromParcel rebuilds them in the same
 * order using JobRoleSearchItemModel's creator, so the two role formats must stay in step.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobCategoryWithRole(
	@field:SerializedName("id")
	val id: Int,
	@field:SerializedName("title")
	val title: String,
	@field:SerializedName("order_id")
	val orderId: Int?,
	@field:SerializedName("image_url")
	val imageUrl: String?,
	@field:SerializedName("primary_roles")
	val primaryRoles: List<JobRoleSearchItemModel>

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeString(title)
		// Writes flag 1 and then the order value, or just 0 when orderId is null.
		dest.writeInt(orderId?.also {
			dest.writeInt(1)
		} ?: 0)
		dest.writeString(imageUrl)
		// Roles carry no null flag because the list itself is non-null. For two roles, the parcel
		// holds 2 followed by both role records back to back.
		dest.writeInt(primaryRoles.size)
		for (it in primaryRoles) {
			it.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<JobCategoryWithRole> {
		override fun createFromParcel(parcel: Parcel): JobCategoryWithRole {
			val id = parcel.readInt()
			// title is non-null and is written as a real string, so the !! only fails on a parcel
			// that writeToParcel did not produce.
			val title = parcel.readString()!!
			val orderId = if(parcel.readInt() == 0) null else parcel.readInt()
			val imageUrl = parcel.readString()
			val primaryRoles = arrayListOf<JobRoleSearchItemModel>().apply {
				// repeat reads the count once, then reads exactly that many role records; a count
				// of 0 yields an empty list.
				repeat(parcel.readInt()) {
					this.add(JobRoleSearchItemModel.createFromParcel(parcel))
				}
			}
			return JobCategoryWithRole(id, title, orderId, imageUrl, primaryRoles)
		}

		override fun newArray(size: Int): Array<JobCategoryWithRole?> {
			return arrayOfNulls(size)
		}
	}

}
