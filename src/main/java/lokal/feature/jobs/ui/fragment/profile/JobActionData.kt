/*
 * Describes a user's action on a job card as one of three sealed cases: save, apply or WhatsApp.
 * Each case carries the classified and its card position, so callers can branch with an exhaustive
 * when. Each case writes its fields to a Parcel by hand, and its CREATOR reads them back in the
 * same order, so both sides must change together or values land in the wrong fields.
 * SerializedName fixes the Gson key for each field. The action lambdas and the sent flag are never
 * parcelled, so a recreated instance has their defaults.
 */
package lokal.feature.jobs.ui.fragment.profile

import app.inject.ActionType
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.posts.Tag

/**
 * Properties are open so each case can override them with its own annotated constructor
 * properties.
 */
sealed class JobActionData(
	open val classified: Classified,
	open val cardPosition: Int,
) : Parcelable {

	data class Save(
		@SerializedName("classified")
		override val classified: Classified,
		@SerializedName("cardPosition")
		override val cardPosition: Int,
		@SerializedName("isBookmarked")
		val isBookmarked: Boolean,
	) : JobActionData(classified, cardPosition) {

		/**
		 * Does nothing until a caller assigns it; it is not written to the parcel and is also left
		 * out of equals and hashCode.
		 */
		var action: () -> Unit = {}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeParcelable(classified, flags)
			parcel.writeInt(cardPosition)
			// compareTo(false) writes 1 for true and 0 for false, which the creator reads back as
			// != 0.
			parcel.writeInt(isBookmarked.compareTo(false))
		}

		override fun describeContents(): Int = 0

		/**
		 * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
		 * rebuild the object.
		 */
		companion object CREATOR : Parcelable.Creator<Save> {
			override fun createFromParcel(parcel: Parcel): Save =
				Save(
					parcel.readParcelable<Classified>(Save::class.java.classLoader)!!,
					parcel.readInt(),
					parcel.readInt() != 0,
				)

			override fun newArray(size: Int): Array<Save?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class Apply(
		@SerializedName("classified")
		override val classified: Classified,
		@SerializedName("cardPosition")
		override val cardPosition: Int,
		@SerializedName("postTag")
		val postTag: Tag?,
		@SerializedName("category")
		val category: Category,
		@SerializedName("buttonId")
		val buttonId: Int,
		@SerializedName("sourcePage")
		val sourcePage: String,
		@SerializedName("landingSource")
		val landingSource: String,
		@SerializedName("actionType")
		val actionType: ActionType,
		@SerializedName("hasCompletedScreening")
		val hasCompletedScreening: Boolean,
		@SerializedName("post_fraud_awareness")
		val postFraudAwareness: Boolean,
	) : JobActionData(
			classified,
			cardPosition,
		) {

		var action: () -> Unit = {}
		// Set where the apply is sent before its confirmation card, whose Continue then sends nothing more.
		var sent = false

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.apply {
				writeParcelable(classified, flags)
				writeInt(cardPosition)
				// A null tag is written as a null marker, and the creator reads it back as null.
				writeParcelable(postTag, flags)
				writeParcelable(category, flags)
				writeInt(buttonId)
				writeString(sourcePage)
				writeString(landingSource)
				// The enum travels by name; valueOf throws if the read name matches no constant.
				writeString(actionType.name)
				writeInt(hasCompletedScreening.compareTo(false))
				writeInt(postFraudAwareness.compareTo(false))
			}
		}

		override fun describeContents(): Int = 0

		companion object CREATOR : Parcelable.Creator<Apply> {
			/**
			 * Reads in the exact order of writeToParcel: classified, position, tag, category,
			 * button id, both strings, action type and two flags.
			 */
			override fun createFromParcel(parcel: Parcel): Apply {
				return Apply(
					parcel.readParcelable<Classified>(Apply::class.java.classLoader)!!,
					parcel.readInt(),
					parcel.readParcelable<Tag>(Apply::class.java.classLoader),
					parcel.readParcelable<Category>(Apply::class.java.classLoader)!!,
					parcel.readInt(),
					parcel.readString()!!,
					parcel.readString()!!,
					ActionType.valueOf(parcel.readString()!!),
					parcel.readInt() != 0,
					parcel.readInt() != 0,
				)
			}

			override fun newArray(size: Int): Array<Apply?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class WhatsApp(
		@SerializedName("classified")
		override val classified: Classified,
		@SerializedName("cardPosition")
		override val cardPosition: Int,
		@SerializedName("landingSource")
		val landingSource: String,
	) : JobActionData(classified, cardPosition) {

		var action: () -> Unit = {}

		/**
		 * Only these three fields are written; the action lambda is left out.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.apply {
				writeParcelable(classified, flags)
				writeInt(cardPosition)
				writeString(landingSource)
			}
		}

		override fun describeContents(): Int = 0

		companion object CREATOR : Parcelable.Creator<WhatsApp> {
			override fun createFromParcel(parcel: Parcel): WhatsApp {
				return WhatsApp(
					parcel.readParcelable<Classified>(WhatsApp::class.java.classLoader)!!,
					parcel.readInt(),
					parcel.readString()!!,
				)
			}

			override fun newArray(size: Int): Array<WhatsApp?> {
				return arrayOfNulls(size)
			}
		}
	}
}
