/*
 * Serves the jobs screens with network data: job listings, promoted jobs, search, filter sections,
 * classified entry points, advertiser CSAT data and a header banner. Most methods first check
 * connectivity and arguments, returning an already-filled MutableLiveData with Resource.noInternet
 * or Resource.empty. Otherwise they return the LiveData of a NetworkBoundResource whose createCall
 * hits the LiveData API. Methods that also fetch ads hand off to Rx resources, which call back
 * into collectAppliedFilterIds. The district ID comes from DeviceInfoUtils, and the state ID is
 * the stored constituency preference as text, "-1" when unset.
 */
package app.jobs.repository

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.awaitResponse
import logging.DebugLogger
import app.media.AppInfoUtils
import app.media.DebugLog
import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import com.google.common.collect.HashMultimap
import io.reactivex.disposables.CompositeDisposable
import app.jobs3.ApiHolder
import lokal.feature.jobs.datamodels.AdvertiserCsatResponse as AdvertiserCsatData
import app.search.FilterItem
import app.search.FilterSection
import app.jobseeker.TabType
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner
import lokal.libraries.common.utils.PrefUtils
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * application and jobApiClientCreator are internal so that the fetchers in this package can reach
 * the preference store and the Rx API through a repository instance.
 */
class JobRepository @Inject constructor(@ApplicationContext internal val application: Context, internal val jobApiClientCreator: ApiHolder, private val appExecutors: AppExecutors, private val apiInterface: JobApiInterface) {

    /**
     * Collect applied filter IDs from the current applied filters map.
     * If no filters are applied, attempts fallback to filters present in intent query parameters.
     * The returned map uses string keys in the form "<level>" mapped to a list of filter IDs.
     */
    internal fun collectAppliedFilterIds(
        appliedFilters: HashMultimap<Int, FilterItem>,
        filtersDataFromIntent: String?
    ): HashMap<String, List<Int>> {
        // An empty multimap defers wholly to the intent string. A non-empty one never consults it,
        // even when no item carries IDs, so the result can then be empty.
        if (appliedFilters.isEmpty()) {
            return parseFiltersFromIntent(filtersDataFromIntent)
        }

        val filterMap = HashMap<String, List<Int>>()
        for (level in appliedFilters.keySet()) {
            if (appliedFilters.get(level).isEmpty()) continue

            val categoryIds: MutableList<Int> = mutableListOf()
            // Example: level 1 holds items with ids [3, null] and [5], and level 2 holds one item
            // with null ids; the result is {"1": [3, 5]}. Null IDs are dropped and duplicates
            // within a level are kept. A level with no IDs gets no key, so callers can test
            // isEmpty to choose the unfiltered endpoint.
            appliedFilters.get(level).forEach {
                it.ids?.let { ids ->
                    for (id in ids) {
                        if (id != null) {
                            categoryIds.add(id)
                        }
                    }
                }
            }
            if (categoryIds.isNotEmpty()) {
                filterMap[level.toString()] = categoryIds
            }
        }
        return filterMap
    }

    /**
     * Reads query parameters named filter_<number>, with the prefix matched case-insensitively,
     * into the same map shape, keyed by the text after the prefix. Example: a query of
     * filter_2=4_a_9, filter_b=1 and page=3 gives {"2": [4, 9]}. filter_b fails the number check,
     * page lacks the prefix and the token "a" is dropped.
     */
    private fun parseFiltersFromIntent(filtersDataFromIntent: String?): HashMap<String, List<Int>> {
        val map = HashMap<String, List<Int>>()
        try {
            val uri = Uri.parse(filtersDataFromIntent)
            val keys = uri.getQueryParameterNames()
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key.startsWith("filter_", ignoreCase = true)) {
                    // 7 is the length of "filter_". The suffix is only checked for being numeric
                    // and is then stored as written, so filter_02 yields the key "02".
                    val suffix = key.substring(7)
                    try {
                        suffix.toInt()
                    } catch (e: Exception) {
                        continue
                    }
                    val valueStr = uri.getQueryParameter(key)
                    // Values are underscore-separated integers and non-numeric tokens are dropped.
                    // A value that yields none, including an empty one, adds no key.
                    val valueList = valueStr?.split("_")?.mapNotNull { token ->
                        try {
                            token.toInt()
                        } catch (e: Exception) {
                            null
                        }
                    }
                    if (!valueList.isNullOrEmpty()) {
                        map[suffix] = valueList.toMutableList()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing or reading query names, such as on an opaque URI, is
            // logged, and the entries collected so far are returned.
            DebugLogger.logException(e)
        }
        return map
    }

    /**
     * Unlike most methods here, the page check runs before the connectivity check, so page 0 gets
     * Resource.empty even when offline.
     */
    fun searchJobs(searchData: JobSearchDataModel, pageNum: Int): MutableLiveData<Resource<ClassifiedData>> {
        if (pageNum <= 0) return MutableLiveData(Resource.empty())
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        return object : NetworkBoundResource<ClassifiedData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<ClassifiedData>> =
                    jobApiClientCreator.liveDataJobApi.applyJobSearch2(searchData, pageNum)

            // Each onFetchFailed override in this class only logs and then defers to the base
            // handling.
            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Needs a category or a tag plus a positive page; e.g. an empty category with tag "5" and page
     * 1 passes. District and state are read once here and fixed into the fetcher, while filters
     * are converted later inside its post call.
     */
    fun fetchClassifiedsWithAds(pageNum: Int, categoryId: String, tagId: String, appliedFilters: HashMultimap<Int, FilterItem>, filtersDataFromIntent: String?, compositeDisposable: CompositeDisposable): MutableLiveData<Resource<Pair<ClassifiedData?, AdData?>>> {
        if ((TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(tagId)) || pageNum <= 0) return MutableLiveData(Resource.empty())
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        val districtId = DeviceInfoUtils.getLocationId(application)
        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return JobClassifiedsFetcher(
            compositeDisposable,
            this,
            appliedFilters,
            filtersDataFromIntent,
            pageNum,
            districtId,
            stateId,
            categoryId,
            tagId,
            EmptyAdDataSupplier
        ).asLiveData()
    }

    /**
     * Only connectivity gates this request; it takes no arguments to check.
     */
    fun fetchAdvertiserCsat(): MutableLiveData<Resource<AdvertiserCsatData>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        return object : NetworkBoundResource<AdvertiserCsatData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<AdvertiserCsatData>> {
                return jobApiClientCreator.liveDataJobApi.getAdvertiserCsatData()
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    fun fetchJobsList(pageNum: Int, categoryId: TabType?): MutableLiveData<Resource<ClassifiedData>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        // id is the tab's value, or -1 with no tab. Resource.empty comes back only when there is
        // no tab and page ≤ 0, so a null tab with page 2 still requests id -1, and a tab with page
        // 0 requests page 0.
        val id = categoryId?.value?:-1
        if (id == -1 && pageNum <= 0) return MutableLiveData(Resource.empty())

        val versionCode = AppInfoUtils.getVersionCode(application)

        return object : NetworkBoundResource<ClassifiedData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<ClassifiedData>> {
                return jobApiClientCreator.liveDataJobApi.getJobsList(versionCode, id, pageNum)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    fun fetchClassifiedsEntryPoints(): MutableLiveData<Resource<List<Classified>>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        return object : NetworkBoundResource<List<Classified>>(appExecutors) {

            override fun createCall(): LiveData<ApiResponse<List<Classified>>> {
                // The location ID is read when the call is created, not when this method is
                // called.
                return jobApiClientCreator.liveDataJobApi.getClassifiedsEntryPointList(DeviceInfoUtils.getLocationId(application))
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Suspends until the response arrives and returns the Resource directly. There is no
     * connectivity check, so this method never produces noInternet itself. The stored lokal_id
     * preference, or an empty string when it is absent, is sent as the response type.
     */
    suspend fun fetchHeaderBanner(): Resource<HeaderBanner> {

        val responseType = PrefUtils.getString(application, "lokal_id") ?: ""

        return apiInterface.getHeaderBanner(responseType).awaitResponse()
    }

    fun fetchJobsLevel1Filters(): MutableLiveData<Resource<FilterSection>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        return object : NetworkBoundResource<FilterSection>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<FilterSection>> {
                DebugLog.log("NetworkBoundResource", ": createCall")
                return jobApiClientCreator.liveDataJobApi.getJobsLevel1Filters(DeviceInfoUtils.getLocationId(application))
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Same as the level-1 fetch except that categoryId is sent along with the location ID.
     */
    fun fetchJobsLevel2Filters(categoryId: Int): MutableLiveData<Resource<FilterSection>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        return object : NetworkBoundResource<FilterSection>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<FilterSection>> {
                DebugLog.log("NetworkBoundResource", ": createCall")
                return jobApiClientCreator.liveDataJobApi.getJobsLevel2Filters(categoryId, DeviceInfoUtils.getLocationId(application))
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Jobs only, with no ads. The state ID is captured now, but the filters, the applied-post
     * count and the district ID are read inside createCall, so they reflect their values when the
     * call is created.
     */
    fun fetchJobsWithFilters(pageNum: Int, categoryId: String, tagId: String, appliedFilters: HashMultimap<Int, FilterItem>, filtersDataFromIntent: String?): MutableLiveData<Resource<ClassifiedData>> {
        if ((TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(tagId)) || pageNum <= 0) return MutableLiveData(Resource.empty())
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return object : NetworkBoundResource<ClassifiedData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<ClassifiedData>> {
                val filters = collectAppliedFilterIds(appliedFilters, filtersDataFromIntent)
                // An empty filter map sends the V2 listing with category, tag and the count;
                // otherwise the filter listing sends the map and omits category and tag.
                val classifiedDataLiveData = if (filters.isEmpty()) {
                    val skipJobPostIds = PrefUtils.getStringSet(application, "applied_job_post_ids") ?: emptySet()
                    jobApiClientCreator.liveDataJobApi.getJobsListV2LiveData(pageNum, DeviceInfoUtils.getLocationId(application), stateId, categoryId, tagId, skipJobPostIds.size)
                } else {
                    jobApiClientCreator.liveDataJobApi.getJobsListBasedOnFilters(pageNum, DeviceInfoUtils.getLocationId(application), stateId, filters)
                }

                return classifiedDataLiveData
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Connectivity is checked before arguments here, so an empty category while offline yields
     * noInternet rather than empty. This method sends refId 1.
     */
    fun fetchPromotedJobsPrimary(pageNum: Int, categoryId: String): MutableLiveData<Resource<ClassifiedData>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        if (TextUtils.isEmpty(categoryId) || pageNum <= 0) return MutableLiveData(Resource.empty())

        val refId = 1
        val districtId = DeviceInfoUtils.getLocationId(application)
        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return object : NetworkBoundResource<ClassifiedData>(appExecutors) {

            override fun createCall(): LiveData<ApiResponse<ClassifiedData>> {
                return jobApiClientCreator.liveDataJobApi.getPromotedJobsList(pageNum, districtId, stateId, categoryId, refId)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Identical to fetchPromotedJobsPrimary except that refId is 0.
     */
    fun fetchPromotedJobsSecondary(pageNum: Int, categoryId: String): MutableLiveData<Resource<ClassifiedData>> {
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        if (TextUtils.isEmpty(categoryId) || pageNum <= 0) return MutableLiveData(Resource.empty())

        val refId = 0
        val districtId = DeviceInfoUtils.getLocationId(application)
        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return object : NetworkBoundResource<ClassifiedData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<ClassifiedData>> {
                return jobApiClientCreator.liveDataJobApi.getPromotedJobsList(pageNum, districtId, stateId, categoryId, refId)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * Takes a ready filter map instead of the multimap and passes it to
     * FilteredClassifiedsFetcher, which uses the filter listing only for a non-null, non-empty
     * map. District and state are fixed here.
     */
    fun fetchClassifiedsWithFilters(pageNum: Int, categoryId: String, tagId: String, filter: HashMap<String, List<Int>>?, filtersDataFromIntent: String?, compositeDisposable: CompositeDisposable): MutableLiveData<Resource<Pair<ClassifiedData?, AdData?>>> {
        if ((TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(tagId)) || pageNum <= 0) return MutableLiveData(Resource.empty())
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        val districtId = DeviceInfoUtils.getLocationId(application)
        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return FilteredClassifiedsFetcher(
            compositeDisposable,
            this,
            filter,
            pageNum,
            districtId,
            stateId,
            categoryId,
            tagId,
            EmptyFilteredAdDataSupplier
        ).asLiveData()
    }

    /**
     * Returns jobs without an ad pair, from a JobsListResource built from the filter map, page,
     * district and state.
     */
    fun fetchFilteredClassifieds(pageNum: Int, categoryId: String, tagId: String, filter: HashMap<String, List<Int>>?, filtersDataFromIntent: String?, compositeDisposable: CompositeDisposable): MutableLiveData<Resource<ClassifiedData>> {
        if ((TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(tagId)) || pageNum <= 0) return MutableLiveData(Resource.empty())
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        val districtId = DeviceInfoUtils.getLocationId(application)
        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return JobsListResource(
                filter,
                this,
                pageNum,
                districtId,
                stateId,
                appExecutors
        ).asLiveData()
    }

    fun fetchClassifiedsByLocation(pageNum: Int, categoryId: String?, tagId: String, filterCategoryId: Int?, filterLocationId: Int?, filterLocationType: String?, filter: HashMap<String, List<Int>>?, compositeDisposable: CompositeDisposable): MutableLiveData<Resource<Pair<ClassifiedData?, AdData?>>> {
        // categoryId may be null here; null and empty are treated alike. By operator precedence
        // the guard reads as (no category and no tag) or page ≤ 0, as in the other methods, and
        // orEmpty passes a null category on as an empty string.
        if ((categoryId == null || categoryId.isEmpty()) && TextUtils.isEmpty(tagId) || pageNum <= 0) return MutableLiveData(Resource.empty())
        if (!NetworkUtils.isNetworkConnected(application)) return MutableLiveData(Resource.noInternet())

        val districtId = DeviceInfoUtils.getLocationId(application)
        val stateId = PrefUtils.getInt(application, "selected_constituency_id", -1).toString()

        return JobSearchResource(
            compositeDisposable,
            this,
            filterCategoryId,
            filterLocationId,
            filterLocationType,
            filter,
            pageNum,
            districtId,
            stateId,
            categoryId.orEmpty(),
            tagId,
            EmptyAdDataSupplier2
        ).asLiveData()
    }
}
