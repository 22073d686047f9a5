package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

data class JobSeekerProfileModelV3(

    @c_2("details")
    val details: List<JobProfilDetailsContentValue>?,
    @c_2("primary_job_roles")
    val primaryJobRoles: List<JobSeekerRole>?,
    @c_2("resume")
    val resume: Resume?,
    @c_2("profile_pic")
    val profilePic: String?,
    @c_2("name")
    val name: String?,
    @c_2("phone_number")
    val phoneNumber: String?,
    @c_2("qualification")
    val qualification: String?,
    @c_2("experience")
    val experience: String?,
    @c_2("is_premium")
    val isPremium: Boolean?,
    @c_2("completion_percentage")
    val completionPercentage: Float?,
    @c_2("completion_status")
    val completionStatus: Boolean?,
    @c_2("preferred_job_types")
    val preferredJobTypes: List<JobSeekerTitleModel>?,
    @c_2("preferred_languages")
    val preferredLanguages: List<JobSeekerTitleModel>?,
    @c_2("documents")
    val documents: List<JobSeekerTitleModel>?,
    @c_2("assets")
    val assets: List<JobSeekerTitleModel>?,
    @c_2("pending_details")
    val incompleteFields: JobSeekerIncompleteField?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(details.size)
            details.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (primaryJobRoles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(primaryJobRoles.size)
            primaryJobRoles.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (resume == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resume.writeToParcel(dest, flags)
        }
        dest.writeString(profilePic)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(qualification)
        dest.writeString(experience)
        if (isPremium == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPremium) 1 else 0)
        }
        if (completionPercentage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(completionPercentage)
        }
        if (completionStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (completionStatus) 1 else 0)
        }
        if (preferredJobTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(preferredJobTypes.size)
            preferredJobTypes.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (preferredLanguages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(preferredLanguages.size)
            preferredLanguages.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (documents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(documents.size)
            documents.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (assets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(assets.size)
            assets.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (incompleteFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            incompleteFields.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerProfileModelV3> =
            object : Parcelable.Creator<JobSeekerProfileModelV3> {
                override fun createFromParcel(source: Parcel): JobSeekerProfileModelV3 {
                    return JobSeekerProfileModelV3(
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobProfilDetailsContentValue>().apply {
                                repeat(source.readInt()) {
                                    add(JobProfilDetailsContentValue.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobSeekerRole>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerRole.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            parcelableCreator<Resume>().createFromParcel(
                                source
                            )
                        },
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) {
                            null
                        } else {
                            source.readInt() != 0
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            source.readFloat()
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            source.readInt() != 0
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobSeekerTitleModel>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerTitleModel.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobSeekerTitleModel>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerTitleModel.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobSeekerTitleModel>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerTitleModel.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobSeekerTitleModel>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerTitleModel.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() != 0) {
                            JobSeekerIncompleteField.CREATOR.createFromParcel(source)
                        } else {
                            null
                        }
                    )
                }

                override fun newArray(size: Int): Array<JobSeekerProfileModelV3?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
