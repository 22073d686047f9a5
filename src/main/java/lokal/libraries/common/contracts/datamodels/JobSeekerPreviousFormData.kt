/*
 * Carries a job seeker's earlier form answers across Android Parcel boundaries. It writes a
 * nullable string and a nullable integer list by hand so that CREATOR can read them back in the
 * same order.
 */
package lokal.libraries.common.contracts.datamodels

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class JobSeekerPreviousFormData(
    var primaryDetails: String? = null,
    var primaryJobRoles: List<Int>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly: the string first, then the list flag.
     * For example, roles [4, 7] are written as 1, 2, 4, 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(primaryDetails)

            // A leading 0/1 marks whether the list is present, followed by its size and items
            primaryJobRoles.let { primaryJobRole ->
                if (primaryJobRole == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(primaryJobRole.size)
                    for (role in primaryJobRole) {
                        writeInt(role)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JobSeekerPreviousFormData> {
            override fun createFromParcel(parcel: Parcel): JobSeekerPreviousFormData {
                return with(parcel) {
                    JobSeekerPreviousFormData(
                        readString(),
                        when (readInt()) {
                            0 -> null
                            else -> {
                                val size = readInt()
                                // Capacity is presized to the written count, and the loop reads
                                // exactly that many ints, so the parcel cursor ends after the last
                                // role.
                                val roles = ArrayList<Int>(size)
                                repeat(size) {
                                    roles.add(readInt())
                                }
                                roles
                            }
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<JobSeekerPreviousFormData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
