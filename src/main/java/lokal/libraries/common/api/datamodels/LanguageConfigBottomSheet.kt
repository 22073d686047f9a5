/*
 * Carries an optional image and an optional list of locale options decoded by Gson, and flattens
 * them into a Parcel so they can pass between Android components. writeToParcel and
 * createFromParcel must keep the same order: image, a null flag, then a count followed by each
 * LocaleConfigInApp.
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LanguageConfigBottomSheet(
    @SerializedName("image")
    val image: String? = null,

    @SerializedName("languages")
    val languages: List<LocaleConfigInApp>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.image)
        // The leading 0 or 1 flag keeps a null list distinct from an empty one; an empty list
        // writes 1 and then a count of 0.
        if (languages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.languages.size)
            for (v in languages) {
                // Each element writes its fields inline with no separator, so the reader must
                // rebuild them with LocaleConfigInApp.CREATOR in the same sequence.
                v.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageConfigBottomSheet> =
            object : Parcelable.Creator<LanguageConfigBottomSheet> {
                override fun createFromParcel(parcel: Parcel): LanguageConfigBottomSheet {
                    val image = parcel.readString()
                    var languages: MutableList<LocaleConfigInApp>? = null
                    if (parcel.readInt() != 0) {
                        // The stored count tells the reader exactly how many elements to consume;
                        // reading more or fewer would misalign everything after the list.
                        val languagesSize = parcel.readInt()
                        languages = mutableListOf()
                        for (i in 0 until languagesSize) {
                            languages.add(LocaleConfigInApp.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return LanguageConfigBottomSheet(image, languages)
                }

                override fun newArray(size: Int): Array<LanguageConfigBottomSheet?> = arrayOfNulls(size)
            }
    }
}
