/*
 * Pairs a seeker profile job category with the UI models of its categories.
 */
package jobs.seeker.ui

import lokal.feature.jobs.datamodels.jobSeeker.SeekerProfileJobCategory

data class SeekerProfileJobCategoryUiModel(val dataModel: SeekerProfileJobCategory, val categories: List<JobCategoryWithRoleUiModel>)
