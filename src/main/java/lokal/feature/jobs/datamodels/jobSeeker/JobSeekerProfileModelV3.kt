/*
 * Holds a job seeker's profile as Gson maps it from the JSON keys in each @SerializedName, and
 * copies it across an Android Parcel by hand. writeToParcel and the CREATOR's createFromParcel
 * walk the same fields in constructor order, so the two must change together. Every nullable
 * non-string field is prefixed by an int flag, 0 for null and 1 for present, and lists add their
 * size after that flag. Nested items are written and read through their own Parcelable code, while
 * strings carry null themselves and get no flag.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

data class JobSeekerProfileModelV3(

    @SerializedName("details")
    val details: List<JobProfilDetailsContentValue>?,
    @SerializedName("primary_job_roles")
    val primaryJobRoles: List<JobSeekerRole>?,
    @SerializedName("resume")
    val resume: Resume?,
    @SerializedName("profile_pic")
    val profilePic: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("qualification")
    val qualification: String?,
    @SerializedName("experience")
    val experience: String?,
    @SerializedName("is_premium")
    val isPremium: Boolean?,
    @SerializedName("completion_percentage")
    val completionPercentage: Float?,
    @SerializedName("completion_status")
    val completionStatus: Boolean?,
    @SerializedName("preferred_job_types")
    val preferredJobTypes: List<JobSeekerTitleModel>?,
    @SerializedName("preferred_languages")
    val preferredLanguages: List<JobSeekerTitleModel>?,
    @SerializedName("documents")
    val documents: List<JobSeekerTitleModel>?,
    @SerializedName("assets")
    val assets: List<JobSeekerTitleModel>?,
    @SerializedName("pending_details")
    val incompleteFields: JobSeekerIncompleteField?

) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reader pulls values back by position with no keys, so adding, dropping or reordering a
     * field here without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is a lone 0, and a present list is 1, then its size, then each element's
        // record; for example, two details write 1, 2, record, record, and an empty list writes 1,
        // 0.
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(details.size)
            details.forEach {
                // Each element writes itself, so the reader must use that element type's CREATOR
                // so it consumes exactly the same values before the next field starts.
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
            // Resume is written by its own writeToParcel and read back through
            // parcelableCreator<Resume>(), so both sides rely on Resume's own layout.
            resume.writeToParcel(dest, flags)
        }
        // These five strings have no flag because writeString records null itself and readString
        // returns it.
        dest.writeString(profilePic)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(qualification)
        dest.writeString(experience)
        // A Boolean takes two ints: true writes 1 then 1, false writes 1 then 0, and null writes
        // only 0.
        if (isPremium == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPremium) 1 else 0)
        }
        // The float uses the same flag, so 85.5 writes 1 and then 85.5, while null writes only 0.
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
        // The four JobSeekerTitleModel lists follow in the order job types, languages, documents,
        // assets, and are read back into identically typed lists, so a swap here would put items
        // in the wrong field instead of failing.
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
        // As the last field, this flag is read with a != 0 test on the other side, which has the
        // same meaning as the == 0 checks used elsewhere.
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
                // Kotlin evaluates constructor arguments left to right, so each readInt or
                // readString here consumes the next value in the order writeToParcel produced, and
                // the argument order doubles as the parcel layout.
                override fun createFromParcel(source: Parcel): JobSeekerProfileModelV3 {
                    return JobSeekerProfileModelV3(
                        if (source.readInt() == 0) {
                            null
                        } else {
                            // Lists come back as new ArrayLists filled by repeating over the
                            // stored size, so a list written as 1, 0 returns an empty list rather
                            // than null.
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
                            // parcelableCreator from kotlinx.parcelize looks up Resume's Creator
                            // from the reified type.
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
                            // Any non-zero stored int reads back as true.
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

                // The framework uses this array of nulls when it reads typed arrays of this class.
                override fun newArray(size: Int): Array<JobSeekerProfileModelV3?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
