/*
 * Holds one job tag: a text value, background and text colour strings, and an int icon. It is set
 * either by Gson from JSON or through the four-argument constructor, has no setters afterward, and
 * is carried across Parcels.
 */
package lokal.libraries.common.api.datamodels.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobTags implements Parcelable {
    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("bg_color")
    private String bgColor;

    @Expose
    @SerializedName("text_color")
    private String textColor;

    @Expose
    @SerializedName("icon")
    private int icon;

    public JobTags(String value, String bgColor, String textColor, int icon) {
        this.value = value;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.icon = icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getIcon() {
        return icon;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "JobTags{" +
                "value='" + value + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    /**
     * The order is three strings, then one int. The Parcel constructor must read in the same
     * order, or the int would be taken from string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.bgColor);
        dest.writeString(this.textColor);
        dest.writeInt(this.icon);
    }

    protected JobTags(Parcel in) {
        this.value = in.readString();
        this.bgColor = in.readString();
        this.textColor = in.readString();
        this.icon = in.readInt();
    }

    public static final Parcelable.Creator<JobTags> CREATOR = new Parcelable.Creator<JobTags>() {
        @Override
        public JobTags createFromParcel(Parcel source) {
            return new JobTags(source);
        }

        @Override
        public JobTags[] newArray(int size) {
            return new JobTags[size];
        }
    };
}
