/*
 * Wraps the list of asset ids serialized under "assets" and parcels it by hand. It writes the
 * count first, then a presence flag and value for each id in list order.
 */
package lokal.feature.jobs.datamodels.jobSeeker.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SeekerAssetsUploadModel(
    @SerializedName("assets")
    val assetsIds : List<Int?>
) : Parcelable {
    companion object CREATOR: Parcelable.Creator<SeekerAssetsUploadModel> {
        override fun createFromParcel(parcel: Parcel): SeekerAssetsUploadModel {
            // MutableList(n) runs its initializer n times in index order, and each run reads one
            // flag and, when the flag is not 0, the id. For example, [5, null] is written as 2, 1,
            // 5, 0.
            return SeekerAssetsUploadModel(
                MutableList((parcel.readInt())){ if (parcel.readInt() == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<SeekerAssetsUploadModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(assetsIds.size)
        // Each id is preceded by a presence flag (0 = null, 1 = present)
        assetsIds.map{
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }
}
