/*
 * Groups four ad settings, one for each JSON key (lokalads, admob, ad_manager, service_nudges),
 * and each is an AdConfig parsed by Gson. Only the admob and ad_manager entries have getters. All
 * four travel through a Parcel as nested Parcelables, written and read in the same order.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfigData implements Parcelable {
    @Expose
    @SerializedName("lokalads")
    private AdConfig lokalAds;

    @Expose
    @SerializedName("admob")
    private AdConfig adMob;

    @Expose
    @SerializedName("ad_manager")
    private AdConfig adManager;

    @Expose
    @SerializedName("service_nudges")
    private AdConfig serviceNudge;


    public AdConfig getAdManager() {
        return adManager;
    }

    public AdConfig getAdMob() {
        return adMob;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any nested config may be null. writeParcelable records a null marker and readParcelable
        // gives null back, so a key missing from the JSON is still null after the round trip.
        dest.writeParcelable(this.lokalAds, flags);
        dest.writeParcelable(this.adMob, flags);
        dest.writeParcelable(this.adManager, flags);
        dest.writeParcelable(this.serviceNudge, flags);
    }

    @Override
    public String toString() {
        return "AdConfigData{" +
                "lokaladsConfig=" + lokalAds +
                ", adMobConfig=" + adMob +
                ", adManagerConfig=" + adManager +
                ", serviceNudgeConfig=" + serviceNudge +
                '}';
    }

    public AdConfigData() {
    }

    protected AdConfigData(Parcel in) {
        // Reads must follow the write order lokalAds, adMob, adManager, serviceNudge, or the
        // configs land in the wrong fields. AdConfig's class loader lets the Parcel find its
        // CREATOR.
        this.lokalAds = in.readParcelable(AdConfig.class.getClassLoader());
        this.adMob = in.readParcelable(AdConfig.class.getClassLoader());
        this.adManager = in.readParcelable(AdConfig.class.getClassLoader());
        this.serviceNudge = in.readParcelable(AdConfig.class.getClassLoader());
    }

    public static final Creator<AdConfigData> CREATOR = new Creator<AdConfigData>() {
        @Override
        public AdConfigData createFromParcel(Parcel source) {
            return new AdConfigData(source);
        }

        @Override
        public AdConfigData[] newArray(int size) {
            return new AdConfigData[size];
        }
    };
}
