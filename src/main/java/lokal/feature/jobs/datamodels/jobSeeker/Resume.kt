package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a default, so a resume with missing keys still parses.
 */
@Parcelize data class Resume(
	@c_2("id")
	var id: Int? = null,

	@c_2("url")
	var resumeUrl: String? = null,

	@c_2("title")
	var title: String? = null,
) : Parcelable
