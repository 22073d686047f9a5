/*
 * Resume entry parsed by Gson from the id, url and title keys and parcelable; every field is
 * nullable and defaults to null.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize data class Resume(
	@SerializedName("id")
	var id: Int? = null,

	@SerializedName("url")
	var resumeUrl: String? = null,

	@SerializedName("title")
	var title: String? = null,
) : Parcelable
