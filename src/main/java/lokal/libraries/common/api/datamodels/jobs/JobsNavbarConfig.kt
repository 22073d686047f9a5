/*
 * Holds an optional list of DynamicNavbarItem entries and moves it through a Parcel. The list is
 * written as a presence flag, a count and each item inline through its own writeToParcel. The
 * creator reads the count and calls DynamicNavbarItem.CREATOR that many times.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.dynamic.content.navbar.DynamicNavbarItem

data class JobsNavbarConfig(

	@field:SerializedName("config_values")
	val configValues: List<DynamicNavbarItem>?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (configValues == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(configValues.size)
			for (item: DynamicNavbarItem in configValues) {
				item.writeToParcel(parcel, flags)
			}
		}
	}

	class JobsNavbarConfigCreator : Parcelable.Creator<JobsNavbarConfig> {
		override fun createFromParcel(`in`: Parcel): JobsNavbarConfig {
			return JobsNavbarConfig(
				run {
					if (`in`.readInt() == 0) {
						null
					} else {
						(0 until `in`.readInt()).map { DynamicNavbarItem.CREATOR.createFromParcel(`in`) }
					}
				}
			)
		}

		override fun newArray(size: Int): Array<JobsNavbarConfig?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<JobsNavbarConfig> = JobsNavbarConfigCreator()
	}
}
