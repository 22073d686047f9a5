/*
 * Holds per-category settings parsed by Gson: a custom API string, the AdConfigData set under
 * adsConfig, a V3 ads object under adsConfig3, and flags for ads in article scroll and swipe
 * views. Category reads the V3 object through getAdsConfigV3. All five fields go through a Parcel
 * in one fixed order.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryConfig implements Parcelable {

    @Expose
    @SerializedName("custom_api")
    private String customApi;

    @Expose
    @SerializedName("adsConfig")
    private AdConfigData adsConfig;

    @Expose
    @SerializedName("adsConfig3")
    CategoryFeedArticleV3 adsConfigV3;

    /**
     * Both flags default to true. That default holds when the JSON omits them, because Gson
     * creates the object through the no-arg constructor.
     */
    @Expose
    @SerializedName("article_scroll_show_ads")
    private boolean articleScrollShowAds = true;

    @Expose
    @SerializedName("article_swipe_show_ads")
    private boolean articleSwipeShowAds = true;


    public AdConfigData getAdsConfig() {
        return adsConfig;
    }

    public CategoryFeedArticleV3 getAdsConfigV3() {
        return adsConfigV3;
    }

    public void setAdsConfigV3(CategoryFeedArticleV3 adsConfigV3) {
        this.adsConfigV3 = adsConfigV3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customApi);
        dest.writeParcelable(this.adsConfig, flags);
        dest.writeParcelable(this.adsConfigV3, flags);
        // writeValue boxes each flag as a Boolean with a type tag, and the constructor casts the
        // result of readValue back. These two must stay matched writeValue and readValue pairs, in
        // this order.
        dest.writeValue(this.articleScrollShowAds);
        dest.writeValue(this.articleSwipeShowAds);
    }

    public CategoryConfig() {
    }

    protected CategoryConfig(Parcel in) {
        this.customApi = in.readString();
        this.adsConfig = in.readParcelable(AdConfigData.class.getClassLoader());
        // A null V3 object or AdConfigData is written as a null marker and comes back null, and
        // Category's ad getters handle that case.
        this.adsConfigV3 = in.readParcelable(CategoryFeedArticleV3.class.getClassLoader());
        this.articleScrollShowAds = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.articleSwipeShowAds = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    public static final Creator<CategoryConfig> CREATOR = new Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(Parcel source) {
            return new CategoryConfig(source);
        }

        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };

    @Override
    public String toString() {
        return "CategoryConfig{" +
                "customApi='" + customApi + '\'' +
                ", adConfigData=" + adsConfig +
                '}';
    }
}
