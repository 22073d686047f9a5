/*
 * Holds one ad network's settings, which Gson fills from JSON by their serialized names and
 * Android passes between components as a Parcel. writeToParcel and the Parcel constructor copy the
 * same four fields in one fixed order, and both sides must keep that order.
 */
package lokal.libraries.common.api.datamodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig implements Parcelable {
    @Expose
    @SerializedName("showads")
    private boolean showAds;

    @Expose
    @SerializedName("endpoint")
    private String endpoint;

    @Expose
    @SerializedName("positions")
    private List<Integer> positions = new ArrayList<>();

    @Expose
    @SerializedName("adUnit")
    private String adUnit;

    public boolean getShowAds() {
        return showAds;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "showAds=" + showAds +
                ", endpoint='" + endpoint + '\'' +
                ", positions=" + positions +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean goes out as one byte, 1 or 0, and the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        dest.writeString(this.endpoint);
        dest.writeList(this.positions);
        dest.writeString(this.adUnit);
    }

    public AdConfig() {
    }

    protected AdConfig(Parcel in) {
        this.showAds = in.readByte() != 0;
        this.endpoint = in.readString();
        // readList appends to the list it is given, so a fresh list is made before reading.
        this.positions = new ArrayList<Integer>();
        in.readList(this.positions, Integer.class.getClassLoader());
        this.adUnit = in.readString();
    }

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel source) {
            return new AdConfig(source);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
}
