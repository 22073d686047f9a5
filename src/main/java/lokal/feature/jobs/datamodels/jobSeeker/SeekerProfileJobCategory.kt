package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation

/**
 * Field names say which form fields the chosen category and primary and secondary roles are
 * written to.
 */
@Parcelize
data class SeekerProfileJobCategory(
	@c_2("title")
	val title: String,

	@c_2("sub_title")
	val subTitle: String,

	@c_2("field_name")
	val categoryFieldName: String,

	@c_2("primary_role_field_name")
	val primaryRoleFieldName: String,

	@c_2("secondary_role_field_name")
	val secondaryRoleFileName: String,

	@c_2("min_selection_required")
	val minSelectionRequired: SelectionValidation?,

	@c_2("max_selection_required")
	val maxSelectionRequired: SelectionValidation?,

	@c_2("job_categories")
	val jobCategories: List<JobCategoryWithRole>
): Parcelable
