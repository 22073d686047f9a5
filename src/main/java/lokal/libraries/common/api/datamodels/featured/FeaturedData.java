/*
 * Holds one page of featured posts parsed by Gson from a paged response with results, count, next
 * and previous, and lets that whole page sit in a feed as a single FeedItem with fixed id, type
 * and layout values. Instances move between components through Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order: count, next and previous as boxed values,
 * then the results list. equals and hashCode both cover all four parsed fields, so equal pages
 * always hash alike.
 */
package lokal.libraries.common.api.datamodels.featured;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import app.models.FeedItem;

public class FeaturedData implements Parcelable,FeedItem {

    @Expose
    @SerializedName("results")
    private List<FeaturedPost> results = new ArrayList<FeaturedPost>();
    /**
     * next and previous pass through Parcel.writeValue, so they must hold null or a type Parcel
     * can write, such as a String.
     */
    @Expose
    @SerializedName("next")
    private Object next;
    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("previous")
    private Object previous;

    /**
     *
     * @return
     * The results
     */
    public List<FeaturedPost> getResults() {
        return results;
    }


    public static final Creator<FeaturedData> CREATOR = new Creator<FeaturedData>() {
        @Override
        public FeaturedData createFromParcel(Parcel in) {
            return new FeaturedData(in);
        }

        @Override
        public FeaturedData[] newArray(int size) {
            return new FeaturedData[size];
        }
    };

    /**
     * The feed-item getters return constants and ignore the parsed data: every instance reports id
     * 0, type 6, layout 1, a null title and an empty subtitle.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    public FeaturedData() {}

    protected FeaturedData(Parcel in) {
        // writeValue boxed the int count as an Integer, so this cast and the unboxing into the int
        // field match what writeToParcel stored.
        count = (Integer) in.readValue(int.class.getClassLoader());
        next = in.readValue(Object.class.getClassLoader());
        previous = in.readValue(Object.class.getClassLoader());
        // readList appends into the list the field initializer already created, so results is
        // empty rather than null before this call fills it.
        in.readList(results, FeaturedPost.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeValue(next);
        dest.writeValue(previous);
        dest.writeList(results);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof FeaturedData))
            return false;
        FeaturedData other = (FeaturedData) obj;
        return new EqualsBuilder().append(results, other.results).append(previous, other.previous).append(count, other.count).append(next, other.next).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(results).append(previous).append(count).append(next).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("count", count).append("next", next).append("previous", previous).append("featuredPosts", results).toString();
    }
}
