/*
 * Parcelable id-and-title pair parsed by Gson, with an English title kept beside title; all fields
 * are nullable and default to null.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize data class Value (
	@SerializedName("id")
	var id: Int? = null,

	@SerializedName("title")
	var title: String? = null,

	@SerializedName("english_title")
	var englishTitle: String? = null

) : Parcelable
