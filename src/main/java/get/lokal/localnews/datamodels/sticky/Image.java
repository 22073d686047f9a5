/*
 * Describes one image of a sticky notification, parsed from JSON with a full image URL, a
 * thumbnail URL and a caption of any JSON type, and passable as a Parcel. Equality, hashing and
 * the parcel format cover all three fields.
 */
package get.lokal.localnews.datamodels.sticky;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Image implements Parcelable {

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("thumb_url")
    private String thumbUrl;

    /**
     * Declared as Object because the caption's JSON shape is not fixed; Gson fills it with
     * whatever it parses, such as a string or a map.
     */
    @Expose
    @SerializedName("caption")
    private Object caption;


    // Returns the thumbnail URL.
    public String getImage() {
        return thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (!(o instanceof Image)) {
            return false;
        }

        Image rhs = ((Image) o);
        return new EqualsBuilder().append(thumbUrl, rhs.thumbUrl)
                .append(image, rhs.image)
                .append(caption, rhs.caption).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(thumbUrl).append(image).append(caption).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("image", image)
                .append("thumbUrl", thumbUrl)
                .append("caption", caption).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.image);
        dest.writeValue(this.thumbUrl);
        // writeValue accepts only types Parcel knows how to write, so the caption must be null, a
        // string, a number, a map, a list or another such type.
        dest.writeValue(this.caption);
    }

    public Image() {
    }

    protected Image(Parcel in) {
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.thumbUrl = (String) in.readValue(String.class.getClassLoader());
        // Read in the same order as written; the caption is left uncast because its type varies.
        this.caption = in.readValue(Object.class.getClassLoader());
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
