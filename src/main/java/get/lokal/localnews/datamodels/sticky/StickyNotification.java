/*
 * Models a sticky notification from the server, with a title, id, view count, type, update time
 * and a list of images, and passes it between Android components as a Parcel. Gson fills the
 * fields by their JSON keys. The Parcel constructor reads values back in exactly the order
 * writeToParcel wrote them. Equality and hashing use every field, comparing the image lists
 * element by element through Image.equals.
 */
package get.lokal.localnews.datamodels.sticky;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class StickyNotification implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("views")
    private int views;

    /**
     * Starts as an empty list so the Parcel constructor can append to it with readList, and so
     * getImages returns a list when the JSON omits the key.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    @Expose
    @SerializedName("updated_on")
    private String updatedOn;

    @Expose
    @SerializedName("type")
    private int type;


    public List<Image> getImages() {
        // Returns the stored list itself, so changes made by callers alter this notification and
        // its equality.
        return images;
    }

    public int getType() {
        return type;
    }


    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (!(o instanceof StickyNotification)) {
            return false;
        }

        StickyNotification rhs = ((StickyNotification) o);
        return new EqualsBuilder().append(id, rhs.id)
                .append(title, rhs.title)
                .append(views, rhs.views)
                .append(images, rhs.images)
                .append(updatedOn, rhs.updatedOn)
                .append(type, rhs.type).isEquals();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(id).append(title).append(views).append(images).append(updatedOn).append(type).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("title", title)
                .append("id", id)
                .append("views", views)
                .append("type", type)
                .append("updatedOn", updatedOn)
                .append("images", images).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.title);
        // The int is boxed and written with a type tag; the matching read in the constructor casts
        // it back and unboxes it.
        dest.writeValue(this.id);
        dest.writeValue(this.views);
        dest.writeValue(this.type);
        dest.writeValue(this.updatedOn);
        dest.writeList(this.images);
    }

    public StickyNotification() {
    }

    /**
     * Reads title, id, views, type, updatedOn, then images, mirroring writeToParcel; type comes
     * before updatedOn here even though the fields are declared the other way round.
     */
    protected StickyNotification(Parcel in) {
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.id = (int) in.readValue(int.class.getClassLoader());
        this.views = (int) in.readValue(int.class.getClassLoader());
        this.type = (int) in.readValue(int.class.getClassLoader());
        this.updatedOn = (String) in.readValue(String.class.getClassLoader());
        // Appends the parcelled images to the empty list from the field initializer, using Image's
        // class loader to rebuild each element.
        in.readList(this.images, Image.class.getClassLoader());
    }

    public static final Creator<StickyNotification> CREATOR = new Creator<StickyNotification>() {
        @Override
        public StickyNotification createFromParcel(Parcel source) {
            return new StickyNotification(source);
        }

        @Override
        public StickyNotification[] newArray(int size) {
            return new StickyNotification[size];
        }
    };
}
