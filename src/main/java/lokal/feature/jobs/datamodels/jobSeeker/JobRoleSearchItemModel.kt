/*
 * Describes one job role with its id, title and owning category id, plus an optional active flag,
 * description, selection state and order. It is put into a Parcel on its own and is also nested
 * inside JobCategoryWithRole's role list, which calls writeToParcel and createFromParcel directly.
 * Required ints and the title are written plainly, while each nullable Boolean or Int gets a
 * presence flag before its value.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobRoleSearchItemModel(
	@field:SerializedName("id")
	val id: Int,
	@field:SerializedName("title")
	val title: String,
	@field:SerializedName("job_category")
	val jobCategoryId: Int,
	@field:SerializedName("is_active")
	val isActive: Boolean?,
	@field:SerializedName("description")
	val description: String?,
	@field:SerializedName("selected")
	val selected: Boolean?,
	@field:SerializedName("order_id")
	val orderId: Int?,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeString(title)
		dest.writeInt(jobCategoryId)
		// A Boolean becomes two ints: isActive = false gives 1 then 0, true gives 1 then 1, and
		// null gives just 0.
		isActive?.let {
			dest.writeInt(1)
			dest.writeInt(if (it) 1 else 0)
		} ?: dest.writeInt(0)
		dest.writeString(description)
		selected?.let {
			dest.writeInt(1)
			dest.writeInt(if (it) 1 else 0)
		} ?: dest.writeInt(0)
		// The let block ends in writeInt, which returns Unit rather than null, so the elvis branch
		// writes 0 only when orderId is null.
		orderId?.let {
			dest.writeInt(1)
			dest.writeInt(it)
		} ?: dest.writeInt(0)
	}

	companion object CREATOR : Parcelable.Creator<JobRoleSearchItemModel> {
		override fun createFromParcel(parcel: Parcel): JobRoleSearchItemModel {
			// Arguments are evaluated top to bottom, matching the write order. For each Boolean
			// field the flag is read first, and the second int counts as true when it is any
			// nonzero value.
			return JobRoleSearchItemModel(
				id = parcel.readInt(),
				title = parcel.readString()!!,
				jobCategoryId = parcel.readInt(),
				isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				description = parcel.readString(),
				selected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				orderId = if (parcel.readInt() == 0) null else parcel.readInt(),
			)
		}

		override fun newArray(size: Int): Array<JobRoleSearchItemModel?> {
			return arrayOfNulls(size)
		}
	}
}
