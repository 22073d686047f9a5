/*
 * Abstract base for listing feed items that exposes a wide set of optional listing fields, all
 * with defaults. Every constructor field except publishedAt is marked @Transient, so Gson skips it
 * and it keeps its default unless a subclass overrides the open property. The FeedItem members
 * return fixed placeholder values, while incentivesText and getDisplayJobTags derive display data
 * from incentives, isVerified and jobTagsList.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.content.Context
import com.google.gson.annotations.SerializedName
import app.models.FeedItem
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.bns.ClassifiedService
import lokal.libraries.common.api.datamodels.bns.RecommendationHeaderConfig
import lokal.libraries.common.api.datamodels.interfaces.Downloadable
import lokal.libraries.common.api.datamodels.jobs.JobSkill
import lokal.libraries.common.api.datamodels.posts.Tag
import lokal.libraries.common.api.datamodels.posts.Video
import lokal.libraries.common.models.ClassifiedContentV4
import resources.ColorResources
import resources.StringResources

abstract class Classified (
    @Transient open val companyName: String? = null,
    @Transient open val primaryDetails: ClassifiedPrimaryDetail? = ClassifiedPrimaryDetail(),
    @Transient open val content: String? = null,
    @Transient open val advertiser: Int = 0,
    @Transient open val author: String? = null,
    @Transient open val customLink: String? = null,
    @Transient open val amount: String? = null,
    @Transient open val views: Int = 0,
    @Transient open val isActive: Boolean = false,
    @Transient open val status: Int = 0,
    @Transient open var shares: Int = 0,
    @Transient open var fbShares: Int = 0,
    @Transient open val isPremium: Boolean = false,
    @Transient open var isApplied: Boolean = false,
    @Transient open var isBookmarked: Boolean = false,
    @Transient open val creatives: List<Creative>? = ArrayList(),
    @Transient open val buttonText: String? = null,
    @Transient open val classifiedServices: List<ClassifiedService>? = null,
    @Transient open val primaryContent: HashMap<String, Any>? = hashMapOf(),
    @Transient open val publishedContent: HashMap<String, Any>? = hashMapOf(),
    @Transient open val departments: List<Any>? = null,
    @Transient open val recommendationHeaderConfig: RecommendationHeaderConfig? = null,
    @Transient open val classifiedContentV3: ClassifiedContentV3? = null,
    @Transient open val jobTagsList: List<JobTags>? = ArrayList(),
    @Transient private val isAutoFeesCharged: Boolean? = null,
    @Transient open val feeDetails: ClassifiedContentV3? = null,
    @Transient open val jobHours: String? = null,
    @Transient open val jobOpeningCount: Int = 0,
    @Transient open val jobOtherDetails: String? = null,
    @Transient open val jobRole: String? = null,
    @Transient open val jobCategory: String? = null,
    @Transient open val isLeadBased: Boolean = false,
    @Transient open val expireOn: String? = null,
    @Transient open val numApplicants: Int = 0,
    @Transient open val appliedOn: String? = null,
    @Transient private val shouldShowLastContacted: Boolean? = null,
    @Transient open val contactPreferences: ContactPreferences? = null,
    @Transient open val linkType: Int = 0,
    @Transient open val jobSeekerPremiumStatus: Int = 0,
    @Transient open val feesText: String? = null,
    @Transient open val questionBankId: String? = null,
    @Transient open var questionBanks: List<Int>? = null,
    @Transient open val screeningRetry: Int? = null,
    @Transient open val resumeRequiredStatus: Int? = null,
    @Transient open val jobSkills: List<JobSkill>? = null,
    @Transient open var incentives: List<Incentive>? = null,
    @Transient open val isVerified: Boolean? = false,
    @Transient open val classifiedContentV4: List<ClassifiedContentV4>? = null,
    // No subclass carries this field: the feed's "published_at" fills it here.
    @field:SerializedName("published_at") open val publishedAt: String? = null,
) : FeedItem, Downloadable {

	// Comma separated incentive names, or null when there are no incentives
	val incentivesText:String? get() {
		// Builds the text by appending each name and adding a comma and space after every name but
		// the last, so the names Bonus and Food give "Bonus, Food". An empty list gives an empty
		// string rather than null.
		var buffer = StringBuilder()
		// The let block ends with forEachIndexed, which returns Unit, so the elvis return runs
		// only when incentives itself is null.
		incentives?.let { list ->
			list.forEachIndexed { index, incentive ->
				if (index == list.size - 1) {
					buffer.append(incentive?.name)
				} else {
					buffer.append("${incentive?.name}, ")
				}
			}
		} ?: return null
		return buffer.toString()
	}

	// These FeedItem overrides return fixed defaults: span 1, id 0, category 0, size 0, and an
	// empty title, url, description and tag list. Because they are overrides, subclasses can still
	// replace them.
	override fun getSpanSize(): Int {
		return 1
	}

	override fun getTags(): List<Tag> {
		return ArrayList()
	}

	override fun getId(): Int {
		return 0
	}

	override fun getTitle(): String {
		return ""
	}

	override fun getUrl(): String {
		return ""
	}

	override fun getSize(): Int {
		return 0
	}

	override fun getDescription(): String {
		return ""
	}

	override fun getCategoryId(): Int {
		return 0
	}

	// Ignores the position it is given, and nothing is stored.
	override fun setPosition(position: Int) {
	}

	// Returns the raw list as it was set, without the verified tag that getDisplayJobTags adds.
	open fun getJobTags(): List<JobTags>? {
		return jobTagsList
	}

	open fun getVideos(): List<Video> {
		return ArrayList<Video>()
	}

	// Only an explicit true in isVerified counts, so null and false both return jobTagsList as it
	// is, which may be null. When verified, a new list starts with the verified tag, so two
	// incoming tags give three entries with the verified one first.
	fun getDisplayJobTags(context: Context) : List<JobTags>? {
		return if (isVerified == true) {
			var jobTagsArrayList = ArrayList<JobTags>()
			jobTagsArrayList.add(
				JobTags(
					context.getString(StringResources.verifiedLabel),
					"#E6FFE9",
					"#028A12",
					ColorResources.verifiedTag
				)
			)
			// With a null jobTagsList, a verified listing still gets a list that holds just the
			// verified tag.
			jobTagsList?.let {
				jobTagsArrayList.addAll(it)
			}
			jobTagsArrayList
		} else {
			jobTagsList
		}
	}
}
