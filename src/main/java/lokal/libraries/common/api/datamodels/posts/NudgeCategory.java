/*
 * Data for a nudge card: thumbnail, button text, action, icon, background color and a linked
 * Category, filled by Gson and passed in parcels. The five strings are written with writeString
 * and read back in the same order. The category goes last through writeValue. toString shows only
 * the thumbnail, the button text and the action, and it labels the action as url.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.categories.Category;

public class NudgeCategory implements Parcelable {

    @Expose
    @SerializedName("thumb_url")
    private String thumbUrl;

    @Expose
    @SerializedName("button_text")
    private String buttonText;

    @Expose
    @SerializedName( "action")
    private String action;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    @Expose
    @SerializedName("category")
    private Category category;

    public static final Creator<NudgeCategory> CREATOR = new Creator<NudgeCategory>() {
        @Override
        public NudgeCategory createFromParcel(Parcel in) {
            return new NudgeCategory(in);
        }

        @Override
        public NudgeCategory[] newArray(int size) {
            return new NudgeCategory[size];
        }
    };

    public NudgeCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NudgeCategory{" +
                "thumbUrl='" + thumbUrl + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", url='" + action + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(buttonText);
        dest.writeString(action);
        dest.writeString(iconUrl);
        dest.writeString(backgroundColor);
        // writeValue on a Parcelable writes a type tag and the class name. That is why the reader
        // passes Category's class loader, and a null category round-trips as null.
        dest.writeValue(category);
    }

    /**
     * The reads must follow writeToParcel's order exactly: the five strings, then the category.
     */
    protected NudgeCategory(Parcel in) {
        thumbUrl = in.readString();
        buttonText = in.readString();
        action = in.readString();
        iconUrl = in.readString();
        backgroundColor = in.readString();
        category = (Category) in.readValue(Category.class.getClassLoader());
    }
}
