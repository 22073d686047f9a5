/*
 * Describes one user category through its ids, titles, an order and a mutable selection flag, and
 * writes these six fields to a Parcel in declaration order for UserCategoryCreator to read back in
 * that same order.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserCategory(
        @SerializedName("id")
        val id: Int = -1,
        @SerializedName("category_id")
        val categoryId: Int = -1,
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("title_eng")
        val titleEng: String = "",
        @SerializedName("order")
        val order: Int = 0,
        @SerializedName("is_selected")
        var isSelected: Boolean = false

) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.id)
    dest.writeInt(this.categoryId)
    // title is nullable and writeString keeps a null, so readString restores it; titleEng is
    // non-null, so the creator's !! throws only on a parcel that writeToParcel did not produce.
    dest.writeString(this.title)
    dest.writeString(this.titleEng)
    dest.writeInt(this.order)
    // isSelected is stored as the int 1 or 0 and read back as true for any nonzero value.
    dest.writeInt(if (this.isSelected) 1 else 0)
  }

  class UserCategoryCreator : Parcelable.Creator<UserCategory> {
    override fun createFromParcel(parcel: Parcel): UserCategory {
      val id = parcel.readInt()
      val categoryId = parcel.readInt()
      val title = parcel.readString()
      val titleEng = parcel.readString()
      val order = parcel.readInt()
      val isSelected = parcel.readInt() != 0
      return UserCategory(
        id = id,
        categoryId = categoryId,
        title = title,
        titleEng = titleEng!!,
        order = order,
        isSelected = isSelected
      )
    }

    override fun newArray(size: Int): Array<UserCategory?> {
      return kotlin.arrayOfNulls<UserCategory>(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UserCategory> =
      UserCategoryCreator()
  }
}
