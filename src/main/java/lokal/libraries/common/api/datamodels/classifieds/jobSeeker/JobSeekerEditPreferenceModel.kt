package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

/** A job seeker's profile as the edit-preferences screen loads it. */
class JobSeekerEditPreferenceModel
