/*
 * Holds startup settings that Gson parses from JSON, and passes them through a Parcel with
 * hand-written Parcelable code. Each nullable field is written as a 0 or 1 presence flag. When the
 * flag is 1, the field's own parcel data follows it, and createFromParcel reads the flags in the
 * same order.
 */
package lokal.libraries.common.startupconfig

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.locationBifurcation.LocationBifurcation
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig

data class StartUpConfig(
		@SerializedName("location_bifurcation") val locationBifurcation: LocationBifurcation?,
		@SerializedName("available_in_multiple_languages") val languagesEnabledConfig: LanguagesEnabledConfig?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (locationBifurcation == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			locationBifurcation.writeToParcel(parcel, flags)
		}

		if (languagesEnabledConfig == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			languagesEnabledConfig.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<StartUpConfig> {
			override fun createFromParcel(parcel: Parcel): StartUpConfig {
				// Reads must follow the write order: flag and data for locationBifurcation first,
				// then for languagesEnabledConfig. Swapping them would misread the parcel.
				return StartUpConfig(
						if (parcel.readInt() == 0) null else LocationBifurcation.CREATOR.createFromParcel(
								parcel
						),
						if (parcel.readInt() == 0) null else LanguagesEnabledConfig.CREATOR.createFromParcel(
								parcel
						)
				)
			}

			override fun newArray(size: Int): Array<StartUpConfig?> {
				return arrayOfNulls(size)
			}
		}
	}
}
