/*
 * Models the reporter of a post as Gson fills it from JSON, with private setters, so fields change
 * only through Gson or the parcel constructor. Each field is written with writeValue, which tags
 * the value with its type, and is read back in the same order by the protected constructor through
 * ReporterCreator. Equality, hashing and toString are built with the Apache Commons Lang builders.
 */
package lokal.libraries.common.api.datamodels.posts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.commons.lang3.builder.ToStringBuilder

class Reporter : Parcelable
{
    @Expose
    @SerializedName("id")
    var id = -1
        private set

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set


    @Expose
    @SerializedName("thumb_url")
    var thumbUrl: String? = null
        private set

    @Expose
    @SerializedName("verified")
    var verified = false
        private set

    @Expose
    @SerializedName("member_id")
    var memberId = -1
        private set

    @Expose
    @SerializedName("reward_level")
    var rewardLevel = -1
        private set

    // Each readValue result is cast to the field's type, so the order must match writeToParcel
    // exactly. A shifted read casts the wrong kind of value and throws ClassCastException.
    protected constructor(`in`: Parcel)
    {
        id = `in`.readValue(Int::class.javaPrimitiveType!!.classLoader) as Int
        name = `in`.readValue(String::class.java.classLoader) as String?
        thumbUrl = `in`.readValue(String::class.java.classLoader) as String?
        verified = `in`.readValue(Boolean::class.javaPrimitiveType!!.classLoader) as Boolean
        memberId = `in`.readValue(Int::class.javaPrimitiveType!!.classLoader) as Int
        rewardLevel = `in`.readValue(Int::class.javaPrimitiveType!!.classLoader) as Int
    }

    // Starts from the declared defaults, including -1 for id, memberId and rewardLevel, before
    // Gson or a caller fills the fields.
    constructor()
    {

    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeValue(id)
        dest.writeValue(name)
        dest.writeValue(thumbUrl)
        dest.writeValue(verified)
        dest.writeValue(memberId)
        dest.writeValue(rewardLevel)
    }

    // Builds equality from id, name, thumbUrl, verified and rewardLevel. Any object that is not a
    // Reporter, including null, is unequal.
    override fun equals(other: Any?) = when (other)
    {
        is Reporter -> EqualsBuilder()
            .append(id, other.id)
            .append(name, other.name)
            .append(thumbUrl, other.thumbUrl)
            .append(verified, other.verified)
            .append(rewardLevel, other.rewardLevel)
            .isEquals()

        null -> false
        else -> false
    }

    // Hashes the same fields that equals compares, so equal reporters always produce the same hash
    // code.
    override fun hashCode() = HashCodeBuilder()
        .append(id)
        .append(name)
        .append(thumbUrl)
        .append(verified)
        .append(rewardLevel)
        .toHashCode()

    override fun toString(): String
    {
        return ToStringBuilder(this)
            .append("id", id)
            .append("name", name)
            .append("thumbUrl", thumbUrl)
            .append("isVerified", verified)
            .append("medal", rewardLevel)
            .toString()
    }

    class ReporterCreator : Parcelable.Creator<Reporter>
    {
        override fun createFromParcel(`in`: Parcel) = Reporter(`in`)
        override fun newArray(size: Int) = arrayOfNulls<Reporter?>(size)
    }

    companion object
    {
        @JvmField
        val CREATOR = ReporterCreator()
    }
}
