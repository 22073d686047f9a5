package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.posts.Tag;

import lokal.libraries.common.ui.activities.BaseActivity;
import pu.LanguageUtils;
import pu.RemoteConfigStore;

/**
 * Feed category model, filled by Gson and passed between screens as a Parcelable. It can nest
 * child categories through the categories list.
 */
public class Category implements Parcelable {
    @Expose
    @SerializedName("id")
    private int categoryId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("english_name")
    private String englishName;

    @Expose
    @SerializedName("show_ads")
    private boolean showAds;

    @Expose
    @SerializedName("ads_position")
    private List<Integer> adsPosition = new ArrayList<>();

    @Expose
    @SerializedName("local_locations")
    private List<String> localLocations = new ArrayList<>();

    @Expose
    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    /**
     * A missing key in the JSON leaves these initialiser defaults in place: type -1,
     * localFragmentType 1, feedType 1, localPosition -1, localPostId -1.
     */
    @Expose
    @SerializedName("type")
    private int type = -1;

    @Expose
    @SerializedName("show_in_app_rating")
    public boolean showInAppRating = false;

    @Expose
    @SerializedName("local_fragment_type")
    private int localFragmentType = 1;

    @Expose
    @SerializedName("feed_type")
    public int feedType = 1;

    @Expose
    @SerializedName("local_position")
    private int localPosition = -1;

    @Expose
    @SerializedName("local_post_id")
    private int localPostId = -1;

    @Expose
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("call_type")
    private int callType;

    @Expose
    @SerializedName("category_config")
    private CategoryConfig categoryConfig;

    @Expose
    @SerializedName("is_home_feed")
    private boolean isHomeFeed;

    @Expose
    @SerializedName("save_new_posts_count_timestamp")
    private int saveNewPostsCountTimestamp;

    public Category(int id, String name) {
        this.categoryId = id;
        this.name = name;
    }

    public Category(int id, String name, String engName) {
        this(id, name);
        this.englishName = engName;
    }

    public Category() {
    }

    //feed ads
    public AdsConfigV3 getFeedAdsConfig() {
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getFeedAdsConfig() != null)
            return categoryConfig.getAdsConfigV3().getFeedAdsConfig();
        else
            return null;
    }

    //scroll ads
    public AdsConfigV3 getScrollAdsConfig() {
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getScrollAdsConfig() != null)
            return categoryConfig.getAdsConfigV3().getScrollAdsConfig();
        else
            return null;
    }

    //swipe ads
    public AdsConfigV3 getSwipeAdsConfig() {
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getSwipeAdsConfig() != null)
            return categoryConfig.getAdsConfigV3().getSwipeAdsConfig();
        else
            return null;
    }

    //nudge ads
    public AdsConfigV3 getNudgeAdsConfig() {
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getNudgeAdsConfig() != null)
            return categoryConfig.getAdsConfigV3().getNudgeAdsConfig();
        else
            return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the protected constructor replays. localPostId,
        // localLocations and the private list fields not listed here are not parcelled. After a
        // round trip they hold -1, an empty list, and so on.
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeString(this.englishName);
        dest.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        dest.writeList(this.adsPosition);
        // Child categories are written with writeList, so each one recurses into this same
        // writeToParcel.
        dest.writeList(this.categories);
        dest.writeList(this.tags);
        dest.writeString(this.image);
        dest.writeInt(this.type);
        dest.writeInt(this.localFragmentType);
        dest.writeString(this.url);
        dest.writeInt(this.callType);
        dest.writeParcelable(this.categoryConfig, flags);
        dest.writeByte(this.isHomeFeed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.localPosition);
        dest.writeInt(this.saveNewPostsCountTimestamp);
        dest.writeByte(this.showInAppRating ? (byte) 1 : (byte) 0);
        dest.writeInt(this.feedType);
    }

    protected Category(Parcel in) {
        this.categoryId = in.readInt();
        this.name = in.readString();
        this.englishName = in.readString();
        this.showAds = in.readByte() != 0;
        // Each list is allocated before readList because readList fills an existing list. The
        // class loader given must be able to load the element type.
        this.adsPosition = new ArrayList<Integer>();
        in.readList(this.adsPosition, Integer.class.getClassLoader());
        this.categories = new ArrayList<Category>();
        in.readList(this.categories, Category.class.getClassLoader());
        this.tags = new ArrayList<Tag>();
        in.readList(this.tags, Tag.class.getClassLoader());
        this.image = in.readString();
        this.type = in.readInt();
        this.localFragmentType = in.readInt();
        this.url = in.readString();
        this.callType = in.readInt();
        // Null is allowed. The nested config and its ad blocks follow the layouts of their own
        // classes.
        this.categoryConfig = in.readParcelable(CategoryConfig.class.getClassLoader());
        this.isHomeFeed = in.readByte() != 0;
        this.localPosition = in.readInt();
        this.saveNewPostsCountTimestamp = in.readInt();
        this.showInAppRating = in.readByte() != 0;
        this.feedType = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public CategoryConfig getCategoryConfig() {
        return categoryConfig;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Category))
            return false;

        Category category = (Category) obj;
        // Field-by-field equality. The image, type and localFragmentType comparisons each appear
        // twice, and repeating a comparison does not change the result. localPostId and
        // localLocations take no part, so two categories that differ only in those count as equal.
        return new BaseActivity()
                .appendInt(this.categoryId, category.categoryId)
                .appendObject(this.name, category.name)
                .appendObject(this.englishName, category.englishName)
                .appendBoolean(this.showAds, category.showAds)
                .appendObject(this.adsPosition, category.adsPosition)
                .appendObject(this.categories, category.categories)
                .appendObject(this.image, category.image)
                .appendObject(this.tags, category.tags)
                .appendObject(this.image, category.image)
                .appendInt(this.type, category.type)
                .appendInt(this.localFragmentType, category.localFragmentType)
                .appendInt(this.type, category.type)
                .appendInt(this.localFragmentType, category.localFragmentType)
                .appendObject(this.url, category.url)
                .appendInt(this.callType, category.callType)
                .appendObject(this.categoryConfig, category.categoryConfig)
                .appendBoolean(this.isHomeFeed, category.isHomeFeed)
                .appendInt(this.localPosition, category.localPosition)
                .appendInt(this.saveNewPostsCountTimestamp, category.saveNewPostsCountTimestamp)
                .appendBoolean(this.showInAppRating, category.showInAppRating)
                .appendInt(this.feedType, category.feedType)
                .isEquals();
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getImage() {
        return image;
    }

    public int getId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so objects that are equal also hash alike. Any field
        // added to equals must be added here too.
        return new LanguageUtils()
                .appendInt(this.categoryId)
                .appendObject(this.name)
                .appendObject(this.englishName)
                .appendBoolean(this.showAds)
                .appendObject(this.adsPosition)
                .appendObject(this.categories)
                .appendObject(this.tags)
                .appendObject(this.image)
                .appendInt(this.type)
                .appendInt(this.localFragmentType)
                .appendObject(this.url)
                .appendInt(this.callType)
                .appendObject(this.categoryConfig)
                .appendBoolean(this.isHomeFeed)
                .appendInt(this.localPosition)
                .appendInt(this.saveNewPostsCountTimestamp)
                .appendBoolean(this.showInAppRating)
                .appendInt(this.feedType)
                .toHashCode();
    }

    public int getSaveNewPostsCountTimestamp() {
        return saveNewPostsCountTimestamp;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setCategoryConfig(CategoryConfig categoryConfig) {
        this.categoryConfig = categoryConfig;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setCategoryId(int id) {
        this.categoryId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {

        // The labels are for logging only. Several of them differ from the JSON keys, for example
        // url is logged as resultsApi and callType as viewConfig.
        return new RemoteConfigStore(this)
                .appendInt("id", categoryId)
                .appendObject("name", name)
                .appendObject("engName", englishName)
                .appendBoolean("show_ads", showAds)
                .appendObject("ads_position", adsPosition)
                .appendObject("categories", categories)
                .appendObject("tags", tags)
                .appendObject("image", image)
                .appendInt("type", type)
                .appendInt("fragmentType", localFragmentType)
                .appendObject("resultsApi", url)
                .appendInt("viewConfig", callType)
                .appendObject("category_config", categoryConfig)
                .appendBoolean("is_home_feed", isHomeFeed)
                .appendInt("position", localPosition)
                .appendInt("timeStampMode", saveNewPostsCountTimestamp)
                .appendBoolean("shouldShowRatingNudge", showInAppRating)
                .appendInt("feedType", feedType)
                .toString();
    }
}
