/*
 * Holds the data of one classified entry, much of it job-related by its field keys, as private
 * fields each tagged with an @SerializedName key, and exposes them through the overrides that Classified
 * declares. The primary constructor passes most values to the Classified superclass constructor
 * and also keeps its own private copies, which the getters, equals, hashCode and toString read.
 * writeToParcel flattens every field into an Android Parcel in one fixed order, and
 * BaseClassifiedCreator.createFromParcel reads them back in that same order and rebuilds the
 * object through the same constructor. After construction only the share counters, the applied and
 * bookmarked flags and the collapsed tag count can change, through their setters.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.bns.ClassifiedService
import lokal.libraries.common.api.datamodels.bns.RecommendationHeaderConfig
import lokal.libraries.common.api.datamodels.jobs.JobSkill
import lokal.libraries.common.api.datamodels.posts.Tag
import lokal.libraries.common.api.datamodels.posts.Video
import lokal.libraries.common.models.ClassifiedContentV4

/**
 * Implements Classified by storing every value in its own private fields; all getters in this
 * class read these local copies, so what they return depends only on what was handed to the
 * constructor or to the setters below.
 */
class BaseClassified : Classified {
    /**
     * Compared first in equals, used as the seed of hashCode, and written first by writeToParcel,
     * so createFromParcel must also read it first.
     */
    @SerializedName("id")
    private val id: Int

    /**
     * Nullable here, but getTitle turns null into an empty string, so callers of the getter never
     * see null even though toString and equals still see the raw null.
     */
    @SerializedName("title")
    private val title: String?

    @SerializedName("company_name")
    override val companyName: String?

    @SerializedName("type")
    private val type: Int

    /**
     * The primary constructor defaults this to a fresh ClassifiedPrimaryDetail rather than null.
     * It is written with writeParcelable, which carries null itself, so an explicit null still
     * survives a round trip through a Parcel.
     */
    @SerializedName("primary_details")
    override val primaryDetails: ClassifiedPrimaryDetail?

    @SerializedName("content")
    override val content: String?

    @SerializedName("advertiser")
    override val advertiser: Int

    /**
     * Nullable string; writeString and readString carry null on their own, so strings like this
     * one need no presence flag in the parcel.
     */
    @SerializedName("author")
    override val author: String?

    @SerializedName("custom_link")
    override val customLink: String?

    @SerializedName("amount")
    override val amount: String?

    @SerializedName("views")
    private val _views: Int

    /**
     * Stored as a plain Boolean but written to the parcel as the int 1 or 0 and read back as
     * readInt() != 0, so any non-zero int reads as true.
     */
    @SerializedName("is_active")
    override val isActive: Boolean

    /**
     * Read through getUpdatedOn, which returns an empty string in place of null; the text is kept
     * exactly as received and never parsed here.
     */
    @SerializedName("updated_on")
    private val _updatedOn: String?

    @SerializedName("status")
    override val status: Int

    /**
     * Mutable through setShares. Because equals and hashCode include it, changing it changes the
     * object's hash, so an instance must not be changed while it serves as a key in a hash-based
     * map or set.
     */
    @SerializedName("shares")
    override var shares: Int

    /**
     * Mutable through setFbShares and, like shares, part of equals and hashCode, so the same
     * hashing rule applies.
     */
    @SerializedName("fb_shares")
    override var fbShares: Int

    /**
     * Stored only in this class, not passed to the superclass constructor; it takes part in
     * equals, hashCode, toString and parcelling.
     */
    @SerializedName("created_on")
    private val _createdOn: String?

    @SerializedName("is_premium")
    override val isPremium: Boolean

    /**
     * Mutable through setIsApplied and read by isApplied(); as a var that takes part in equals and
     * hashCode, flipping it makes the object unequal to a copy taken earlier.
     */
    @SerializedName("is_applied")
    override var isApplied: Boolean

    /**
     * Mutable through setIsBookmarked and read by isBookmarked(); it follows the same equality and
     * hashing rule as isApplied.
     */
    @SerializedName("is_bookmarked")
    override var isBookmarked: Boolean

    /**
     * Nullable list. writeToParcel puts a 0/1 presence flag before its size, so a null list and an
     * empty list stay distinct after a round trip.
     */
    @SerializedName("creatives")
    override val creatives: List<Creative>?

    @SerializedName("videos")
    private val videos: List<Video>

    /**
     * Returned unchanged by getButtonText; null is passed through to callers rather than replaced.
     */
    @SerializedName("button_text")
    override val buttonText: String?

    @SerializedName("values")
    private val mainPageDetails: List<Any>?

    @SerializedName("tags")
    private val tags: List<Tag>

    /**
     * Starts at 5 when the constructor default is used and can be replaced through
     * setCollapsedTagCount; no range is enforced, so zero or negative values are stored as given.
     */
    @SerializedName("collapsed_tag_count")
    private var collapsedTagCount: Int

    /**
     * Nullable list written behind a presence flag, with each element stored through
     * writeParcelable and read back with this class's class loader.
     */
    @SerializedName("services")
    override val classifiedServices: List<ClassifiedService>?

    @SerializedName("primary_content")
    override val primaryContent: HashMap<String, Any>?

    @SerializedName("published_content")
    override val publishedContent: HashMap<String, Any>?

    @SerializedName("departments")
    override val departments: List<Any>?

    @SerializedName("recommendation_header_config")
    override val recommendationHeaderConfig: RecommendationHeaderConfig?

    @SerializedName("contentV3")
    override val classifiedContentV3: ClassifiedContentV3?

    @SerializedName("job_tags")
    override val jobTagsList: List<JobTags>?

    @SerializedName("is_auto_fees_charged")
    private val isAutoFeesCharged: Boolean?

    @SerializedName("fee_details")
    override val feeDetails: ClassifiedContentV3?

    @SerializedName("job_hours")
    override val jobHours: String?

    @SerializedName("openings_count")
    private val _jobOpeningCount: Int

    /**
     * Read from the key other_details and returned unchanged by getJobOtherDetails.
     */
    @SerializedName("other_details")
    override val jobOtherDetails: String?

    @SerializedName("job_role")
    override val jobRole: String?

    @SerializedName("job_category")
    override val jobCategory: String?

    @SerializedName("enable_lead_collection")
    override val isLeadBased: Boolean

    /**
     * Held as the raw string under expire_on; no date parsing or expiry check happens in this
     * class, and getExpireOn returns it as is.
     */
    @SerializedName("expire_on")
    override val expireOn: String?

    @SerializedName("num_applications")
    override val numApplicants: Int

    /**
     * Stored from the key applied_date and exposed through getAppliedOn without any formatting.
     */
    @SerializedName("applied_date")
    override val appliedOn: String?

    @SerializedName("should_show_last_contacted")
    private val shouldShowLastContacted: Boolean?

    @SerializedName("contact_preference")
    override val contactPreferences: ContactPreferences?

    @SerializedName("link_type")
    private val _linkType: Int

    /**
     * Stored from the key job_seeker_status and returned by getJobSeekerPremiumStatus; the int
     * passes through without any check of its range.
     */
    @SerializedName("job_seeker_status")
    override val jobSeekerPremiumStatus: Int

    /**
     * Nullable string returned unchanged by getFeesText and written with writeString, which needs
     * no presence flag.
     */
    @SerializedName("fees_text")
    override val feesText: String?

    @SerializedName("question_bank_id")
    override val questionBankId: String?

    @SerializedName("question_banks")
    override var questionBanks: List<Int>?

    @SerializedName("screening_retry")
    override val screeningRetry: Int?

    @SerializedName("resume_required_status")
    override val resumeRequiredStatus: Int?

    @SerializedName("skills")
    override val jobSkills: List<JobSkill>?

    @SerializedName("incentives")
    override var incentives: List<Incentive>?

    @SerializedName("verified")
    private val verified: Boolean?

    @SerializedName("contentV4")
    override val classifiedContentV4: List<ClassifiedContentV4>?

    // Creates an instance with every field at its default value.
    constructor() : this(id = 0)

    /**
     * Builds an entry with only title and type set; every other field takes the primary
     * constructor's defaults, for example collapsedTagCount 5, empty videos and tags lists and a
     * new ClassifiedPrimaryDetail.
     */
    constructor(title: String?, type: Int) : this(id = 0, title = title, type = type)

    /**
     * Takes every field as a named parameter with a default, so callers and createFromParcel can
     * set any subset by name. The superclass arguments are positional, so their order must match
     * the Classified constructor's parameters. id, title, type, updatedOn, createdOn, videos,
     * mainPageDetails, tags and collapsedTagCount are stored only here. Default expressions such
     * as ArrayList() and HashMap() are evaluated on each call, so two instances never share a
     * default collection.
     */
    constructor(
        id: Int = 0,
        title: String? = null,
        companyName: String? = null,
        type: Int = 0,
        primaryDetails: ClassifiedPrimaryDetail? = ClassifiedPrimaryDetail(),
        content: String? = null,
        advertiser: Int = 0,
        author: String? = null,
        customLink: String? = null,
        amount: String? = null,
        views: Int = 0,
        isActive: Boolean = false,
        updatedOn: String? = null,
        status: Int = 0,
        shares: Int = 0,
        fbShares: Int = 0,
        createdOn: String? = null,
        isPremium: Boolean = false,
        isApplied: Boolean = false,
        isBookmarked: Boolean = false,
        creatives: List<Creative>? = ArrayList(),
        videos: List<Video> = ArrayList(),
        buttonText: String? = null,
        mainPageDetails: List<Any>? = null,
        tags: List<Tag> = ArrayList(),
        collapsedTagCount: Int = 5,
        classifiedServices: List<ClassifiedService>? = null,
        primaryContent: HashMap<String, Any>? = HashMap<String, Any>(),
        publishedContent: HashMap<String, Any>? = HashMap<String, Any>(),
        departments: List<Any>? = null,
        recommendationHeaderConfig: RecommendationHeaderConfig? = null,
        classifiedContentV3: ClassifiedContentV3? = null,
        jobTagsList: List<JobTags>? = ArrayList(),
        isAutoFeesCharged: Boolean? = null,
        feeDetails: ClassifiedContentV3? = null,
        jobHours: String? = null,
        jobOpeningCount: Int = 0,
        jobOtherDetails: String? = null,
        jobRole: String? = null,
        jobCategory: String? = null,
        isLeadBased: Boolean = false,
        expireOn: String? = null,
        numApplicants: Int = 0,
        appliedOn: String? = null,
        shouldShowLastContacted: Boolean? = null,
        contactPreferences: ContactPreferences? = null,
        linkType: Int = 0,
        jobSeekerPremiumStatus: Int = 0,
        feesText: String? = null,
        questionBankId: String? = null,
        questionBanks: List<Int>? = null,
        screeningRetry: Int? = null,
        resumeRequiredStatus: Int? = null,
        jobSkills: List<JobSkill>? = null,
        incentives: List<Incentive>? = null,
        isVerified: Boolean? = false,
        classifiedContentV4: List<ClassifiedContentV4>? = null
    ) : super(
        companyName,
        primaryDetails,
        content,
        advertiser,
        author,
        customLink,
        amount,
        views,
        isActive,
        status,
        shares,
        fbShares,
        isPremium,
        isApplied,
        isBookmarked,
        creatives,
        buttonText,
        classifiedServices,
        primaryContent,
        publishedContent,
        departments,
        recommendationHeaderConfig,
        classifiedContentV3,
        jobTagsList,
        isAutoFeesCharged,
        feeDetails,
        jobHours,
        jobOpeningCount,
        jobOtherDetails,
        jobRole,
        jobCategory,
        isLeadBased,
        expireOn,
        numApplicants,
        appliedOn,
        shouldShowLastContacted,
        contactPreferences,
        linkType,
        jobSeekerPremiumStatus,
        feesText,
        questionBankId,
        questionBanks,
        screeningRetry,
        resumeRequiredStatus,
        jobSkills,
        incentives,
        isVerified,
        classifiedContentV4
    ) {
        // Each parameter is also stored in this class's own field. Lists and maps are kept by
        // reference, not copied, so a caller who later changes a passed collection changes what
        // this object reports and what equals and hashCode see.
        this.id = id
        this.title = title
        this.companyName = companyName
        this.type = type
        this.primaryDetails = primaryDetails
        this.content = content
        this.advertiser = advertiser
        this.author = author
        this.customLink = customLink
        this.amount = amount
        // The parameter views lands in the underscored field _views, which getViews returns.
        this._views = views
        this.isActive = isActive
        // updatedOn and createdOn are stored only here; neither is among the superclass arguments.
        this._updatedOn = updatedOn
        this.status = status
        this.shares = shares
        this.fbShares = fbShares
        this._createdOn = createdOn
        this.isPremium = isPremium
        this.isApplied = isApplied
        this.isBookmarked = isBookmarked
        this.creatives = creatives
        // videos and tags are non-null lists, which lets getVideoCount and writeToParcel read
        // their size without a null check.
        this.videos = videos
        this.buttonText = buttonText
        this.mainPageDetails = mainPageDetails
        this.tags = tags
        this.collapsedTagCount = collapsedTagCount
        this.classifiedServices = classifiedServices
        this.primaryContent = primaryContent
        this.publishedContent = publishedContent
        this.departments = departments
        this.recommendationHeaderConfig = recommendationHeaderConfig
        this.classifiedContentV3 = classifiedContentV3
        this.jobTagsList = jobTagsList
        this.isAutoFeesCharged = isAutoFeesCharged
        this.feeDetails = feeDetails
        this.jobHours = jobHours
        // jobOpeningCount is stored as _jobOpeningCount and read back by getJobOpeningCount.
        this._jobOpeningCount = jobOpeningCount
        this.jobOtherDetails = jobOtherDetails
        this.jobRole = jobRole
        this.jobCategory = jobCategory
        this.isLeadBased = isLeadBased
        this.expireOn = expireOn
        this.numApplicants = numApplicants
        this.appliedOn = appliedOn
        this.shouldShowLastContacted = shouldShowLastContacted
        this.contactPreferences = contactPreferences
        // linkType is stored as _linkType and read back by getLinkType.
        this._linkType = linkType
        this.jobSeekerPremiumStatus = jobSeekerPremiumStatus
        this.feesText = feesText
        this.questionBankId = questionBankId
        this.questionBanks = questionBanks
        this.screeningRetry = screeningRetry
        this.resumeRequiredStatus = resumeRequiredStatus
        this.jobSkills = jobSkills
        this.incentives = incentives
        // The parameter isVerified fills the field verified, which getIsVerified returns; its
        // default is false, whereas most other nullable flags default to null.
        this.verified = isVerified
        this.classifiedContentV4 = classifiedContentV4
    }

    /**
     * Returns the count stored under openings_count; it is 0 when the constructor default was
     * used.
     */
    override val jobOpeningCount: Int
        get() = _jobOpeningCount

    override fun getJobTags(): List<JobTags>? {
        return jobTagsList
    }

    /**
     * Returns _linkType unchanged; no mapping of the int to any other value happens here.
     */
    override val linkType: Int
        get() = _linkType

    override fun getVideos(): List<Video> {
        return videos
    }

    /**
     * Returns the _views counter as stored; nothing in this class increments it.
     */
    override val views: Int
        get() = _views

    /**
     * Counts the entries in videos, for example 0 for the default empty list; null entries that
     * came back from a parcel still count toward the size.
     */
    fun getVideoCount(): Int {
        return videos.size
    }

    /**
     * 0 tells the Parcelable framework that the flattened form holds no special objects such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the list held by the object itself, not a copy.
     */
    override fun getTags(): List<Tag> {
        return tags
    }

    override fun getId(): Int {
        return id
    }

    /**
     * Turns a null title into an empty string, so an instance built with the no-argument
     * constructor returns an empty string here while toString shows title=null.
     */
    override fun getTitle(): String {
        return title ?: ""
    }

    override fun getType(): Int {
        return type
    }

    /**
     * Overwrites collapsedTagCount with i exactly as given; this also changes the results of
     * equals and hashCode.
     */
    override fun setCollapsedTagCount(i: Int) {
        collapsedTagCount = i
    }

    /**
     * Returns a nullable Boolean, so callers must handle null as well as true and false; it is
     * null only when a caller or a parcel set it so, since the constructor default is false.
     */
    fun getIsVerified(): Boolean? {
        return verified
    }

    /**
     * Turns a null _updatedOn into an empty string; the text itself is returned unparsed.
     */
    override fun getUpdatedOn(): String {
        return _updatedOn ?: ""
    }

    /**
     * Changes the applied flag in place; because the flag takes part in equals and hashCode, the
     * object's hash changes with it.
     */
    fun setIsApplied(z: Boolean) {
        isApplied = z
    }

    /**
     * Changes the bookmark flag in place under the same equality and hashing rule as setIsApplied.
     */
    fun setIsBookmarked(z: Boolean) {
        isBookmarked = z
    }

    /**
     * Uses only the first video. With no videos, or when the first video has a null videoUrl, the
     * result is an empty string; for videos [a, b] only a's URL is returned.
     */
    fun getVideoUrl(): String {
        // getOrNull returns null for an empty list instead of throwing an index error.
        val video: Video? = this.videos.getOrNull(0)
        if (video != null) {
            return video.videoUrl ?: ""
        }
        return ""
    }

    /** The download is the job's video: its first video's address, as getVideoUrl gives it. */
    override fun getUrl(): String = getVideoUrl()

    /** As a post's, the count of videos; 0 when the job has none. */
    override fun getSize(): Int = videos.size

    /**
     * Returns 5 unless the constructor or setCollapsedTagCount supplied another value.
     */
    override fun getCollapsedTagCount(): Int {
        return collapsedTagCount
    }

    /**
     * Compares every stored field, including the mutable counters and flags, so two objects with
     * the same id differ once one has had setShares or setIsBookmarked called. Lists and maps
     * compare by content through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        // Same reference is equal at once, which skips the long field walk.
        if (this === other) return true
        // Only BaseClassified instances can be equal; any other Classified implementation returns
        // false even when it holds the same values.
        if (other !is BaseClassified) return false
        // id is compared first, so most unequal pairs are rejected after a single check.
        if (id != other.id) return false
        if (title != other.title) return false
        if (companyName != other.companyName) return false
        if (type != other.type) return false
        if (primaryDetails != other.primaryDetails) return false
        if (content != other.content) return false
        if (advertiser != other.advertiser) return false
        if (author != other.author) return false
        if (customLink != other.customLink) return false
        if (amount != other.amount) return false
        if (_views != other._views) return false
        if (isActive != other.isActive) return false
        if (_updatedOn != other._updatedOn) return false
        if (status != other.status) return false
        if (shares != other.shares) return false
        if (fbShares != other.fbShares) return false
        if (_createdOn != other._createdOn) return false
        if (isPremium != other.isPremium) return false
        if (isApplied != other.isApplied) return false
        if (isBookmarked != other.isBookmarked) return false
        if (creatives != other.creatives) return false
        if (videos != other.videos) return false
        if (buttonText != other.buttonText) return false
        if (mainPageDetails != other.mainPageDetails) return false
        if (tags != other.tags) return false
        if (collapsedTagCount != other.collapsedTagCount) return false
        if (classifiedServices != other.classifiedServices) return false
        if (primaryContent != other.primaryContent) return false
        if (publishedContent != other.publishedContent) return false
        if (departments != other.departments) return false
        if (recommendationHeaderConfig != other.recommendationHeaderConfig) return false
        if (classifiedContentV3 != other.classifiedContentV3) return false
        if (jobTagsList != other.jobTagsList) return false
        if (isAutoFeesCharged != other.isAutoFeesCharged) return false
        if (feeDetails != other.feeDetails) return false
        if (jobHours != other.jobHours) return false
        if (_jobOpeningCount != other._jobOpeningCount) return false
        if (jobOtherDetails != other.jobOtherDetails) return false
        if (jobRole != other.jobRole) return false
        if (jobCategory != other.jobCategory) return false
        if (isLeadBased != other.isLeadBased) return false
        if (expireOn != other.expireOn) return false
        if (numApplicants != other.numApplicants) return false
        if (appliedOn != other.appliedOn) return false
        if (shouldShowLastContacted != other.shouldShowLastContacted) return false
        if (contactPreferences != other.contactPreferences) return false
        if (_linkType != other._linkType) return false
        if (jobSeekerPremiumStatus != other.jobSeekerPremiumStatus) return false
        if (feesText != other.feesText) return false
        if (questionBankId != other.questionBankId) return false
        if (questionBanks != other.questionBanks) return false
        if (screeningRetry != other.screeningRetry) return false
        if (resumeRequiredStatus != other.resumeRequiredStatus) return false
        if (jobSkills != other.jobSkills) return false
        if (incentives != other.incentives) return false
        if (verified != other.verified) return false
        if (classifiedContentV4 != other.classifiedContentV4) return false
        return true
    }

    /**
     * Mixes each field in the same order as equals with the usual 31 multiplier, so equal objects
     * get equal hashes. Nulls add 0. Worked start: id 7 and a null title give 7, then 31*7 + 0 =
     * 217; with companyName also null and type 2 the next steps are 31*217 + 0 = 6727 and 31*6727
     * + 2 = 208539. Int overflow wraps around, which is harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (companyName?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (primaryDetails?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + advertiser
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (customLink?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + _views
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + if (isActive) 1 else 0
        result = 31 * result + (_updatedOn?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + shares
        result = 31 * result + fbShares
        result = 31 * result + (_createdOn?.hashCode() ?: 0)
        result = 31 * result + if (isPremium) 1 else 0
        result = 31 * result + if (isApplied) 1 else 0
        result = 31 * result + if (isBookmarked) 1 else 0
        // Lists and maps hash by their content, so changing a held collection changes this
        // object's hash.
        result = 31 * result + (creatives?.hashCode() ?: 0)
        result = 31 * result + videos.hashCode()
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (mainPageDetails?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + collapsedTagCount
        result = 31 * result + (classifiedServices?.hashCode() ?: 0)
        result = 31 * result + (primaryContent?.hashCode() ?: 0)
        result = 31 * result + (publishedContent?.hashCode() ?: 0)
        result = 31 * result + (departments?.hashCode() ?: 0)
        result = 31 * result + (recommendationHeaderConfig?.hashCode() ?: 0)
        result = 31 * result + (classifiedContentV3?.hashCode() ?: 0)
        result = 31 * result + (jobTagsList?.hashCode() ?: 0)
        result = 31 * result + (isAutoFeesCharged?.hashCode() ?: 0)
        result = 31 * result + (feeDetails?.hashCode() ?: 0)
        result = 31 * result + (jobHours?.hashCode() ?: 0)
        result = 31 * result + _jobOpeningCount
        result = 31 * result + (jobOtherDetails?.hashCode() ?: 0)
        result = 31 * result + (jobRole?.hashCode() ?: 0)
        result = 31 * result + (jobCategory?.hashCode() ?: 0)
        result = 31 * result + if (isLeadBased) 1 else 0
        result = 31 * result + (expireOn?.hashCode() ?: 0)
        result = 31 * result + numApplicants
        result = 31 * result + (appliedOn?.hashCode() ?: 0)
        result = 31 * result + (shouldShowLastContacted?.hashCode() ?: 0)
        result = 31 * result + (contactPreferences?.hashCode() ?: 0)
        result = 31 * result + _linkType
        result = 31 * result + jobSeekerPremiumStatus
        result = 31 * result + (feesText?.hashCode() ?: 0)
        result = 31 * result + (questionBankId?.hashCode() ?: 0)
        result = 31 * result + (questionBanks?.hashCode() ?: 0)
        result = 31 * result + (screeningRetry?.hashCode() ?: 0)
        result = 31 * result + (resumeRequiredStatus?.hashCode() ?: 0)
        result = 31 * result + (jobSkills?.hashCode() ?: 0)
        result = 31 * result + (incentives?.hashCode() ?: 0)
        result = 31 * result + (verified?.hashCode() ?: 0)
        result = 31 * result + (classifiedContentV4?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field under its constructor parameter name, using views, updatedOn, createdOn,
     * jobOpeningCount and linkType for the underscored fields and isVerified for verified; null
     * values print as null.
     */
    override fun toString(): String {
        return "BaseClassified(id=$id, title=$title, companyName=$companyName, type=$type, primaryDetails=$primaryDetails, content=$content, advertiser=$advertiser, author=$author, customLink=$customLink, amount=$amount, views=$_views, isActive=$isActive, updatedOn=$_updatedOn, status=$status, shares=$shares, fbShares=$fbShares, createdOn=$_createdOn, isPremium=$isPremium, isApplied=$isApplied, isBookmarked=$isBookmarked, creatives=$creatives, videos=$videos, buttonText=$buttonText, mainPageDetails=$mainPageDetails, tags=$tags, collapsedTagCount=$collapsedTagCount, classifiedServices=$classifiedServices, primaryContent=$primaryContent, publishedContent=$publishedContent, departments=$departments, recommendationHeaderConfig=$recommendationHeaderConfig, classifiedContentV3=$classifiedContentV3, jobTagsList=$jobTagsList, isAutoFeesCharged=$isAutoFeesCharged, feeDetails=$feeDetails, jobHours=$jobHours, jobOpeningCount=$_jobOpeningCount, jobOtherDetails=$jobOtherDetails, jobRole=$jobRole, jobCategory=$jobCategory, isLeadBased=$isLeadBased, expireOn=$expireOn, numApplicants=$numApplicants, appliedOn=$appliedOn, shouldShowLastContacted=$shouldShowLastContacted, contactPreferences=$contactPreferences, linkType=$_linkType, jobSeekerPremiumStatus=$jobSeekerPremiumStatus, feesText=$feesText, questionBankId=$questionBankId, questionBanks=$questionBanks, screeningRetry=$screeningRetry, resumeRequiredStatus=$resumeRequiredStatus, jobSkills=$jobSkills, incentives=$incentives, isVerified=$verified, classifiedContentV4=$classifiedContentV4)"
    }

    /**
     * Writes every field in one fixed order that createFromParcel reads back step for step;
     * adding, removing or reordering a write without the matching read shifts every later value.
     * Nullable lists, maps, Booleans and Ints use an int flag, 0 for null or 1 followed by the
     * value, while strings and writeParcelable values carry null themselves and need no flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // id, title, companyName and type go first, in the same order the reader takes them.
        out.writeInt(id)
        out.writeString(title)
        out.writeString(companyName)
        out.writeInt(type)
        // writeParcelable records null itself, and readParcelable turns that back into null, so no
        // flag is written here.
        out.writeParcelable(primaryDetails, flags)
        out.writeString(content)
        out.writeInt(advertiser)
        out.writeString(author)
        out.writeString(customLink)
        out.writeString(amount)
        out.writeInt(_views)
        // Booleans go out as ints: true becomes 1 and false becomes 0.
        out.writeInt(if (isActive) 1 else 0)
        out.writeString(_updatedOn)
        out.writeInt(status)
        out.writeInt(shares)
        out.writeInt(fbShares)
        out.writeString(_createdOn)
        out.writeInt(if (isPremium) 1 else 0)
        out.writeInt(if (isApplied) 1 else 0)
        out.writeInt(if (isBookmarked) 1 else 0)
        // Example: null creatives write the single int 0; two creatives write 1, then 2, then the
        // two parcelables.
        if (creatives == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(creatives.size)
            for (creative in creatives) {
                out.writeParcelable(creative, flags)
            }
        }
        // videos has no presence flag because the field is never null; an empty list writes just
        // the size 0.
        out.writeInt(videos.size)
        for (video in videos) {
            out.writeParcelable(video, flags)
        }
        out.writeString(buttonText)
        // Every element of mainPageDetails must be Parcelable, since each is cast before writing
        // and a failed cast throws ClassCastException.
        if (mainPageDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mainPageDetails.size)
            for (detail in mainPageDetails) {
                out.writeParcelable(detail as Parcelable, flags)
            }
        }
        // tags, like videos, is never null and so is written as a bare size followed by its
        // elements.
        out.writeInt(tags.size)
        for (tag in tags) {
            out.writeParcelable(tag, flags)
        }
        // Written as a plain int between tags and classifiedServices, matching the reader's order.
        out.writeInt(collapsedTagCount)
        if (classifiedServices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(classifiedServices.size)
            for (service in classifiedServices) {
                out.writeParcelable(service, flags)
            }
        }
        // Each entry goes out as its key string followed by its value, and each value must be
        // Parcelable for the cast to succeed. The HashMap's iteration order decides the write
        // order, which the reader does not depend on because it rebuilds a map.
        if (primaryContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(primaryContent.size)
            for (entry in primaryContent.entries) {
                out.writeString(entry.key)
                out.writeParcelable(entry.value as Parcelable, flags)
            }
        }
        // Same key-then-value layout as primaryContent, behind its own presence flag.
        if (publishedContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publishedContent.size)
            for (entry in publishedContent.entries) {
                out.writeString(entry.key)
                out.writeParcelable(entry.value as Parcelable, flags)
            }
        }
        // Elements of departments must be Parcelable for the same cast reason as mainPageDetails.
        if (departments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(departments.size)
            for (department in departments) {
                out.writeParcelable(department as Parcelable, flags)
            }
        }
        // These two values rely on writeParcelable's own null handling, so they take no flag.
        out.writeParcelable(recommendationHeaderConfig, flags)
        out.writeParcelable(classifiedContentV3, flags)
        if (jobTagsList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobTagsList.size)
            for (tag in jobTagsList) {
                out.writeParcelable(tag, flags)
            }
        }
        // A nullable Boolean takes up to two ints: null writes 0; true writes 1 then 1; false
        // writes 1 then 0.
        if (isAutoFeesCharged == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAutoFeesCharged) 1 else 0)
        }
        // feeDetails shares the ClassifiedContentV3 type and, like classifiedContentV3, relies on
        // writeParcelable's null handling.
        out.writeParcelable(feeDetails, flags)
        out.writeString(jobHours)
        out.writeInt(_jobOpeningCount)
        out.writeString(jobOtherDetails)
        out.writeString(jobRole)
        out.writeString(jobCategory)
        out.writeInt(if (isLeadBased) 1 else 0)
        out.writeString(expireOn)
        out.writeInt(numApplicants)
        out.writeString(appliedOn)
        if (shouldShowLastContacted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (shouldShowLastContacted) 1 else 0)
        }
        // contactPreferences is written through its own writeToParcel, which records no class name
        // and no null, so the flag must come first and the reader must call
        // ContactPreferences.CREATOR directly.
        if (contactPreferences == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contactPreferences.writeToParcel(out, flags)
        }
        out.writeInt(_linkType)
        out.writeInt(jobSeekerPremiumStatus)
        out.writeString(feesText)
        out.writeString(questionBankId)
        // questionBanks holds plain ints; [4, 9] writes 1, 2, 4, 9.
        if (questionBanks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(questionBanks!!.size)
            for (questionBank in questionBanks!!) {
                out.writeInt(questionBank)
            }
        }
        // Nullable Ints follow the flag pattern: null writes 0, and a value of 3 writes 1 then 3.
        if (screeningRetry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(screeningRetry)
        }
        if (resumeRequiredStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resumeRequiredStatus)
        }
        // Each skill also gets its own 0/1 flag, because elements go out through writeToParcel,
        // which cannot express null. Example: [s, null] writes 1, 2, 1, the fields of s, then 0.
        if (jobSkills == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobSkills.size)
            for (skill in jobSkills) {
                if (skill == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    skill.writeToParcel(out, flags)
                }
            }
        }
        // Same layout as jobSkills, including the per-element null flag.
        if (incentives == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(incentives!!.size)
            for (incentive in incentives!!) {
                if (incentive == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    incentive.writeToParcel(out, flags)
                }
            }
        }
        // verified follows the two-int Boolean pattern used for isAutoFeesCharged.
        if (verified == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (verified) 1 else 0)
        }
        // Elements here carry no per-element flag, so every element must be non-null; the reader
        // expects each slot to hold a full ClassifiedContentV4.
        if (classifiedContentV4 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(classifiedContentV4.size)
            for (contentV4 in classifiedContentV4) {
                contentV4.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Rebuilds a BaseClassified by reading the parcel in exactly the order writeToParcel wrote it,
     * then passing every value by name to the primary constructor.
     */
    class BaseClassifiedCreator : Parcelable.Creator<BaseClassified> {
        override fun createFromParcel(parcel: Parcel): BaseClassified {
            val id: Int = parcel.readInt()
            val title: String? = parcel.readString()
            val companyName: String? = parcel.readString()
            val type: Int = parcel.readInt()
            // readParcelable uses BaseClassified's class loader to find the stored class and
            // returns null where null was written.
            val primaryDetails: ClassifiedPrimaryDetail? =
                parcel.readParcelable(BaseClassified::class.java.getClassLoader())
            val content: String? = parcel.readString()
            val advertiser: Int = parcel.readInt()
            val author: String? = parcel.readString()
            val customLink: String? = parcel.readString()
            val amount: String? = parcel.readString()
            val views: Int = parcel.readInt()
            // Any non-zero int reads as true, matching the 1 or 0 that was written.
            val isActive = parcel.readInt() != 0
            val updatedOn: String? = parcel.readString()
            val status: Int = parcel.readInt()
            val shares: Int = parcel.readInt()
            val fbShares: Int = parcel.readInt()
            val createdOn: String? = parcel.readString()
            val isPremium = parcel.readInt() != 0
            val isApplied = parcel.readInt() != 0
            val isBookmarked = parcel.readInt() != 0

            // A 0 flag leaves the list null, so null and empty lists stay distinct after the round
            // trip.
            var creatives: ArrayList<Creative?>? = null
            if (parcel.readInt() != 0) {
                val creativesLen = parcel.readInt()
                // The size read from the parcel becomes the initial capacity; a size of 0 gives an
                // empty list.
                creatives = ArrayList(creativesLen)
                for (i in 0..<creativesLen) {
                    creatives.add(
                        parcel.readParcelable(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            // videos was written without a presence flag, so its size is read at once.
            val videoLen = parcel.readInt()
            val videos: ArrayList<Video?> = ArrayList(videoLen)
            for (i in 0..<videoLen) {
                videos.add(parcel.readParcelable(BaseClassified::class.java.getClassLoader()))
            }

            val buttonText: String? = parcel.readString()

            // Elements are read as generic Parcelables and kept as Any, matching the cast done on
            // the writing side.
            var mainPageDetails: ArrayList<Any?>? = null
            if (parcel.readInt() != 0) {
                val detailsLen = parcel.readInt()
                mainPageDetails = ArrayList(detailsLen)
                for (i in 0..<detailsLen) {
                    mainPageDetails.add(
                        parcel.readParcelable<Parcelable>(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            // tags, like videos, is read as a bare size followed by its elements.
            val tagsLen = parcel.readInt()
            val tags = ArrayList<Tag?>(tagsLen)
            for (i in 0..<tagsLen) {
                tags.add(parcel.readParcelable(BaseClassified::class.java.getClassLoader()))
            }

            val collapsedTagCount: Int = parcel.readInt()

            var classifiedServices: ArrayList<ClassifiedService?>? = null
            if (parcel.readInt() != 0) {
                val servicesLen = parcel.readInt()
                classifiedServices = ArrayList(servicesLen)
                for (i in 0..<servicesLen) {
                    classifiedServices.add(
                        parcel.readParcelable(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            // Keys are read with readString and values with readParcelable, one pair at a time in
            // the written order.
            var primaryContent: HashMap<String?, Any?>? = null
            if (parcel.readInt() != 0) {
                val primaryLen = parcel.readInt()
                primaryContent = HashMap(primaryLen)
                for (i in 0..<primaryLen) {
                    primaryContent.put(
                        parcel.readString(),
                        parcel.readParcelable<Parcelable>(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            var publishedContent: HashMap<String?, Any?>? = null
            if (parcel.readInt() != 0) {
                val publishedLen = parcel.readInt()
                publishedContent = HashMap(publishedLen)
                for (i in 0..<publishedLen) {
                    publishedContent.put(
                        parcel.readString(),
                        parcel.readParcelable<Parcelable>(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            var departments: ArrayList<Any?>? = null
            if (parcel.readInt() != 0) {
                val departLen = parcel.readInt()
                departments = ArrayList(departLen)
                for (i in 0..<departLen) {
                    departments.add(
                        parcel.readParcelable<Parcelable>(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            // These two were written with writeParcelable and no flag, so they are read directly
            // and may come back null.
            val recommendationHeaderConfig: RecommendationHeaderConfig? =
                parcel.readParcelable(BaseClassified::class.java.getClassLoader())
            val classifiedContentV3: ClassifiedContentV3? =
                parcel.readParcelable(BaseClassified::class.java.getClassLoader())

            var jobTagsList: ArrayList<JobTags?>? = null
            if (parcel.readInt() != 0) {
                val jobTagsLen = parcel.readInt()
                jobTagsList = ArrayList(jobTagsLen)
                for (i in 0..<jobTagsLen) {
                    jobTagsList.add(
                        parcel.readParcelable(
                            BaseClassified::class.java.getClassLoader()
                        )
                    )
                }
            }

            // Mirrors the two-int Boolean pattern: a 0 flag leaves null, otherwise the second int
            // decides true or false.
            var isAutoFeesCharged: Boolean? = null
            if (parcel.readInt() != 0) {
                isAutoFeesCharged = parcel.readInt() != 0
            }

            val feeDetails: ClassifiedContentV3? =
                parcel.readParcelable(BaseClassified::class.java.getClassLoader())
            val jobHours: String? = parcel.readString()
            val jobOpeningCount: Int = parcel.readInt()
            val jobOtherDetails: String? = parcel.readString()
            val jobRole: String? = parcel.readString()
            val jobCategory: String? = parcel.readString()
            val isLeadBased = parcel.readInt() != 0
            val expireOn: String? = parcel.readString()
            val numApplicants: Int = parcel.readInt()
            val appliedOn: String? = parcel.readString()

            var shouldShowLastContacted: Boolean? = null
            if (parcel.readInt() != 0) {
                shouldShowLastContacted = parcel.readInt() != 0
            }

            // Matches the flag written before contactPreferences; its CREATOR reads only its own
            // fields, which leaves the parcel positioned at linkType next.
            var contactPreferences: ContactPreferences? = null
            if (parcel.readInt() != 0) {
                contactPreferences = ContactPreferences.CREATOR.createFromParcel(parcel)
            }

            val linkType: Int = parcel.readInt()
            val jobSeekerPremiumStatus: Int = parcel.readInt()
            val feesText: String? = parcel.readString()
            val questionBankId: String? = parcel.readString()

            // A 0 flag leaves questionBanks null; otherwise the size is followed by that many
            // plain ints.
            var questionBanks: ArrayList<Int>? = null
            if (parcel.readInt() != 0) {
                val questionBanksLen = parcel.readInt()
                questionBanks = ArrayList(questionBanksLen)
                for (i in 0..<questionBanksLen) {
                    questionBanks.add(parcel.readInt())
                }
            }

            var screeningRetry: Int? = null
            if (parcel.readInt() != 0) {
                screeningRetry = parcel.readInt()
            }

            var resumeRequiredStatus: Int? = null
            if (parcel.readInt() != 0) {
                resumeRequiredStatus = parcel.readInt()
            }

            // Each element's flag is read before the element, and a 0 adds null rather than
            // skipping the slot, so the list size always matches what was written.
            var jobSkills: ArrayList<JobSkill?>? = null
            if (parcel.readInt() != 0) {
                val jobSkillsLen = parcel.readInt()
                jobSkills = ArrayList(jobSkillsLen)
                for (i in 0..<jobSkillsLen) {
                    jobSkills.add(
                        if (parcel.readInt() == 0) null else JobSkill.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }

            var incentives: ArrayList<Incentive?>? = null
            if (parcel.readInt() != 0) {
                val incentivesLen = parcel.readInt()
                incentives = ArrayList(incentivesLen)
                for (i in 0..<incentivesLen) {
                    incentives.add(
                        if (parcel.readInt() == 0) null else Incentive.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }

            // Same two-int Boolean pattern as isAutoFeesCharged and shouldShowLastContacted.
            var verified: Boolean? = null
            if (parcel.readInt() != 0) {
                verified = parcel.readInt() != 0
            }

            // Elements are read with no per-element flag, matching writeToParcel for this list.
            val classifiedContentV4: ArrayList<ClassifiedContentV4?>?
            if (parcel.readInt() != 0) {
                val contentV4Len = parcel.readInt()
                classifiedContentV4 = ArrayList(contentV4Len)
                for (i in 0..<contentV4Len) {
                    classifiedContentV4.add(ClassifiedContentV4.CREATOR.createFromParcel(parcel))
                }
            } else {
                classifiedContentV4 = null
            }

            // Generic types are erased at runtime, so each as? cast only checks that the value is
            // a List or a HashMap; it yields null exactly when the read value was null and does
            // not check element types, which is why the unchecked warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            return BaseClassified(
                id = id,
                title = title,
                companyName = companyName,
                type = type,
                primaryDetails = primaryDetails,
                content = content,
                advertiser = advertiser,
                author = author,
                customLink = customLink,
                amount = amount,
                views = views,
                isActive = isActive,
                updatedOn = updatedOn,
                status = status,
                shares = shares,
                fbShares = fbShares,
                createdOn = createdOn,
                isPremium = isPremium,
                isApplied = isApplied,
                isBookmarked = isBookmarked,
                creatives = creatives as? List<Creative>,
                videos = videos as List<Video>,
                buttonText = buttonText,
                mainPageDetails = mainPageDetails as? List<Any>,
                tags = tags as List<Tag>,
                collapsedTagCount = collapsedTagCount,
                classifiedServices = classifiedServices as? List<ClassifiedService>,
                primaryContent = primaryContent as? HashMap<String, Any>,
                publishedContent = publishedContent as? HashMap<String, Any>,
                departments = departments as? List<Any>,
                recommendationHeaderConfig = recommendationHeaderConfig,
                classifiedContentV3 = classifiedContentV3,
                jobTagsList = jobTagsList as? List<JobTags>,
                isAutoFeesCharged = isAutoFeesCharged,
                feeDetails = feeDetails,
                jobHours = jobHours,
                jobOpeningCount = jobOpeningCount,
                jobOtherDetails = jobOtherDetails,
                jobRole = jobRole,
                jobCategory = jobCategory,
                isLeadBased = isLeadBased,
                expireOn = expireOn,
                numApplicants = numApplicants,
                appliedOn = appliedOn,
                shouldShowLastContacted = shouldShowLastContacted,
                contactPreferences = contactPreferences,
                linkType = linkType,
                jobSeekerPremiumStatus = jobSeekerPremiumStatus,
                feesText = feesText,
                questionBankId = questionBankId,
                questionBanks = questionBanks,
                screeningRetry = screeningRetry,
                resumeRequiredStatus = resumeRequiredStatus,
                jobSkills = jobSkills as? List<JobSkill>,
                incentives = incentives as? List<Incentive>,
                isVerified = verified,
                classifiedContentV4 = classifiedContentV4 as? List<ClassifiedContentV4>
            )
        }

        /**
         * Used by the Parcelable framework to create arrays of BaseClassified; every slot starts
         * out null.
         */
        override fun newArray(size: Int): Array<BaseClassified?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseClassified> = BaseClassifiedCreator()
    }
}
