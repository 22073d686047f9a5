/*
 * Stores the app's service base URLs in the environment preferences and hands them out.
 * applyEnvironmentUrls reads the selected environment as an AppEnv ordinal and writes one set of
 * twelve URLs for DEBUG, QA or PROD. Each getter reads its key back through storedUrl and falls
 * back to a hard-coded constant when nothing is stored. The getters read preferences on every
 * call, so they return whatever the last applyEnvironmentUrls run wrote, and a changed environment
 * value takes effect only after that method runs again.
 */
package app.media

import android.content.SharedPreferences
import app.env.EnvApplication

/**
 * The private constructor keeps the outer class from being instantiated, so everything is reached
 * through the companion, which Java callers get as the static field AppConfig.instance.
 */
class AppConfig private constructor() {

    companion object {

    /**
     * The companion itself, under the name the callers read it by.
     */
    @JvmField
    val instance: Companion = this

    /**
     * Preference key for the selected environment, stored as an AppEnv ordinal; getEnvKey returns
     * the same value.
     */
    const val envKey = "app_env"
    const val lastEnvKey = "last_app_env"
    /**
     * Keys under which applyEnvironmentUrls stores each URL; several back getters with different
     * names, for example locationBaseUrlKey feeds getCdnBaseUrl and downtimeBaseUrlKey feeds
     * getStatusBaseUrl.
     */
    private const val baseUrlKey = "base_url"
    private const val authBaseUrlKey = "auth_base_url"
    private const val adsBaseUrlKey = "ads_base_url"
    private const val jobSubmissionBaseUrlKey = "job_submission_form_base_url"
    private const val locationBaseUrlKey = "location_base_url"
    private const val sanghamBaseUrlKey = "sangham_base_url"
    private const val bodhiBaseUrlKey = "bodhi_base_url"
    private const val downtimeBaseUrlKey = "downtime_base_url"
    private const val realEstateBaseUrlKey = "real_estate_base_url"
    private const val dataIngestionBaseUrlKey = "data_ingestion_base_url"
    private const val segmentIdentifyUrlKey = "segment_identify_url"
    private const val segmentTrackUrlKey = "segment_track_url"
    /**
     * Fallbacks the getters return while no URL is stored under their key.
     */
    const val CDN_BASE_URL: String = "https://cdn.cityfeed.example/"
    const val DATAMUNCH_BASE_URL: String = "https://datamunch.cityfeed.example/"
    const val WEB_BASE_URL: String = "https://www.cityfeed.example/"
    const val API_BASE_URL: String = "https://api.cityfeed.example/"
    const val ADS_USER_URL: String = "https://ads.cityfeed.example/user/"
    const val ADS_BASE_URL: String = "https://ads.cityfeed.example/"
    const val STATUS_BASE_URL: String = "https://status.cityfeed.example/"
    const val REAL_ESTATE_BASE_URL: String = "https://re.cityfeed.example/"
    const val SANGHAM_BASE_URL: String = "https://sangham.cityfeed.example/"
    const val BODHI_BASE_URL: String = "https://api.partner-service.example/"

    fun getEnvKey(): String {
        return envKey
    }

    fun getLastEnvKey(): String {
        return lastEnvKey
    }

    fun applyEnvironmentUrls() {
        val sp = EnvApplication.instance.envPrefs
        // A missing value reads as 0, which is DEBUG's ordinal, so with no environment stored the
        // test URLs are written and getApiBaseUrl then returns the testapi host.
        val env = sp.getInt(getEnvKey(), 0)

        // Comparing ordinals ties the stored int to declaration order (0 DEBUG, 1 QA, 2 PROD); any
        // other value matches no branch, writes nothing and leaves earlier stored URLs or the
        // fallbacks in effect.
        if (env == AppEnv.DEBUG.ordinal) {
            setBaseUrl("https://testapi.cityfeed.example/", sp)
            setAuthBaseUrl("https://testads.cityfeed.example/user/", sp)
            setSegmentTrackUrl(
                "https://testdatamunch.cityfeed.example/munch/v1/jobanalytics/track",
                sp
            )
            setSegmentIdentifyUrl(
                "https://testdatamunch.cityfeed.example/munch/v1/jobanalytics/identify",
                sp
            )
            setAdsBaseUrl("https://testads.cityfeed.example/", sp)
            setJobSubmissionBaseUrl("https://testjobs.cityfeed.example/", sp)
            setLocationBaseUrl("https://testapi.cityfeed.example/", sp)
            setSanghamBaseUrl("https://testsangham.cityfeed.example/", sp)
            setBodhiBaseUrl("https://staging.partner-service.example/", sp)
            // In DEBUG the status URL keeps the production status host but adds a preprod path.
            setDowntimeBaseUrl("https://status.cityfeed.example/preprod/", sp)
            setRealEstateBaseUrl("https://testre.cityfeed.example/", sp)
            setDataIngestionBaseUrl("https://testdatamunch.cityfeed.example/", sp)
        } else if (env == AppEnv.QA.ordinal) {
            setBaseUrl("https://api.qa.cityfeed.example/", sp)
            setAuthBaseUrl("https://ads.qa.cityfeed.example/user/", sp)
            setSegmentTrackUrl(
                "https://datamunch.qa.cityfeed.example/munch/v1/jobanalytics/track",
                sp
            )
            setSegmentIdentifyUrl(
                "https://datamunch.qa.cityfeed.example/munch/v1/jobanalytics/identify",
                sp
            )
            setAdsBaseUrl("https://ads.qa.cityfeed.example/", sp)
            setJobSubmissionBaseUrl("https://www.cityfeed.example/", sp)
            setLocationBaseUrl("https://cdn.cityfeed.example/", sp)
            setSanghamBaseUrl("https://sangham.qa.cityfeed.example/", sp)
            setBodhiBaseUrl("https://app.partner-service.example/", sp)
            setDowntimeBaseUrl("https://status.cityfeed.example/", sp)
            setRealEstateBaseUrl("https://re.qa.cityfeed.example/", sp)
            setDataIngestionBaseUrl("https://datamunch.qa.cityfeed.example/", sp)
        } else if (env == AppEnv.PROD.ordinal) {
            setBaseUrl("https://api.cityfeed.example/", sp)
            setAuthBaseUrl("https://ads.cityfeed.example/user/", sp)
            setSegmentTrackUrl("https://datamunch.cityfeed.example/munch/v1/jobanalytics/track", sp)
            setSegmentIdentifyUrl(
                "https://datamunch.cityfeed.example/munch/v1/jobanalytics/identify",
                sp
            )
            setAdsBaseUrl("https://ads.cityfeed.example/", sp)
            setJobSubmissionBaseUrl("https://www.cityfeed.example/", sp)
            setLocationBaseUrl("https://cdn.cityfeed.example/", sp)
            setSanghamBaseUrl("https://sangham.cityfeed.example/", sp)
            setBodhiBaseUrl("https://app.partner-service.example/", sp)
            setDowntimeBaseUrl("https://status.cityfeed.example/", sp)
            setRealEstateBaseUrl("https://re.cityfeed.example/", sp)
            setDataIngestionBaseUrl("https://datamunch.cityfeed.example/", sp)
        }
    }

    private fun setBaseUrl(url: String, sp: SharedPreferences) {
        // Each setter opens its own editor and calls apply, which updates the in-memory
        // preferences at once and writes to disk in the background, so a getter sees the new URL
        // immediately after the call.
        sp.edit().putString(baseUrlKey, url).apply()
    }

    private fun setAuthBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(authBaseUrlKey, url).apply()
    }

    private fun setAdsBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(adsBaseUrlKey, url).apply()
    }

    private fun setSegmentTrackUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(segmentTrackUrlKey, url).apply()
    }

    private fun setSegmentIdentifyUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(segmentIdentifyUrlKey, url).apply()
    }

    private fun setJobSubmissionBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(jobSubmissionBaseUrlKey, url).apply()
    }

    private fun setLocationBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(locationBaseUrlKey, url).apply()
    }

    private fun setSanghamBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(sanghamBaseUrlKey, url).apply()
    }

    private fun setBodhiBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(bodhiBaseUrlKey, url).apply()
    }

    private fun setDowntimeBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(downtimeBaseUrlKey, url).apply()
    }

    private fun setRealEstateBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(realEstateBaseUrlKey, url).apply()
    }

    private fun setDataIngestionBaseUrl(url: String, sp: SharedPreferences) {
        sp.edit().putString(dataIngestionBaseUrlKey, url).apply()
    }

    /**
     * These getters read the URLs that applyEnvironmentUrls stores; the constants above stand in
     * while none is stored.
     */
    private fun storedUrl(key: String, defaultUrl: String): String {
        // getString is typed nullable, so the elvis guarantees a non-null String; an absent key
        // already yields defaultUrl.
        return EnvApplication.instance.envPrefs.getString(key, defaultUrl) ?: defaultUrl
    }

    fun getApiBaseUrl(): String {
        return storedUrl(baseUrlKey, API_BASE_URL)
    }

    fun getAdsUserUrl(): String {
        // Backed by the auth key, so after a DEBUG run this returns the testads user path.
        return storedUrl(authBaseUrlKey, ADS_USER_URL)
    }

    fun getAdsBaseUrl(): String {
        return storedUrl(adsBaseUrlKey, ADS_BASE_URL)
    }

    fun getCdnBaseUrl(): String {
        // Backed by the location key: DEBUG stores the testapi host here, while QA and PROD store
        // the CDN host.
        return storedUrl(locationBaseUrlKey, CDN_BASE_URL)
    }

    fun getDataMunchBaseUrl(): String {
        // Backed by the data-ingestion key.
        return storedUrl(dataIngestionBaseUrlKey, DATAMUNCH_BASE_URL)
    }

    fun getWebBaseUrl(): String {
        // Backed by the job-submission key, which QA and PROD set to the web host.
        return storedUrl(jobSubmissionBaseUrlKey, WEB_BASE_URL)
    }

    fun getStatusBaseUrl(): String {
        // Backed by the downtime key.
        return storedUrl(downtimeBaseUrlKey, STATUS_BASE_URL)
    }

    fun getRealEstateBaseUrl(): String {
        return storedUrl(realEstateBaseUrlKey, REAL_ESTATE_BASE_URL)
    }

    fun getSanghamBaseUrl(): String {
        return storedUrl(sanghamBaseUrlKey, SANGHAM_BASE_URL)
    }

    fun getBodhiBaseUrl(): String {
        return storedUrl(bodhiBaseUrlKey, BODHI_BASE_URL)
    }

    fun getSegmentIdentifyUrl(): String {
        // Unlike the other fallbacks this default is a full endpoint, the same identify URL that
        // PROD writes.
        return storedUrl(segmentIdentifyUrlKey, "https://datamunch.cityfeed.example/munch/v1/jobanalytics/identify")
    }

    fun getSegmentTrackUrl(): String {
        return storedUrl(segmentTrackUrlKey, "https://datamunch.cityfeed.example/munch/v1/jobanalytics/track")
    }

    }

    /**
     * Only ordinals are persisted, so reordering or inserting entries changes which URL set an
     * already stored value selects.
     */
    enum class AppEnv {
        DEBUG,
        QA,
        PROD
    }
}
