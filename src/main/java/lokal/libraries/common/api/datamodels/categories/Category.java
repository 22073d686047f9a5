/*
 * Describes one feed category as Gson parses it from JSON: ids and names, ad flags and positions,
 * nested sub-categories, tags, layout and feed type codes, and an optional CategoryConfig. The
 * four ad getters walk through CategoryConfig to its V3 ads object and return one section of it,
 * or null. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * equals and hashCode cover the same set of fields through the Apache Commons builders, so equal
 * categories hash alike.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.posts.Tag;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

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

    /**
     * Sub-categories of the same type. They are parcelled as list elements and compared
     * recursively by equals and hashCode.
     */
    @Expose
    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    /**
     * This -1, like the other initial values below, stays in place when the JSON lacks the key,
     * because Gson builds the object through the no-arg constructor.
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

    /**
     * Builds a category from an id and a name only. Every other field keeps its initial value,
     * such as type -1 and empty lists.
     */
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
        // Each link is checked for null before going deeper. A category with no config, no V3 ads
        // object, or no feed section returns null instead of throwing.
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getFeed() != null)
            return categoryConfig.getAdsConfigV3().getFeed();
        else
            return null;
    }

    //scroll ads
    public AdsConfigV3 getScrollAdsConfig() {
        // The same null-safe walk as the feed getter, ending at the article scroll section.
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getArticleScroll() != null)
            return categoryConfig.getAdsConfigV3().getArticleScroll();
        else
            return null;
    }

    //swipe ads
    public AdsConfigV3 getSwipeAdsConfig() {
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getArticleSwipe() != null)
            return categoryConfig.getAdsConfigV3().getArticleSwipe();
        else
            return null;
    }

    //nudge ads
    public AdsConfigV3 getNudgeAdsConfig() {
        // Walks to the unified feed section of the V3 ads object, or returns null when any link is
        // missing.
        if (categoryConfig != null && categoryConfig.getAdsConfigV3() != null
                && categoryConfig.getAdsConfigV3().getUnifiedFeed() != null)
            return categoryConfig.getAdsConfigV3().getUnifiedFeed();
        else
            return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor. Adding, removing or moving a
        // write here without the same change there shifts every later read.
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeString(this.englishName);
        // A boolean travels as a single byte, 1 for true and 0 for false, and any non-zero byte is
        // read back as true.
        dest.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        // writeList stores each element with its type, so sub-categories are written as nested
        // Parcelables through this same method.
        dest.writeList(this.adsPosition);
        dest.writeList(this.categories);
        dest.writeList(this.tags);
        dest.writeString(this.image);
        dest.writeInt(this.type);
        dest.writeInt(this.localFragmentType);
        dest.writeString(this.url);
        dest.writeInt(this.callType);
        // A null config is written as a null marker and read back as null.
        dest.writeParcelable(this.categoryConfig, flags);
        dest.writeByte(this.isHomeFeed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.localPosition);
        dest.writeInt(this.saveNewPostsCountTimestamp);
        dest.writeByte(this.showInAppRating ? (byte) 1 : (byte) 0);
        dest.writeInt(this.feedType);
    }

    /**
     * Reads mirror writeToParcel one for one. Any field that method does not write keeps its
     * initial value here.
     */
    protected Category(Parcel in) {
        this.categoryId = in.readInt();
        this.name = in.readString();
        this.englishName = in.readString();
        this.showAds = in.readByte() != 0;
        // readList fills the list passed in, so each list is replaced by a new empty one first.
        this.adsPosition = new ArrayList<Integer>();
        in.readList(this.adsPosition, Integer.class.getClassLoader());
        this.categories = new ArrayList<Category>();
        // Category's own class loader lets nested sub-categories be rebuilt through CREATOR.
        in.readList(this.categories, Category.class.getClassLoader());
        this.tags = new ArrayList<Tag>();
        in.readList(this.tags, Tag.class.getClassLoader());
        this.image = in.readString();
        this.type = in.readInt();
        this.localFragmentType = in.readInt();
        this.url = in.readString();
        this.callType = in.readInt();
        this.categoryConfig = in.readParcelable(CategoryConfig.class.getClassLoader());
        this.isHomeFeed = in.readByte() != 0;
        this.localPosition = in.readInt();
        this.saveNewPostsCountTimestamp = in.readInt();
        this.showInAppRating = in.readByte() != 0;
        // feedType is the last value written, so it must stay the last value read.
        this.feedType = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Category objects,
     * including those nested in the lists of other categories.
     */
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
        // A shortcut for the same reference. The instanceof check also rejects null and objects of
        // other types.
        if (obj == this)
            return true;
        if (!(obj instanceof Category))
            return false;

        Category category = (Category) obj;
        // Lists compare element by element, so sub-categories compare recursively. CategoryConfig
        // does not override equals, so two categories with separately parsed but identical configs
        // are unequal unless both configs are null or are the same object.
        return new EqualsBuilder()
                .append(this.categoryId, category.categoryId)
                .append(this.name, category.name)
                .append(this.englishName, category.englishName)
                .append(this.showAds, category.showAds)
                .append(this.adsPosition, category.adsPosition)
                .append(this.categories, category.categories)
                .append(this.image, category.image)
                .append(this.tags, category.tags)
                .append(this.image, category.image)
                .append(this.type, category.type)
                .append(this.localFragmentType, category.localFragmentType)
                .append(this.type, category.type)
                .append(this.localFragmentType, category.localFragmentType)
                .append(this.url, category.url)
                .append(this.callType, category.callType)
                .append(this.categoryConfig, category.categoryConfig)
                .append(this.isHomeFeed, category.isHomeFeed)
                .append(this.localPosition, category.localPosition)
                .append(this.saveNewPostsCountTimestamp, category.saveNewPostsCountTimestamp)
                .append(this.showInAppRating, category.showInAppRating)
                .append(this.feedType, category.feedType)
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
        // The setters below change fields that feed this hash. A Category changed while it is
        // stored in a HashSet, or used as a HashMap key, can no longer be found there.
        return new HashCodeBuilder()
                .append(this.categoryId)
                .append(this.name)
                .append(this.englishName)
                .append(this.showAds)
                .append(this.adsPosition)
                .append(this.categories)
                .append(this.tags)
                .append(this.image)
                .append(this.type)
                .append(this.localFragmentType)
                .append(this.url)
                .append(this.callType)
                .append(this.categoryConfig)
                .append(this.isHomeFeed)
                .append(this.localPosition)
                .append(this.saveNewPostsCountTimestamp)
                .append(this.showInAppRating)
                .append(this.feedType)
                .toHashCode();
    }

    public int getSaveNewPostsCountTimestamp() {
        return saveNewPostsCountTimestamp;
    }

    public boolean isHomeFeed() {
        return isHomeFeed;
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

        // The labels differ from the JSON keys: for example, url prints as resultsApi and callType
        // as viewConfig. So log output does not match the payload's field names.
        return new ToStringBuilder(this)
                .append("id", categoryId)
                .append("name", name)
                .append("engName", englishName)
                .append("show_ads", showAds)
                .append("ads_position", adsPosition)
                .append("categories", categories)
                .append("tags", tags)
                .append("image", image)
                .append("type", type)
                .append("fragmentType", localFragmentType)
                .append("resultsApi", url)
                .append("viewConfig", callType)
                .append("category_config", categoryConfig)
                .append("is_home_feed", isHomeFeed)
                .append("position", localPosition)
                .append("timeStampMode", saveNewPostsCountTimestamp)
                .append("shouldShowRatingNudge", showInAppRating)
                .append("feedType", feedType)
                .toString();
    }
}
