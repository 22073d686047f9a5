/*
 * Collects analytics event parameters into one Bundle through chained calls, where each setter
 * returns the builder itself. Named setters write one fixed snake_case key. Most of them skip a
 * null argument, four int setters skip a -1 sentinel, and the named boolean setters store the text
 * "true" or "false" rather than a Bundle boolean. Generic put methods take caller-chosen keys with
 * their own emptiness checks, and several aliases forward to putString or putAll. build and
 * getBundle hand back the builder's own Bundle, so later calls still change what the caller holds,
 * and a later write to a key replaces the earlier value.
 */
package app.analytics2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

import app.analytics4.BundleKeys;

public class AnalyticsEventBuilder {

    /**
     * The single Bundle that every method writes into. It is created once per builder and is the
     * very object that build and getBundle return, so writing through the builder after handing
     * off its Bundle changes the Bundle already given out.
     */
    private final Bundle bundle;

    /**
     * Starts from an empty Bundle with nothing pre-filled, so only keys set through the chain
     * appear in the event.
     */
    public AnalyticsEventBuilder() {
        bundle = new Bundle();
    }

    /**
     * Encodes booleans as strings, so setDebug(true) stores the String "true" under "is_debug".
     * Readers must fetch these keys with getString, since getBoolean would not find a boolean
     * there.
     */
    private String boolToString(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * A null argument is ignored and leaves any earlier "url" value in place. An empty string is
     * not null, so "" is still stored.
     */
    public AnalyticsEventBuilder setUrl(String url) {
        if (url != null)
            bundle.putString("url", url);
        return this;
    }

    /**
     * Same null-skip rule as setUrl. The id is stored as given, with no format or length check.
     */
    public AnalyticsEventBuilder setAdId(String value) {
        if (value != null)
            bundle.putString("ad_id", value);
        return this;
    }

    public AnalyticsEventBuilder setImageUrl(String value) {
        if (value != null)
            bundle.putString("image_url", value);
        return this;
    }

    /**
     * The priority arrives as text and is stored unchanged under "delivered_priority";
     * setOriginalPriority writes the separate key "original_priority".
     */
    public AnalyticsEventBuilder setDeliveredPriority(String deliveredPriority) {
        if (deliveredPriority != null)
            bundle.putString("delivered_priority", deliveredPriority);
        return this;
    }

    /**
     * Unlike the string setters, this has no skip case: every call writes "scroll_completed". For
     * example, false becomes the string "false".
     */
    public AnalyticsEventBuilder setScrollCompleted(boolean scrollCompleted) {
        bundle.putString("scroll_completed", boolToString(scrollCompleted));
        return this;
    }

    /**
     * Null leaves the Bundle untouched, while an empty name is stored as "". This pattern repeats
     * across the nullable string setters below.
     */
    public AnalyticsEventBuilder setDialogName(@Nullable String dialog_name) {
        if (dialog_name != null)
            bundle.putString("dialog_name", dialog_name);
        return this;
    }

    public AnalyticsEventBuilder setScrollPosition(@Nullable String scroll_position) {
        if (scroll_position != null)
            bundle.putString("scroll_position", scroll_position);
        return this;
    }

    public AnalyticsEventBuilder setDirection(@Nullable String direction) {
        if (direction != null)
            bundle.putString("direction", direction);
        return this;
    }

    public AnalyticsEventBuilder setDeeplink(@Nullable String deeplink) {
        if (deeplink != null)
            bundle.putString("deeplink", deeplink);
        return this;
    }

    public AnalyticsEventBuilder setSearchWord(@Nullable String search_word) {
        if (search_word != null)
            bundle.putString("search_word", search_word);
        return this;
    }

    public AnalyticsEventBuilder setDistrictId(@Nullable String value) {
        if (value != null)
            bundle.putString("district_id", value);
        return this;
    }

    /**
     * Only the key is checked: a null or empty key is skipped, but a null value is still written,
     * so the key appears in the Bundle mapped to null.
     */
    public AnalyticsEventBuilder putSerializable(String key, Serializable value) {
        if (!TextUtils.isEmpty(key))
            bundle.putSerializable(key, value);
        return this;
    }

    public AnalyticsEventBuilder setDistrictName(@Nullable String value) {
        if (value != null)
            bundle.putString("district_name", value);
        return this;
    }

    public AnalyticsEventBuilder setServiceName(@Nullable String value) {
        if (value != null)
            bundle.putString("service_name", value);
        return this;
    }

    /**
     * -1 acts as the not-set sentinel. setEditSectionNo(-1) writes nothing, while 0 or any other
     * number, including negatives such as -2, is stored as an int.
     */
    public AnalyticsEventBuilder setEditSectionNo(int section_no) {
        if (section_no != -1)
            bundle.putInt("edit_section_no", section_no);
        return this;
    }

    public AnalyticsEventBuilder setServiceNameEng(@Nullable String value) {
        if (value != null)
            bundle.putString("service_name_eng", value);
        return this;
    }

    public AnalyticsEventBuilder setAdUnit(String value) {
        if (value != null)
            bundle.putString("ad_unit", value);
        return this;
    }

    /**
     * The duration arrives as a string and is stored unchanged; no parsing or unit check happens
     * here.
     */
    public AnalyticsEventBuilder setEngagementTimeMsec(@Nullable String engagement_time_msec) {
        if (engagement_time_msec != null)
            bundle.putString("engagement_time_msec", engagement_time_msec);
        return this;
    }

    public AnalyticsEventBuilder setAdRequestId(String ad_request_id) {
        if (ad_request_id != null)
            bundle.putString("ad_request_id", ad_request_id);
        return this;
    }

    public AnalyticsEventBuilder setEntryPoint(@Nullable String entry_point) {
        if (entry_point != null)
            bundle.putString("entry_point", entry_point);
        return this;
    }

    /**
     * Calling again with a different label overwrites the earlier one, because a Bundle holds one
     * value per key.
     */
    public AnalyticsEventBuilder setLabel(@Nullable String label) {
        if (label != null)
            bundle.putString("label", label);
        return this;
    }

    public AnalyticsEventBuilder setShareChannel(@Nullable String shareChannel) {
        if (shareChannel != null)
            bundle.putString("share_channel", shareChannel);
        return this;
    }

    public AnalyticsEventBuilder setErrorCode(@Nullable String error_code) {
        if (error_code != null)
            bundle.putString("error_code", error_code);
        return this;
    }

    public AnalyticsEventBuilder setSocialMediaChannel(@Nullable String socialMediaChannel) {
        if (socialMediaChannel != null)
            bundle.putString("social_media_channel", socialMediaChannel);
        return this;
    }

    public AnalyticsEventBuilder setErrorLocalizedMessage(@Nullable String error_localized_message) {
        if (error_localized_message != null)
            bundle.putString("error_localized_message", error_localized_message);
        return this;
    }

    public AnalyticsEventBuilder setSource(@Nullable String source) {
        if (source != null)
            bundle.putString("source", source);
        return this;
    }

    public AnalyticsEventBuilder setErrorMessage(@Nullable String error_message) {
        if (error_message != null)
            bundle.putString("error_message", error_message);
        return this;
    }

    public AnalyticsEventBuilder setState(@Nullable String state) {
        if (state != null)
            bundle.putString("state", state);
        return this;
    }

    public AnalyticsEventBuilder setErrorType(@Nullable String error_type) {
        if (error_type != null)
            bundle.putString("error_type", error_type);
        return this;
    }

    public AnalyticsEventBuilder setStateId(@Nullable String state_id) {
        if (state_id != null)
            bundle.putString("state_id", state_id);
        return this;
    }

    /**
     * Stores event_name as an ordinary parameter inside the Bundle, next to the other keys.
     */
    public AnalyticsEventBuilder setEventName(@Nullable String event_name) {
        if (event_name != null)
            bundle.putString("event_name", event_name);
        return this;
    }

    public AnalyticsEventBuilder setStateName(@Nullable String state_name) {
        if (state_name != null)
            bundle.putString("state_name", state_name);
        return this;
    }

    public AnalyticsEventBuilder setFilter(@Nullable String filter) {
        if (filter != null)
            bundle.putString("filter", filter);
        return this;
    }

    public AnalyticsEventBuilder setStatus(@Nullable String status) {
        if (status != null)
            bundle.putString("status", status);
        return this;
    }

    /**
     * No sentinel check: every int, including 0 and -1, is stored under "id", unlike
     * setEditSectionNo or setFormPageNo.
     */
    public AnalyticsEventBuilder setId(int id) {
        bundle.putInt("id", id);
        return this;
    }

    public AnalyticsEventBuilder setStoragePermission(@Nullable String storage_permission) {
        if (storage_permission != null)
            bundle.putString("storage_permission", storage_permission);
        return this;
    }

    /**
     * Always writes "is_debug" as "true" or "false"; the key is never left absent once this is
     * called.
     */
    public AnalyticsEventBuilder setDebug(boolean is_debug) {
        bundle.putString("is_debug", boolToString(is_debug));
        return this;
    }

    /**
     * Stricter than the named setters. Both key and value must be non-empty, and TextUtils.isEmpty
     * treats null as empty. So putString("screen", "") leaves the Bundle unchanged, whereas
     * setScreenName("") would store "".
     */
    public AnalyticsEventBuilder putString(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            bundle.putString(key, value);
        return this;
    }

    public AnalyticsEventBuilder setPersonalized(boolean status) {
        bundle.putString("is_personalized", boolToString(status));
        return this;
    }

    /**
     * Stored as an int on every call, with no sentinel, so 0 and -1 are written like any other id.
     */
    public AnalyticsEventBuilder setSublocationId(int id) {
        bundle.putInt("sublocation_id", id);
        return this;
    }

    public AnalyticsEventBuilder setScreenshotShare(boolean status) {
        bundle.putString("is_screenshot_share", boolToString(status));
        return this;
    }

    public AnalyticsEventBuilder setSubmissionCategory(@Nullable String submission_category) {
        if (submission_category != null)
            bundle.putString("submission_category", submission_category);
        return this;
    }

    /**
     * Same -1 sentinel as setEditSectionNo. A page number of -1 is dropped, while 0 and above are
     * stored as an int.
     */
    public AnalyticsEventBuilder setFormPageNo(int form_page_no) {
        if (form_page_no != -1)
            bundle.putInt("form_page_no", form_page_no);
        return this;
    }

    public AnalyticsEventBuilder setTagName(@Nullable String tag_name) {
        if (tag_name != null)
            bundle.putString("tag_name", tag_name);
        return this;
    }

    public AnalyticsEventBuilder setJobPrefSource(@Nullable String job_pref_source) {
        if (job_pref_source != null)
            bundle.putString("job_pref_source", job_pref_source);
        return this;
    }

    public AnalyticsEventBuilder setTagPosition(@Nullable String tag_position) {
        if (tag_position != null)
            bundle.putString("tag_position", tag_position);
        return this;
    }

    /**
     * -1 is skipped; any other value becomes an int under "job_preference_qualification".
     */
    public AnalyticsEventBuilder setJobPreferenceQualification(int job_preference_qualification) {
        if (job_preference_qualification != -1)
            bundle.putInt("job_preference_qualification", job_preference_qualification);
        return this;
    }

    /**
     * Written unconditionally as an int, so there is no value that leaves "tag_type" out.
     */
    public AnalyticsEventBuilder setTagType(int tag_type) {
        bundle.putInt("tag_type", tag_type);
        return this;
    }

    public AnalyticsEventBuilder setReason(@Nullable String reason) {
        if (reason != null)
            bundle.putString("reason", reason);
        return this;
    }

    public AnalyticsEventBuilder setTypeCard(@Nullable String typeCard) {
        if (typeCard != null)
            bundle.putString("type_card", typeCard);
        return this;
    }

    /**
     * tap_cta must be non-null, because isEmpty is called on it directly. An empty string is
     * skipped instead of stored.
     */
    public AnalyticsEventBuilder setTapCta(String tap_cta) {
        if (!tap_cta.isEmpty())
            bundle.putString("tap_cta", tap_cta);
        return this;
    }

    public AnalyticsEventBuilder setLanguage(@Nullable String language) {
        if (language != null)
            bundle.putString("language", language);
        return this;
    }

    /**
     * Writes "time_stamp"; setTimestamp and putTimestamp write the different key "timestamp".
     * Choose the method whose key the event expects.
     */
    public AnalyticsEventBuilder setTimeStamp(@Nullable String timestamp) {
        if (timestamp != null)
            bundle.putString("time_stamp", timestamp);
        return this;
    }

    /**
     * The ids arrive as one string and are stored without splitting or validation;
     * setLevel2FiltersIds does the same under its own key.
     */
    public AnalyticsEventBuilder setLevel1FilterIds(@Nullable String level1FilterIds) {
        if (level1FilterIds != null)
            bundle.putString("level1_filter_ids", level1FilterIds);
        return this;
    }

    public AnalyticsEventBuilder setTitle(@Nullable String title) {
        if (title != null)
            bundle.putString("title", title);
        return this;
    }

    public AnalyticsEventBuilder setLevel2FiltersIds(@Nullable String level2FiltersIds) {
        if (level2FiltersIds != null)
            bundle.putString("level2_filters_ids", level2FiltersIds);
        return this;
    }

    public AnalyticsEventBuilder setType(@Nullable String type) {
        if (type != null)
            bundle.putString("type", type);
        return this;
    }

    /**
     * Returns the live Bundle, not a copy; it is the same object that build returns.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public AnalyticsEventBuilder setLink(@Nullable String link) {
        if (link != null)
            bundle.putString("link", link);
        return this;
    }

    public AnalyticsEventBuilder setMediaType(@Nullable String mediaType) {
        if (mediaType != null)
            bundle.putString("media_type", mediaType);
        return this;
    }

    /**
     * No sentinel: any int, 0 included, is stored under "location_id".
     */
    public AnalyticsEventBuilder setLocationId(int id) {
        bundle.putInt("location_id", id);
        return this;
    }

    public AnalyticsEventBuilder setUtmCampaign(@Nullable String utm_campaign) {
        if (utm_campaign != null)
            bundle.putString("utm_campaign", utm_campaign);
        return this;
    }

    public AnalyticsEventBuilder setAction(@Nullable String action) {
        if (action != null)
            bundle.putString("action", action);
        return this;
    }

    /**
     * Stored as a long with no check, so zero or negative counts are passed through as given.
     */
    public AnalyticsEventBuilder setMatrimonyDayCount(long matrimony_day_count) {
        bundle.putLong("matrimony_day_count", matrimony_day_count);
        return this;
    }

    public AnalyticsEventBuilder setUtmContent(@Nullable String utm_content) {
        if (utm_content != null)
            bundle.putString("utm_content", utm_content);
        return this;
    }

    /**
     * Only values of 0 or more are stored. The > -1 test drops -1 and every other negative, while
     * 0 is kept.
     */
    public AnalyticsEventBuilder setSessionNumber(long session_number) {
        if (session_number > -1)
            bundle.putLong("session_number", session_number);
        return this;
    }

    public AnalyticsEventBuilder setUtmDistrict(@Nullable String utm_district) {
        if (utm_district != null)
            bundle.putString("utm_district", utm_district);
        return this;
    }

    /**
     * Written unconditionally as an int, like setLocationId and setSublocationId.
     */
    public AnalyticsEventBuilder setMicrolocationId(int microlocation_id) {
        bundle.putInt("microlocation_id", microlocation_id);
        return this;
    }

    public AnalyticsEventBuilder setUtmDistrictId(@Nullable String utm_district_id) {
        if (utm_district_id != null)
            bundle.putString("utm_district_id", utm_district_id);
        return this;
    }

    public AnalyticsEventBuilder setChannel(@Nullable String channel) {
        if (channel != null)
            bundle.putString("channel", channel);
        return this;
    }

    public AnalyticsEventBuilder setUtmLanguage(@Nullable String utm_language) {
        if (utm_language != null)
            bundle.putString("utm_language", utm_language);
        return this;
    }

    /**
     * The amount is kept as text, so any formatting such as decimal separators is preserved
     * exactly as the caller supplied it.
     */
    public AnalyticsEventBuilder setAmount(@Nullable String amount) {
        if (amount != null)
            bundle.putString("amount", amount);
        return this;
    }

    public AnalyticsEventBuilder setNotificationId(@Nullable String notification_id) {
        if (notification_id != null)
            bundle.putString("notification_id", notification_id);
        return this;
    }

    public AnalyticsEventBuilder setUtmMedium(@Nullable String utm_medium) {
        if (utm_medium != null)
            bundle.putString("utm_medium", utm_medium);
        return this;
    }

    public AnalyticsEventBuilder setArticleCloseTimeMsec(@Nullable String article_close_time_msec) {
        if (article_close_time_msec != null)
            bundle.putString("article_close_time_msec", article_close_time_msec);
        return this;
    }

    /**
     * Any int is stored; there is no range check on the importance value.
     */
    public AnalyticsEventBuilder setImportance(int importance) {
        bundle.putInt("importance", importance);
        return this;
    }

    public AnalyticsEventBuilder setUtmSource(@Nullable String utm_source) {
        if (utm_source != null)
            bundle.putString("utm_source", utm_source);
        return this;
    }

    public AnalyticsEventBuilder setAuthState(@Nullable String auth_state) {
        if (auth_state != null)
            bundle.putString("auth_state", auth_state);
        return this;
    }

    /**
     * Converts value with toString and stores the text, so putObject("count", 7) stores "7". It
     * skips an empty key, a null value, or an object whose toString is empty. The value's type is
     * lost, so a reader gets a String back.
     */
    public AnalyticsEventBuilder putObject(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value.toString()))
            bundle.putString(key, value.toString());
        return this;
    }

    public AnalyticsEventBuilder setUtmState(@Nullable String utm_state) {
        if (utm_state != null)
            bundle.putString("utm_state", utm_state);
        return this;
    }

    public AnalyticsEventBuilder setBannerType(@Nullable String banner_type) {
        if (banner_type != null)
            bundle.putString("banner_type", banner_type);
        return this;
    }

    public AnalyticsEventBuilder setOption(@Nullable String option) {
        if (option != null)
            bundle.putString("option", option);
        return this;
    }

    public AnalyticsEventBuilder setUtmStateId(@Nullable String utm_state_id) {
        if (utm_state_id != null)
            bundle.putString("utm_state_id", utm_state_id);
        return this;
    }

    public AnalyticsEventBuilder setBottomsheetName(@Nullable String bottomsheet_name) {
        if (bottomsheet_name != null)
            bundle.putString("bottomsheet_name", bottomsheet_name);
        return this;
    }

    public AnalyticsEventBuilder setOptionId(@Nullable String optionId) {
        if (optionId != null)
            bundle.putString("option_id", optionId);
        return this;
    }

    public AnalyticsEventBuilder setUri(@Nullable String uri) {
        if (uri != null)
            bundle.putString("uri", uri);
        return this;
    }

    /**
     * Copies every mapping from the given Bundle into this one, and incoming values overwrite keys
     * already present. A null argument is a no-op. The parameter shadows the field, so this.bundle
     * is needed to name the target.
     */
    public AnalyticsEventBuilder putAll(@Nullable Bundle bundle) {
        if (bundle != null)
            this.bundle.putAll(bundle);
        return this;
    }

    public AnalyticsEventBuilder setOptionsCount(@Nullable String optionsCount) {
        if (optionsCount != null)
            bundle.putString("options_count", optionsCount);
        return this;
    }

    public AnalyticsEventBuilder setBusinessListingsId(@Nullable String business_listing_id) {
        if (business_listing_id != null)
            bundle.putString("business_listings_id", business_listing_id);
        return this;
    }

    public AnalyticsEventBuilder setOriginalPriority(@Nullable String originalPriority) {
        if (originalPriority != null)
            bundle.putString("original_priority", originalPriority);
        return this;
    }

    /**
     * Null is skipped; any other string, empty included, is stored under "user_id".
     */
    public AnalyticsEventBuilder setUserId(@Nullable String user_id) {
        if (user_id != null)
            bundle.putString("user_id", user_id);
        return this;
    }

    public AnalyticsEventBuilder setButtonType(@Nullable String button_type) {
        if (button_type != null)
            bundle.putString("button_type", button_type);
        return this;
    }

    /**
     * page_no is stored as a String, unlike form_page_no, which setFormPageNo stores as an int.
     */
    public AnalyticsEventBuilder setPageNo(@Nullable String page_no) {
        if (page_no != null)
            bundle.putString("page_no", page_no);
        return this;
    }

    /**
     * No null check here: a null primary_field is written as a null mapping under
     * BundleKeys.PRIMARY_FIELD_KEY, so the key is present even without a value.
     */
    public AnalyticsEventBuilder setPrimaryField(@Nullable String primary_field) {
        bundle.putString(BundleKeys.PRIMARY_FIELD_KEY, primary_field);
        return this;
    }

    public AnalyticsEventBuilder setBuyAndSellId(@Nullable String buy_and_sell_id) {
        if (buy_and_sell_id != null)
            bundle.putString("buy_and_sell_id", buy_and_sell_id);
        return this;
    }

    public AnalyticsEventBuilder setPhoneField(@Nullable String phone_field) {
        if (phone_field != null)
            bundle.putString("phone_field", phone_field);
        return this;
    }

    /**
     * Like setPrimaryField, the value is always written, null included, here under
     * BundleKeys.SECONDARY_FIELD_KEY.
     */
    public AnalyticsEventBuilder setSecondaryField(@Nullable String secondary_field) {
        bundle.putString(BundleKeys.SECONDARY_FIELD_KEY, secondary_field);
        return this;
    }

    public AnalyticsEventBuilder setCategory(@Nullable String category) {
        if (category != null)
            bundle.putString("category", category);
        return this;
    }

    public AnalyticsEventBuilder setPosition(@Nullable String position) {
        if (position != null)
            bundle.putString("position", position);
        return this;
    }

    public AnalyticsEventBuilder setVoted(@Nullable String voted) {
        if (voted != null)
            bundle.putString("voted", voted);
        return this;
    }

    public AnalyticsEventBuilder setCategoryId(@Nullable String category_id) {
        if (category_id != null)
            bundle.putString("category_id", category_id);
        return this;
    }

    public AnalyticsEventBuilder setPositionCard(@Nullable String positionCard) {
        if (positionCard != null)
            bundle.putString("position_card", positionCard);
        return this;
    }

    public AnalyticsEventBuilder setCategoryName(@Nullable String category_name) {
        if (category_name != null)
            bundle.putString("category_name", category_name);
        return this;
    }

    public AnalyticsEventBuilder setPostId(@Nullable String post_id) {
        if (post_id != null)
            bundle.putString("post_id", post_id);
        return this;
    }

    public AnalyticsEventBuilder setCategoryNameEng(@Nullable String category_name_eng) {
        if (category_name_eng != null)
            bundle.putString("category_name_eng", category_name_eng);
        return this;
    }

    public AnalyticsEventBuilder setProfileStatus(@Nullable String profile_status) {
        if (profile_status != null)
            bundle.putString("profile_status", profile_status);
        return this;
    }

    public AnalyticsEventBuilder setClassifiedId(@Nullable String classified_id) {
        if (classified_id != null)
            bundle.putString("classified_id", classified_id);
        return this;
    }

    /**
     * Skips null and any value of 0 or less, then stores the positive id as text. For example, 42
     * becomes "42" under "real_estate_id", while 0 and -5 leave the Bundle unchanged. The
     * auto-unboxing in realEstateId > 0 is reached only after the null check, so it cannot throw.
     */
    public AnalyticsEventBuilder setRealEstateId(@Nullable Integer realEstateId) {
        if (realEstateId != null && realEstateId > 0)
            bundle.putString("real_estate_id", realEstateId.toString());
        return this;
    }

    /**
     * -1 is skipped; other status codes are stored as an int under "classified_status".
     */
    public AnalyticsEventBuilder setClassifiedStatus(int classifiedStatus) {
        if (classifiedStatus != -1)
            bundle.putInt("classified_status", classifiedStatus);
        return this;
    }

    public AnalyticsEventBuilder setReferralCode(@Nullable String referral_code) {
        if (referral_code != null)
            bundle.putString("referral_code", referral_code);
        return this;
    }

    public AnalyticsEventBuilder setTagIdClassified(@Nullable String tag_id_classified) {
        if (tag_id_classified != null)
            bundle.putString("tag_id_classified", tag_id_classified);
        return this;
    }

    public AnalyticsEventBuilder setRedirectionPossible(@Nullable String redirection_possible) {
        if (redirection_possible != null)
            bundle.putString("redirection_possible", redirection_possible);
        return this;
    }

    public AnalyticsEventBuilder setCommentId(@Nullable String comment_id) {
        if (comment_id != null)
            bundle.putString("comment_id", comment_id);
        return this;
    }

    public AnalyticsEventBuilder setCommenterId(@Nullable String commenter_id) {
        if (commenter_id != null)
            bundle.putString("commenter_id", commenter_id);
        return this;
    }

    public AnalyticsEventBuilder setResult(@Nullable String result) {
        if (result != null)
            bundle.putString("result", result);
        return this;
    }

    public AnalyticsEventBuilder setConstituencyId(@Nullable String constituencyId) {
        if (constituencyId != null)
            bundle.putString("constiuency_id", constituencyId);
        return this;
    }

    public AnalyticsEventBuilder setScreenName(@Nullable String screen_name) {
        if (screen_name != null)
            bundle.putString("screen_name", screen_name);
        return this;
    }

    public AnalyticsEventBuilder setConstituencyName(@Nullable String constituencyName) {
        if (constituencyName != null)
            bundle.putString("constituency_name", constituencyName);
        return this;
    }

    public AnalyticsEventBuilder setScreenTime(@Nullable String screen_time) {
        if (screen_time != null)
            bundle.putString("screen_time", screen_time);
        return this;
    }

    /**
     * Hands back the accumulated Bundle itself with no copy or validation. Calling build twice
     * yields the same object, and later setter calls still change it.
     */
    public Bundle build() {
        return bundle;
    }

    /**
     * Alias for putAll. addBundle, setBundle, fromBundle and setProperties all merge the given
     * Bundle into the existing one rather than replacing it, so setBundle keeps earlier keys too.
     */
    public AnalyticsEventBuilder addBundle(@Nullable Bundle other) {
        return putAll(other);
    }

    public AnalyticsEventBuilder setBundle(@Nullable Bundle other) {
        return putAll(other);
    }

    public AnalyticsEventBuilder fromBundle(@Nullable Bundle other) {
        return putAll(other);
    }

    public AnalyticsEventBuilder setProperties(@Nullable Bundle other) {
        return putAll(other);
    }

    /**
     * Alias for putString, sharing its rule that null or empty keys and values are dropped.
     * addProperty, putParam, setParam, setStringValue and put behave the same way.
     */
    public AnalyticsEventBuilder addParam(String key, @Nullable String value) {
        return putString(key, value);
    }

    public AnalyticsEventBuilder addProperty(String key, @Nullable String value) {
        return putString(key, value);
    }

    public AnalyticsEventBuilder putParam(String key, @Nullable String value) {
        return putString(key, value);
    }

    public AnalyticsEventBuilder setParam(String key, @Nullable String value) {
        return putString(key, value);
    }

    public AnalyticsEventBuilder setStringValue(String key, @Nullable String value) {
        return putString(key, value);
    }

    public AnalyticsEventBuilder put(String key, @Nullable String value) {
        return putString(key, value);
    }

    /**
     * Stores a real boolean, unlike setDebug or setFlag, which store "true"/"false" strings, so a
     * reader must use getBoolean for this key. The key is not checked.
     */
    public AnalyticsEventBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    /**
     * No sentinel or key check: any int, -1 included, is stored under the given key.
     */
    public AnalyticsEventBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    /**
     * A null value is stored as a null mapping, and the key is not checked.
     */
    public AnalyticsEventBuilder putParcelable(String key, @Nullable android.os.Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    /**
     * putTimestamp and setTimestamp are interchangeable: both write "timestamp" and skip null.
     */
    public AnalyticsEventBuilder putTimestamp(@Nullable String value) {
        if (value != null)
            bundle.putString("timestamp", value);
        return this;
    }

    public AnalyticsEventBuilder setTimestamp(@Nullable String value) {
        if (value != null)
            bundle.putString("timestamp", value);
        return this;
    }

    public AnalyticsEventBuilder setAdSource(@Nullable String value) {
        if (value != null)
            bundle.putString("ad_source", value);
        return this;
    }

    public AnalyticsEventBuilder setAdType(@Nullable String value) {
        if (value != null)
            bundle.putString("ad_type", value);
        return this;
    }

    public AnalyticsEventBuilder setAdUnitId(@Nullable String value) {
        if (value != null)
            bundle.putString("ad_unit_id", value);
        return this;
    }

    public AnalyticsEventBuilder setAnswer(@Nullable String value) {
        if (value != null)
            bundle.putString("answer", value);
        return this;
    }

    public AnalyticsEventBuilder setCardType(@Nullable String value) {
        if (value != null)
            bundle.putString("card_type", value);
        return this;
    }

    public AnalyticsEventBuilder setContentId(@Nullable String value) {
        if (value != null)
            bundle.putString("content_id", value);
        return this;
    }

    public AnalyticsEventBuilder setCtaLocation(@Nullable String value) {
        if (value != null)
            bundle.putString("cta_location", value);
        return this;
    }

    public AnalyticsEventBuilder setCustomValue(@Nullable String value) {
        if (value != null)
            bundle.putString("custom_value", value);
        return this;
    }

    /**
     * The duration is stored as the given string; no unit or number check is applied.
     */
    public AnalyticsEventBuilder setDuration(@Nullable String value) {
        if (value != null)
            bundle.putString("duration", value);
        return this;
    }

    public AnalyticsEventBuilder setError(@Nullable String value) {
        if (value != null)
            bundle.putString("error", value);
        return this;
    }

    public AnalyticsEventBuilder setExtra(@Nullable String value) {
        if (value != null)
            bundle.putString("extra", value);
        return this;
    }

    public AnalyticsEventBuilder setFeature(@Nullable String value) {
        if (value != null)
            bundle.putString("feature", value);
        return this;
    }

    public AnalyticsEventBuilder setHomePosition(@Nullable String value) {
        if (value != null)
            bundle.putString("home_position", value);
        return this;
    }

    public AnalyticsEventBuilder setItemId(@Nullable String value) {
        if (value != null)
            bundle.putString("item_id", value);
        return this;
    }

    public AnalyticsEventBuilder setItemPosition(@Nullable String value) {
        if (value != null)
            bundle.putString("item_position", value);
        return this;
    }

    public AnalyticsEventBuilder setMessage(@Nullable String value) {
        if (value != null)
            bundle.putString("message", value);
        return this;
    }

    public AnalyticsEventBuilder setMessageId(@Nullable String value) {
        if (value != null)
            bundle.putString("message_id", value);
        return this;
    }

    public AnalyticsEventBuilder setPageType(@Nullable String value) {
        if (value != null)
            bundle.putString("page_type", value);
        return this;
    }

    public AnalyticsEventBuilder setPath(@Nullable String value) {
        if (value != null)
            bundle.putString("path", value);
        return this;
    }

    /**
     * Null is skipped, so an absent request id leaves any earlier "request_id" value in place.
     */
    public AnalyticsEventBuilder setRequestId(@Nullable String value) {
        if (value != null)
            bundle.putString("request_id", value);
        return this;
    }

    public AnalyticsEventBuilder setResponse(@Nullable String value) {
        if (value != null)
            bundle.putString("response", value);
        return this;
    }

    public AnalyticsEventBuilder setScreenshotAction(@Nullable String value) {
        if (value != null)
            bundle.putString("screenshot_action", value);
        return this;
    }

    public AnalyticsEventBuilder setSection(@Nullable String value) {
        if (value != null)
            bundle.putString("section", value);
        return this;
    }

    public AnalyticsEventBuilder setServiceId(@Nullable String value) {
        if (value != null)
            bundle.putString("service_id", value);
        return this;
    }

    public AnalyticsEventBuilder setSessionId(@Nullable String value) {
        if (value != null)
            bundle.putString("session_id", value);
        return this;
    }

    public AnalyticsEventBuilder setSourceScreen(@Nullable String value) {
        if (value != null)
            bundle.putString("source_screen", value);
        return this;
    }

    public AnalyticsEventBuilder setSponsoredPosition(@Nullable String value) {
        if (value != null)
            bundle.putString("sponsored_position", value);
        return this;
    }

    public AnalyticsEventBuilder setUploadType(@Nullable String value) {
        if (value != null)
            bundle.putString("upload_type", value);
        return this;
    }

    public AnalyticsEventBuilder setUserResponse(@Nullable String value) {
        if (value != null)
            bundle.putString("user_response", value);
        return this;
    }

    public AnalyticsEventBuilder setViewType(@Nullable String value) {
        if (value != null)
            bundle.putString("view_type", value);
        return this;
    }

    /**
     * Stores the device and build fields (version_code, device_model, os_version, device_brand,
     * density and network_type) as given strings, and each skips null. These methods lack the set
     * prefix but follow the same rule.
     */
    public AnalyticsEventBuilder versionCode(@Nullable String value) {
        if (value != null)
            bundle.putString("version_code", value);
        return this;
    }

    public AnalyticsEventBuilder deviceModel(@Nullable String value) {
        if (value != null)
            bundle.putString("device_model", value);
        return this;
    }

    public AnalyticsEventBuilder osVersion(@Nullable String value) {
        if (value != null)
            bundle.putString("os_version", value);
        return this;
    }

    public AnalyticsEventBuilder deviceBrand(@Nullable String value) {
        if (value != null)
            bundle.putString("device_brand", value);
        return this;
    }

    public AnalyticsEventBuilder density(@Nullable String value) {
        if (value != null)
            bundle.putString("density", value);
        return this;
    }

    public AnalyticsEventBuilder networkType(@Nullable String value) {
        if (value != null)
            bundle.putString("network_type", value);
        return this;
    }

    /**
     * Stored as an int with no -1 sentinel, so any value, negatives included, is written.
     */
    public AnalyticsEventBuilder setCertificationId(int value) {
        bundle.putInt("certification_id", value);
        return this;
    }

    public AnalyticsEventBuilder setJobQualification(int value) {
        bundle.putInt("job_qualification", value);
        return this;
    }

    /**
     * Written unconditionally, so each call replaces the previous step value.
     */
    public AnalyticsEventBuilder setStep(int value) {
        bundle.putInt("step", value);
        return this;
    }

    /**
     * flag, is_interactive and is_title_enhanced are written on every call as the strings "true"
     * or "false".
     */
    public AnalyticsEventBuilder setFlag(boolean value) {
        bundle.putString("flag", boolToString(value));
        return this;
    }

    public AnalyticsEventBuilder setInteractive(boolean value) {
        bundle.putString("is_interactive", boolToString(value));
        return this;
    }

    public AnalyticsEventBuilder setTitleEnhanced(boolean value) {
        bundle.putString("is_title_enhanced", boolToString(value));
        return this;
    }
}
