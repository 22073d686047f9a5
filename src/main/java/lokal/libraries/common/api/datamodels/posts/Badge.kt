/*
 * Describes a post badge by type, name, text colour and icon, parsed by Gson and passed through
 * Android parcels. equals and hashCode cover all four fields, so badges with the same values count
 * as one in sets and maps. The creator reads the fields in the order writeToParcel writes them.
 */
package lokal.libraries.common.api.datamodels.posts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Badge(
    @SerializedName("type")
    private val type: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("color")
    val textColor: String?,
    @SerializedName("icon")
    val icon: String?
) : Parcelable
{
    // Combines the same four fields that equals compares, using the usual multiplier of 31 and 0
    // for a null string.
    override fun hashCode() = ((type.hashCode() * 31 + (name?.hashCode() ?: 0)) * 31 + (textColor?.hashCode() ?: 0)) * 31 + (icon?.hashCode() ?: 0)
    override fun equals(other:Any?): Boolean
    {
        if (this === other) return true

        if (other !is Badge) return false

        if (type != other.type) return false

        if (name != other.name) return false

        if (textColor != other.textColor) return false

        if (icon != other.icon) return false

        return true
    }

    override fun toString(): String {
        return "Badge(type=$type, name=$name, textColor=$textColor, icon=$icon)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeInt(type)
        out.writeString(name)
        out.writeString(textColor)
        out.writeString(icon)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<Badge> = BadgeCreator()
    }

    class BadgeCreator: Parcelable.Creator<Badge>
    {
        /**
         * Reads in write order: the int type first, then name, text colour and icon.
         */
        override fun createFromParcel(parcel: Parcel) = Badge(
            type = parcel.readInt(),
            name = parcel.readString(),
            textColor = parcel.readString(),
            icon = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Badge?>(size)
    }
}
