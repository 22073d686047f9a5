/*
 * Describes a job search request: a category, a location id and type, and a map from filter key to
 * selected integer ids. Gson maps it from JSON, and it is made Parcelable. The writer and the
 * Parcel constructor share one positional layout. It holds two flagged nullable Ints, then the
 * location type string, then the map. The map is stored as a null flag and an entry count, then
 * for each entry the key, the list size and its ints. Any change to one side must be mirrored on
 * the other.
 */
package lokal.feature.jobs.datamodels.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSearchDataModel(
    @SerializedName("job_category")
    val jobCategory: Int?,

    @SerializedName("location_id")
    val locationId: Int?,

    @SerializedName("location_type")
    val locationType: String?,

    @SerializedName("filters")
    val filter: HashMap<String, List<Int>>?) : Parcelable {


    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            // null flag, then the entry count
            parcel.readInt().let { flag ->
                if (flag == 0)
                    null
                else {
                    val size = parcel.readInt()
                    // The size serves only as an initial capacity. The map starts empty and is
                    // filled by repeat.
                    val hashMap = HashMap<String, List<Int>>(size)
                    repeat(size) {
                        // The key comes from readString; writeToParcel never writes a null key.
                        // Each list is rebuilt as an ArrayList.
                        hashMap[parcel.readString()!!] = parcel.readInt().let { count ->
                            val array = ArrayList<Int>(count)
                            for (i in 0 until count) {
                                array.add(parcel.readInt())
                            }
                            array
                        }
                    }
                    hashMap
                }
            }) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A jobCategory of 9 writes 1 and then 9. Null writes only 0, which the constructor's
        // first let turns back into null.
        if (jobCategory == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(jobCategory!!) }
        if (locationId == null) parcel.writeInt(0) else { parcel.writeInt(1);parcel.writeInt(locationId!!) }
        parcel.writeString(locationType)
        if (filter == null) parcel.writeInt(0) else { parcel.writeInt(1)
            // Example: filter = {"salary": [3, 5]} writes 1, 1, "salary", 2, 3, 5. Entries follow
            // HashMap iteration order, which the reader does not depend on because it inserts each
            // value by its key.
            parcel.writeInt(filter.size);filter.forEach { key, value -> parcel.writeString(key); parcel.writeInt(value.size); value.forEach { parcel.writeInt(it) }}}
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<JobSearchDataModel> {
        override fun createFromParcel(parcel: Parcel): JobSearchDataModel {
            return JobSearchDataModel(parcel)
        }

        override fun newArray(size: Int): Array<JobSearchDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
