/*
 * Models the sections of a job seeker's profile as a sealed family of Parcelable records, each
 * tagged with a fixed item_type integer (0 to 10) that its subclass passes to the base
 * constructor. Each subclass hand-writes its own Parcel format. A companion CREATOR hands the
 * Parcel to a secondary constructor, which must read fields in exactly the order writeToParcel
 * wrote them. Nullable ints, lists, maps and nested objects are encoded as an int presence flag (0
 * absent, 1 present) followed by the value, and collections add their size before the elements.
 * Any field change has to be mirrored in both the writer and the reading constructor, or every
 * later value in the parcel is read from the wrong position.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.datamodels.classifieds.JobTags

/**
 * The base class holds only the item_type tag, which each subclass fixes as a constant in its
 * supertype call, so code holding a JobProfileSectionData can branch on itemType to tell the
 * sections apart; the tag itself is never written to the Parcel, because each subclass already
 * knows its own value.
 */
sealed class JobProfileSectionData(
    @SerializedName("item_type")
    val itemType: Int?) : Parcelable {


    //0
    data class JobSeekerUserProfileData(
        var userName: String? = null,
        var phoneNumber: String? = null,
        val experience: String? = null,
        val qualification: String? = null,
        var profilePic: String? = null,
        var isProfileCreated: Boolean = false,
        var isVerified: Boolean = false
    ) : JobProfileSectionData(0) {

        /**
         * The companion object is named CREATOR so the class exposes the static CREATOR field that
         * Android's Parcelable machinery looks up; both methods simply delegate to the Parcel
         * constructor or allocate an empty array.
         */
        companion object CREATOR : Parcelable.Creator<JobSeekerUserProfileData> {
            override fun createFromParcel(parcel: Parcel): JobSeekerUserProfileData {
                return JobSeekerUserProfileData(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerUserProfileData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the five strings in the order writeToParcel writes them, then two ints for the
         * flags; any nonzero int reads back as true, so the 1/0 written below round-trips exactly.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        ) {
        }

        /**
         * Each Boolean is written as an int, 1 for true and 0 for false, because this format has
         * no dedicated boolean slot; readString in the constructor also restores null strings, so
         * no presence flags are needed for them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userName)
            parcel.writeString(phoneNumber)
            parcel.writeString(experience)
            parcel.writeString(qualification)
            parcel.writeString(profilePic)
            parcel.writeInt(if (isProfileCreated) 1 else 0)
            parcel.writeInt(if (isVerified) 1 else 0)
        }

        /**
         * Returns 0 because none of the fields written here is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    //1
    data class JobSeekerPreferenceStatusData(
        @SerializedName("status")
        val status: Boolean,
        val completionPercentage: Int? = -1
    ) : JobProfileSectionData(1) {

        companion object CREATOR : Parcelable.Creator<JobSeekerPreferenceStatusData> {
            override fun createFromParcel(parcel: Parcel): JobSeekerPreferenceStatusData {
                return JobSeekerPreferenceStatusData(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerPreferenceStatusData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads status first, then the presence flag for completionPercentage, and reads the value
         * only when the flag is nonzero; a flag of 0 yields null rather than the -1 default, which
         * applies only when the primary constructor is called without that argument.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        /**
         * The layout is status, then flag, then value: for example, status=true with 75 writes the
         * ints 1, 1, 75, while status=false with null writes 0, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if(status) 1 else 0)
            // Nullable values are written as a presence flag followed by the value
            if (completionPercentage == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A plain read-only property, so the null check above smart-casts it to Int and
                // needs no !!.
                parcel.writeInt(completionPercentage)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //2
    data class JobProfileStats(
        @SerializedName("bookmarked")
        var bookmarked: Int?,
        @SerializedName("applied")
        var applied: Int?
    ) : JobProfileSectionData(2) {
        companion object CREATOR : Parcelable.Creator<JobProfileStats> {
            override fun createFromParcel(parcel: Parcel): JobProfileStats {
                return JobProfileStats(parcel)
            }

            override fun newArray(size: Int): Array<JobProfileStats?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each count is a flag/value pair, read as bookmarked then applied: the ints 1, 3, 0
         * decode to bookmarked=3 and applied=null, and the reader consumes three ints, not four.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (bookmarked == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The properties are var, so the compiler cannot smart-cast them after the null
                // check; the !! relies on no other thread changing them between the check and the
                // write.
                parcel.writeInt(bookmarked!!)
            }
            if (applied == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(applied!!)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //3
    data class JobSeekerPersonalDetails(@SerializedName("personal_details")
                                        var personalDetails: List<JobProfilDetailsContentValue>? = null) :
        JobProfileSectionData(3) {

        companion object CREATOR : Parcelable.Creator<JobSeekerPersonalDetails> {
            override fun createFromParcel(parcel: Parcel): JobSeekerPersonalDetails {
                return JobSeekerPersonalDetails(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerPersonalDetails?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * After the presence flag comes the element count, then each element decoded by its own
         * CREATOR in sequence. An empty list is written as flag 1, size 0 and reads back as an
         * empty list, which stays distinct from null (flag 0 only).
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobProfilDetailsContentValue>(size)
                repeat(size) {
                    list.add(JobProfilDetailsContentValue.CREATOR.createFromParcel(parcel))
                }
                list
            }
        ) {
        }

        /**
         * Mirrors the reader: flag, size, then each element's own writeToParcel output appended
         * inline. Nothing separates the elements, so each element's writer and CREATOR must agree
         * on its length.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (personalDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(personalDetails!!.size)
                personalDetails!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //4
    data class JobSeekerJobCategory(@SerializedName("job_category")
                                    var jobCategory: LinkedHashMap<String, List<String>?>? = null) :
        JobProfileSectionData(4) {

        companion object CREATOR : Parcelable.Creator<JobSeekerJobCategory> {
            override fun createFromParcel(parcel: Parcel): JobSeekerJobCategory {
                return JobSeekerJobCategory(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerJobCategory?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Rebuilds the map entry by entry: a non-null key string, then a string list that
         * createStringArrayList returns as null when writeStringList was given null. The !! means
         * a null key arriving in the parcel throws instead of creating a null-keyed entry.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String, List<String>?>(size)
                repeat(size) {
                    map.put(parcel.readString()!!, parcel.createStringArrayList())
                }
                map
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (jobCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(jobCategory!!.size)
                // LinkedHashMap iterates in insertion order, and the reader re-inserts in read
                // order, so the rebuilt map keeps the same category order. For example,
                // {"A":["x"],"B":null} is written as flag, 2, "A", ["x"], "B", null.
                for ((key, value) in jobCategory!!) {
                    parcel.writeString(key)
                    parcel.writeStringList(value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //5
    data class JobsMenuItem(@SerializedName("id")
                            val id: String,
                             @SerializedName("tap_analytics")
                            val analyticsForTap: String?,
                             @SerializedName("icon")
                            val icon: String?,
                             @SerializedName("title")
                            val title: String?,
                             @SerializedName("tag")
                            val tag: JobTags?,
                             @SerializedName("enabled")
                            val isEnabled: Boolean) : JobProfileSectionData(5) {

        companion object CREATOR : Parcelable.Creator<JobsMenuItem> {
            override fun createFromParcel(parcel: Parcel): JobsMenuItem {
                return JobsMenuItem(parcel)
            }

            override fun newArray(size: Int): Array<JobsMenuItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * id is read with !!, so a parcel carrying a null id throws here. The tag is read with
         * readParcelable, which needs JobTags to be Parcelable, and uses this class's loader to
         * resolve the class name written by writeParcelable; a null tag round-trips as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(JobsMenuItem::class.java.classLoader),
            parcel.readInt() != 0) {
        }

        /**
         * The field order here (id, tap analytics, icon, title, tag, enabled flag) is the contract
         * the Parcel constructor reads back; reordering either side shifts every later value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(analyticsForTap)
            parcel.writeString(icon)
            parcel.writeString(title)
            parcel.writeParcelable(tag, flags)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //6
    data class JobSeekerPrimaryRole(@SerializedName("primary_job_roles") val primaryJobRoles: List<JobSeekerRole>? = null) :
        JobProfileSectionData(6) {

        companion object CREATOR : Parcelable.Creator<JobSeekerPrimaryRole> {
            override fun createFromParcel(parcel: Parcel): JobSeekerPrimaryRole {
                return JobSeekerPrimaryRole(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerPrimaryRole?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Uses the same flag, size, elements list layout as the personal details, with each role
         * decoded by JobSeekerRole's CREATOR.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobSeekerRole>(size)
                repeat(size) {
                    list.add(JobSeekerRole.CREATOR.createFromParcel(parcel))
                }
                list
            }
        ) {

        }

        /**
         * primaryJobRoles is a val, so the null check smart-casts it and the size and loop need no
         * !!.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (primaryJobRoles == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(primaryJobRoles.size)
                primaryJobRoles.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //7
    data class JobSeekerPrimaryRoleAndSkill(@SerializedName("primary_job_roles") val primaryJobRoles: List<JobSeekerRole>? = null) :
        JobProfileSectionData(7) {

        /**
         * Stores the same field under the same JSON key and uses the same parcel layout as
         * JobSeekerPrimaryRole; only the item_type tag passed to the base class differs (7 instead
         * of 6).
         */
        companion object CREATOR : Parcelable.Creator<JobSeekerPrimaryRoleAndSkill> {
            override fun createFromParcel(parcel: Parcel): JobSeekerPrimaryRoleAndSkill {
                return JobSeekerPrimaryRoleAndSkill(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerPrimaryRoleAndSkill?> {
                return arrayOfNulls(size)
            }
        }

        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobSeekerRole>(size)
                repeat(size) {
                    list.add(JobSeekerRole.CREATOR.createFromParcel(parcel))
                }
                list
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (primaryJobRoles == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(primaryJobRoles.size)
                primaryJobRoles.forEach{
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    //8
    data class JobProfilePreferencesDetails(@SerializedName("preferred_job_types") val preferredJobTypes: List<JobSeekerTitleModel>? = null,
                                            @SerializedName("preferred_languages") val preferredLanguages: List<JobSeekerTitleModel>? = null) :
        JobProfileSectionData(8) {

        companion object CREATOR : Parcelable.Creator<JobProfilePreferencesDetails> {
            override fun createFromParcel(parcel: Parcel): JobProfilePreferencesDetails {
                return JobProfilePreferencesDetails(parcel)
            }

            override fun newArray(size: Int): Array<JobProfilePreferencesDetails?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The two lists are read strictly one after the other, so the first block must consume
         * every job-type element before the language list's presence flag is read. Example: job
         * types null and two languages is read as 0, then 1, 2 followed by two encoded elements.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobSeekerTitleModel>(size)
                repeat(size) {
                    list.add(JobSeekerTitleModel.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobSeekerTitleModel>(size)
                repeat(size) {
                    list.add(JobSeekerTitleModel.CREATOR.createFromParcel(parcel))
                }
                list
            }
        ) {
        }

        /**
         * Writes job types then languages, each as its own flag/size/elements block, matching the
         * constructor's read order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (preferredJobTypes == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(preferredJobTypes.size)
                preferredJobTypes.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

            if (preferredLanguages == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(preferredLanguages.size)
                preferredLanguages.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    //9
    data class JobProfileDocsAndAssets(@SerializedName("documents") val documents: List<JobSeekerTitleModel>? = null,
                                       @SerializedName("assets") val assets: List<JobSeekerTitleModel>? = null) :
        JobProfileSectionData(9) {
        companion object CREATOR : Parcelable.Creator<JobProfileDocsAndAssets> {
            override fun createFromParcel(parcel: Parcel): JobProfileDocsAndAssets {
                return JobProfileDocsAndAssets(parcel)
            }

            override fun newArray(size: Int): Array<JobProfileDocsAndAssets?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Same two-list layout as the preferences section: documents are read fully first, then
         * assets, each behind its own presence flag.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobSeekerTitleModel>(size)
                repeat(size) {
                    list.add(JobSeekerTitleModel.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<JobSeekerTitleModel>(size)
                repeat(size) {
                    list.add(JobSeekerTitleModel.CREATOR.createFromParcel(parcel))
                }
                list
            }
        ) {
        }

        /**
         * The documents block always precedes the assets block, and an absent list costs a single
         * 0 int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (documents == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(documents.size)
                documents.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

            if (assets == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(assets.size)
                assets.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    //10
    data class JobSeekerResume(@SerializedName("resume") var resume: Resume? = null) : JobProfileSectionData(10) {
        companion object CREATOR : Parcelable.Creator<JobSeekerResume> {
            override fun createFromParcel(parcel: Parcel): JobSeekerResume {
                return JobSeekerResume(parcel)
            }

            override fun newArray(size: Int): Array<JobSeekerResume?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A presence flag guards the nested Resume. When it is set, parcelableCreator from
         * kotlinx.parcelize looks up Resume's CREATOR and reads the object inline. Because the
         * writer calls writeToParcel directly, no class name is stored, and the reader must
         * already know the type.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcelableCreator<Resume>().createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (resume == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                // Resume's fields are written straight into this parcel after the flag, in
                // whatever layout Resume's own writeToParcel and CREATOR agree on; !! is used
                // because resume is a var and cannot be smart-cast.
                resume!!.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
