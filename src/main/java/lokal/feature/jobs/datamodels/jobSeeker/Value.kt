package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import kotlinx.parcelize.Parcelize

/**
 * Title is the shown text and englishTitle its English form; both may be null.
 */
@Parcelize data class Value (
	@c_2("id")
	var id: Int? = null,

	@c_2("title")
	var title: String? = null,

	@c_2("english_title")
	var englishTitle: String? = null

) : Parcelable
