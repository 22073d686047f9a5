/*
 * Holds one submission as read through Gson's serialized field names and exposes it to lists and
 * upload code through the SubmissionItem and FeedItem accessors, which replace a null id or title
 * with -1 or an empty string. The sort, view, selected-index and retry values live in the class
 * body, outside the constructor, so data-class equals, hashCode and copy ignore them.
 * writeToParcel and SubmissionCreator.createFromParcel are a matched pair. The reader must consume
 * exactly the values the writer emits, in the same order and with the same presence flags. A new
 * field must be added at matching positions in both methods and in the constructor call.
 */
package lokal.libraries.common.api.datamodels.submission

import android.os.Parcel
import android.os.Parcelable
import app.models.FeedItem
import app.models.SubmissionItem
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.locations.Location
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.api.datamodels.payment.JobPaymentStatusData

/**
 * Parcelable submission model that also serves as a SubmissionItem and FeedItem; the SerializedName
 * annotations carry the serialized field names.
 */
data class Submission(
    @SerializedName(value = "id")
    private var id: Int? = 0,

    @SerializedName(value = "property_id")
    private var propertyId: Int? = 0,

    @SerializedName(value = "title")
    private var title: String? = null,

    @SerializedName(value = "content")
    var content: String? = null,

    @SerializedName(value = "status_string")
    private var statusString: String? = null,

    @SerializedName(value = "status")
    var status: Int? = 0,

    @SerializedName(value = "attachments")
    private var attachments: List<Attachment?> = ArrayList<Attachment?>(),

    @SerializedName(value = "post_url")
    var postUrl: Any? = null,

    @SerializedName(value = "uri")
    var uri: Any? = null,

    @SerializedName(value = "user")
    private var user: Int = 0,

    @SerializedName(value = "category")
    private var submissionCategoryId: Int = 0,

    @SerializedName(value = "custom_message")
    var customMessage: String? = null,

    @SerializedName(value = "state")
    var state: LokalLocation? = null,

    @SerializedName(value = "overall_status")
    var currentPaymentStatus: JobPaymentStatusData? = null,

    @SerializedName(value = "job_city")
    var jobCity: String? = null,

    @SerializedName(value = "locality")
    var locality: Location? = null,

    @SerializedName(value = "location")
    var district: LokalLocation? = null,

    @SerializedName(value = "microlocation")
    private var microlocation: LokalLocation? = null,

    @SerializedName(value = "constituencies")
    var microlocationList: List<LokalLocation?> = ArrayList<LokalLocation?>(),

    @SerializedName(value = "breaking")
    private var isBreaking: Boolean = false,

    @SerializedName(value = "anonymous")
    private var isAnonymous: Boolean = false,

    @SerializedName(value = "editors_message")
    var editorsMessage: String? = null,

    @SerializedName(value = "submitted_on")
    private var submittedOn: String? = null,

    @SerializedName(value = "finalised_on")
    private var finalisedOn: String? = null,

    @SerializedName(value = "expire_on")
    private var expireDate: String? = null,

    @SerializedName(value = "created_at")
    private var createdAt: String? = null,

    @SerializedName(value = "finalised_at")
    private var finalisedAt: String? = null,

    @SerializedName(value = "expire_at")
    private var expireAt: String? = null,

    @SerializedName(value = "module_action")
    var rejectionAction: String? = null,

    @SerializedName(value = "module")
    var guidelineID: Int = -1,

    @SerializedName(value = "locale")
    private var submissionLocale: String? = null,

    @SerializedName(value = "post")
    var submissionPostDetails: SubmissionPostDetails? = null,

    @SerializedName(value = "ugc_categories")
    private val contentTagsList: List<Any?> = ArrayList<Any?>(),

    @SerializedName(value = "ugc_categories_info")
    var contentTagsInfo: String? = null,

    @SerializedName(value = "resubmit")
    var resubmitCount: Int = 0,

    @SerializedName(value = "classified")
    var classifiedId: Int = 0,

    @SerializedName("is_lead_based")
    var isLeadBased: Boolean = false,

    @SerializedName("num_applications")
    var numApplicants: Int = 0,

    @SerializedName("company_name")
    var companyName: String? = null,
    
    @SerializedName(value = "inactive_on")
    var inActiveOn: String? = null,
    
    @SerializedName(value = "salary_text")
    var salary: String? = null,
    
    @SerializedName(value = "is_premium")
    var isPremium: Boolean = false,

    @SerializedName(value = "lead_origin")
    private var leadOrigin: Int = 0,

    @SerializedName(value = "ugc_categories_map")
    var contentTagsMap: HashMap<Int?, List<Int?>?>? = HashMap<Int?, List<Int?>?>(),
) :
    Parcelable, SubmissionItem, FeedItem {

    // Body property, so it is not parcelled and a submission rebuilt from a parcel starts again at
    // 0.
    private var sortOrder = 0
    override fun getCategoryId(): Int = submissionCategoryId

    // A null id, which the nullable constructor parameter allows, comes back as -1, so callers
    // always get an Int. setSubmissionId replaces the stored value.
    override fun getId() = this.id ?: -1

    override fun getTitle() = title ?: ""

    override fun getSubtitle(): String {
        return ""
    }

    // Counts every slot, null entries included, so attachments [a, null] give 2.
    override fun getCount(): Int = getAttachmentList().size

    // Returns the stored list object itself, the same one that setAttachments assigned.
    override fun getAttachmentList(): List<Attachment?> = attachments

    // Replaces the whole list. getCount, getMissingFileCount and the index passed to
    // setFileFromContentUri all refer to the new list afterwards.
    override fun setAttachments(attachments: List<Attachment?>) {
        this.attachments = attachments
    }

    override fun getExtraCount(): Int = 0

    // Categories 4 and 14 share one item type, 10 has its own, everything else falls back to 1.
    override fun getType(): Int {
        return when (submissionCategoryId) {
            14 -> 2
            4 -> 2
            10 -> 5
            else -> 1
        }
    }

    // A null slot also counts as missing, because the safe call yields null. For [file set, file
    // unset, null] the result is 2.
    override fun getMissingFileCount(): Int = getAttachmentList().count { it?.getFile() == null }

    override fun setSortOrder(index: Int) {
        sortOrder = index
    }

    override fun getSortOrder(): Int = sortOrder
    // Both indexes start at -1 until set. viewIndex is only written here and nothing in this class
    // reads it.
    private var viewIndex = -1
    private var selectedIndex = -1
    override fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    // Not an override, so it is reachable only through a Submission reference and not through
    // SubmissionItem.
    fun getSelectedIndex(): Int = selectedIndex
    override fun setViewIndex(index: Int) {
        viewIndex = index
    }

    // Copies the attachment's content URI into its file slot, which lowers getMissingFileCount
    // once the URI is non-null. An index at or above the size is ignored, and so is any index when
    // the list is empty.
    override fun setFileFromContentUri(index: Int) {
        if (attachments.size > 0 && index < attachments.size) {
            attachments[index]?.setFile(attachments[index]?.getContentUri())
        }
    }

    // How often the upload service fetched fresh signed URLs; like the indexes, not parcelled.
    private var retryCount = 0
    override fun getRetryCount(): Int = retryCount

    override fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    // Changing the category also changes what getCategoryId and getType return. For example,
    // setting 10 makes getType return 5.
    fun setSubmissionCategoryId(id: Int) {
        submissionCategoryId = id
    }

    // Zero means the parcel carries no file descriptors that need special handling.
    override fun describeContents(): Int = 0

    fun setSubmissionId(id: Int) {
        this.id = id
    }

    // A nullable Int goes out as a presence flag followed by the value. id = null writes a single
    // 0, while id = 42 writes 1 and then 42. The reader checks the flag before reading a second
    // int.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((id as Int))
        }
        if (propertyId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((propertyId as Int))
        }
        // writeString encodes null on its own, so string fields need no separate flag.
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(statusString)
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((status as Int))
        }
        // A count prefix lets the reader size its loop. Each element, even a null one, goes
        // through writeParcelable.
        dest.writeInt(attachments.size)
        for (value in attachments) {
            dest.writeParcelable(value, flags)
        }
        // These are typed Any?, so writeValue records a type tag that lets readValue restore the
        // matching kind.
        dest.writeValue(postUrl)
        dest.writeValue(this.uri)
        dest.writeInt(user)
        dest.writeInt(submissionCategoryId)
        dest.writeString(customMessage)
        // The reader receives this value as the variable location and passes it into the state
        // constructor slot.
        dest.writeParcelable(state, flags)
        // The flag is followed by the object's own writeToParcel, not writeParcelable, so no class
        // name is written. The reader must call JobPaymentStatusData.CREATOR directly instead of
        // readParcelable.
        if (currentPaymentStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (currentPaymentStatus as JobPaymentStatusData).writeToParcel(dest, flags)
        }

        dest.writeString(jobCity)
        // Uses the same flag-plus-direct-write layout as the payment status, paired with
        // Location.CREATOR on the read side.
        if (locality == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            locality!!.writeToParcel(dest, flags)
        }
        dest.writeParcelable(district, flags)
        dest.writeParcelable(microlocation, flags)
        dest.writeInt(microlocationList.size)
        for (value in microlocationList) {
            dest.writeParcelable(value, flags)
        }
        // Booleans go out as 1 or 0 ints, and the reader turns them back with != 0.
        dest.writeInt(if (isBreaking) 1 else 0)
        dest.writeInt(if (isAnonymous) 1 else 0)
        dest.writeString(editorsMessage)
        dest.writeString(submittedOn)
        dest.writeString(finalisedOn)
        dest.writeString(expireDate)
        dest.writeString(createdAt)
        dest.writeString(finalisedAt)
        dest.writeString(expireAt)
        dest.writeString(rejectionAction)
        // A plain int with no flag, so the -1 default survives the round trip as -1.
        dest.writeInt(guidelineID)
        dest.writeString(submissionLocale)
        dest.writeParcelable(submissionPostDetails, flags)
        dest.writeInt(contentTagsList.size)
        // Each tag is written as a typed value, so numbers, strings and parcelables are all kept.
        for (value in contentTagsList) {
            dest.writeValue(value)
        }
        dest.writeString(contentTagsInfo)
        dest.writeInt(resubmitCount)
        dest.writeInt(classifiedId)
        dest.writeInt(if (isLeadBased) 1 else 0)
        dest.writeInt(numApplicants)
        dest.writeString(companyName)
        dest.writeString(inActiveOn)
        dest.writeString(salary)
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeInt(leadOrigin)
        // The layout is a map flag, the entry count, then for each entry a key flag and key, and a
        // value flag, size and ints. For {3: [7, 8]} the ints are 1, 1, 1, 3, 1, 2, 7, 8. A null
        // map writes only 0.
        if (contentTagsMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contentTagsMap!!.size)
            // Entries follow HashMap iteration order. The reader puts each entry back by key, so
            // that order does not affect the rebuilt map.
            for ((key, value) in contentTagsMap!!) {
                if (key == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(key)
                }
                if (value == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(value.size)
                    for (data in value) {
                        dest.writeInt(data!!)
                    }
                }
            }
        }
    }

    // Rebuilds a Submission from the exact sequence that writeToParcel produced. Any mismatch in
    // order or count shifts every later read onto the wrong field.
    class SubmissionCreator : Parcelable.Creator<Submission?> {
        override fun newArray(size: Int): Array<Submission?> {
            return arrayOfNulls<Submission>(
                size
            )
        }

        override fun createFromParcel(source: Parcel): Submission? {
            // Submission's class loader is handed to every readParcelable and readValue call so
            // that nested Attachment, LokalLocation and SubmissionPostDetails classes can be
            // resolved.
            val classLoader = Submission::class.java.getClassLoader()
            // Reads the presence flag first. When it is 0 the value int is never read, which
            // matches the single 0 the writer emits for null.
            val id = if (source.readInt() == 0) null else source.readInt()
            val propertyId = if (source.readInt() == 0) null else source.readInt()
            val title = source.readString()
            val content = source.readString()
            val statusString = source.readString()
            val status = if (source.readInt() == 0) null else source.readInt()
            // The same variable is reused later for the microlocation count. Each loop reads
            // exactly the number of items that its size prefix announced.
            var listSize = source.readInt()
            val attachments = ArrayList<Attachment?>(listSize)
            for (i in 0 until listSize) {
                attachments.add(source.readParcelable<Attachment>(classLoader))
            }
            val postUrl = source.readValue(classLoader)
            val uri = source.readValue(classLoader)
            val userId = source.readInt()
            val categoryId = source.readInt()
            val customMessage = source.readString()
            // Named location here, but it is the value written from state and it fills the state
            // parameter.
            val location = source.readParcelable<LokalLocation?>(classLoader)
            // Matches the writer's flag followed by the direct writeToParcel, so CREATOR is called
            // without a class-name lookup.
            val paymentStatusData: JobPaymentStatusData? =
                if (source.readInt() == 0) null else JobPaymentStatusData.CREATOR.createFromParcel(
                    source
                )

            val jobCity = source.readString()
            val locality: Location? =
                if (source.readInt() == 0) null else Location.CREATOR.createFromParcel(source)
            val district = source.readParcelable<LokalLocation?>(classLoader)
            val microlocation = source.readParcelable<LokalLocation?>(classLoader)

            listSize = source.readInt()
            val microLocations = ArrayList<LokalLocation?>(listSize)
            for (i in 0 until listSize) {
                microLocations.add(source.readParcelable<LokalLocation>(classLoader))
            }

            // Reads the two flags in the order isBreaking, isAnonymous, the same order the writer
            // used.
            val isBreaking = source.readInt() != 0
            val isAnonymous = source.readInt() != 0
            val message = source.readString()
            val submittedOn = source.readString()
            val finalisedOn = source.readString()
            val expireDate = source.readString()
            val createdAt = source.readString()
            val finalisedAt = source.readString()
            val expireAt = source.readString()
            val rejectionAction = source.readString()
            val guidelineId: Int = source.readInt()
            val locale = source.readString()
            val submissionPostDetails =
                source.readParcelable<SubmissionPostDetails>(classLoader)

            // Each element is read with readValue, mirroring the typed writeValue calls on the
            // write side.
            val contentTagsSize = source.readInt()
            val contentTagsList = ArrayList<Any?>(contentTagsSize)
            for (i in 0 until contentTagsSize) {
                contentTagsList.add(source.readValue(classLoader))
            }
            val contentTagsInfo = source.readString()
            val resubmitCount = source.readInt()
            val classifiedId = source.readInt()
            val isLeadBased = source.readInt() != 0
            val numApplicants = source.readInt()
            val companyName = source.readString()
            val inActiveOn = source.readString()
            val salary = source.readString()
            val isPremium = source.readInt() != 0
            val leadOrigin = source.readInt()
            // The flag keeps the difference between a null map and an empty one. Only a set flag
            // leads to reading the entry count.
            val contentTagsMap: HashMap<Int?, List<Int?>?>? =
                if (source.readInt() == 0) null else HashMap()
            if (contentTagsMap != null) {
                val contentMapSize = source.readInt()
                repeat(contentMapSize) {
                    // Kotlin evaluates the key argument of map[key] = value before the value, so
                    // the key flag and key are read before the value flag and list. This matches
                    // the writer's order.
                    contentTagsMap[if (source.readInt() == 0) null else source.readInt()] =
                        if (source.readInt() == 0) null else {
                            val list = ArrayList<Int?>()
                            // The size is read once, as the argument to repeat, and then that many
                            // ints follow.
                            repeat(source.readInt()) {
                                list.add(source.readInt())
                            }
                            list
                        }
                }
            }

            // The arguments are positional and must follow the constructor's parameter order
            // exactly. The sort, view, selected-index and retry values take their body defaults.
            return Submission(
                id,
                propertyId,
                title,
                content,
                statusString,
                status,
                attachments,
                postUrl,
                uri,
                userId,
                categoryId,
                customMessage,
                location,
                paymentStatusData,
                jobCity,
                locality,
                district,
                microlocation,
                microLocations,
                isBreaking,
                isAnonymous,
                message,
                submittedOn,
                finalisedOn,
                expireDate,
                createdAt,
                finalisedAt,
                expireAt,
                rejectionAction,
                guidelineId,
                locale,
                submissionPostDetails,
                contentTagsList,
                contentTagsInfo,
                resubmitCount,
                classifiedId,
                isLeadBased,
                numApplicants,
                companyName,
                inActiveOn,
                salary,
                isPremium,
                leadOrigin,
                contentTagsMap,
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Submission?> = SubmissionCreator()
    }

}
