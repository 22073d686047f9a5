/*
 * Describes a job-category selection form parsed by Gson: the field names for the category,
 * primary role and secondary role, optional minimum and maximum selection rules, and the
 * categories with their roles to choose from. All string fields and the category list are non-null
 * in Kotlin, but the two selection rules may be null.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation

@Parcelize
data class SeekerProfileJobCategory(
	@SerializedName("title")
	val title: String,

	@SerializedName("sub_title")
	val subTitle: String,

	@SerializedName("field_name")
	val categoryFieldName: String,

	@SerializedName("primary_role_field_name")
	val primaryRoleFieldName: String,

	@SerializedName("secondary_role_field_name")
	val secondaryRoleFileName: String,

	@SerializedName("min_selection_required")
	val minSelectionRequired: SelectionValidation?,

	@SerializedName("max_selection_required")
	val maxSelectionRequired: SelectionValidation?,

	@SerializedName("job_categories")
	val jobCategories: List<JobCategoryWithRole>
): Parcelable
