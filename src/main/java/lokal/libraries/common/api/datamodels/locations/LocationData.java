/*
 * Holds one page of locations parsed by Gson, with paging fields next, previous and count plus a
 * list of languages. Parcel support writes count, next and previous as boxed values and then the
 * two lists. The Parcel constructor reads them back in that same order, so both sides must change
 * together. Only the location list has a getter.
 */
package lokal.libraries.common.api.datamodels.locations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class LocationData implements Parcelable {

    @Expose
    @SerializedName("results")
    private List<LokalLocation> locations = new ArrayList<LokalLocation>();
    @Expose
    @SerializedName("next")
    private Object next;
    @Expose
    @SerializedName("previous")
    private Object previous;
    /**
     * Boxed Integer with no initializer, so it stays null when the JSON has no count, and
     * writeValue and readValue carry that null through the parcel.
     */
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("languages")
    private List<LokalLanguage> languages = new ArrayList<LokalLanguage>();

    public List<LokalLocation> getLocations() {
        return locations;
    }

    public static final Parcelable.Creator<LocationData> CREATOR = new Parcelable.Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return (new LocationData[size]);
        }

    };

    public LocationData() {}

    protected LocationData(Parcel in) {
        // Reading with readValue and casting to Integer keeps a null count as null instead of
        // failing on unboxing.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        next = in.readValue(Object.class.getClassLoader());
        previous = in.readValue(Object.class.getClassLoader());
        // Both lists were created by their field initializers, so readList appends into empty
        // lists. locations must be read before languages to match writeToParcel.
        in.readList(locations, LokalLocation.class.getClassLoader());
        in.readList(languages, LokalLanguage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof LocationData))
            return false;
        LocationData other = (LocationData) obj;
        return new EqualsBuilder().append(locations, other.locations).append(previous, other.previous).append(count, other.count).append(next, other.next).append(languages, other.languages).isEquals();
    }

    @Override
    public int hashCode() {
        // languages is left out here although equals compares it. The two stay consistent because
        // objects that are equal under equals still produce equal hashes.
        return new HashCodeBuilder().append(locations).append(previous).append(count).append(next).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("count", count).append("next", next).append("previous", previous).append("lokalLocations", locations).append("lokalLanguages", languages).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeValue(next);
        dest.writeValue(previous);
        dest.writeList(locations);
        dest.writeList(languages);
    }
}
