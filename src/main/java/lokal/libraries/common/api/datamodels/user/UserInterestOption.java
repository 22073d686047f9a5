/*
 * Represents one interest option with an id, name, thumbnail URL and selected flag, filled by Gson
 * and passed as a Parcelable. Of its fields, only selected has a setter, so only it changes
 * through the public methods after construction. Both Parcel directions use the order id, name,
 * thumbUrl, selected.
 */
package lokal.libraries.common.api.datamodels.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInterestOption implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("thumb_url")
    private String thumbUrl;

    /**
     * writeValue stores this as a boxed Boolean and the reading constructor unboxes it, so the
     * choice survives a round trip.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;


    public UserInterestOption() {
    }

    /**
     * The order here must equal writeToParcel's. A mismatch would cast a value of the wrong type
     * and throw a ClassCastException.
     */
    protected UserInterestOption(Parcel in) {
        this.id = ((int) in.readValue((int.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.thumbUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.selected = ((boolean) in.readValue((boolean.class.getClassLoader())));
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.name);
        dest.writeValue(this.thumbUrl);
        dest.writeValue(this.selected);
    }

    public static final Creator<UserInterestOption> CREATOR = new Creator<UserInterestOption>() {
        @Override
        public UserInterestOption createFromParcel(Parcel source) {
            return new UserInterestOption(source);
        }

        @Override
        public UserInterestOption[] newArray(int size) {
            return new UserInterestOption[size];
        }
    };
}
