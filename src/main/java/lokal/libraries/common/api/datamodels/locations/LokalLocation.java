/*
 * Models a location node parsed by Gson. It can nest further locations as districts,
 * constituencies and a stateObj, along with titles, locale codes, image, colour and icon strings,
 * coordinates and language configs. Parcel support writes every field except localIsSelected
 * through writeValue or writeList, and the Parcel constructor reads them back in identical order.
 * Nested locations are parceled recursively through their own writeToParcel. equals and hashCode
 * walk the same nineteen fields, including the nested locations, so comparing or hashing a deep
 * tree visits every node in it.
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

public class LokalLocation implements Parcelable {

    /**
     * Starts at -1, so an instance built by the no-arg constructor reports -1 until an id is set,
     * including when Gson parses JSON without an id key. Being an Integer sent through writeValue,
     * a null id also survives the parcel.
     */
    @Expose
    @SerializedName("id")
    private Integer locationId = -1;
    /**
     * Nested locations of the same type, which parceling, equals, hashCode and toString recurse
     * into.
     */
    @Expose
    @SerializedName("districts")
    private List<LokalLocation> districts = new ArrayList<LokalLocation>();
    @Expose
    @SerializedName("locale")
    private List<String> locale = new ArrayList<String>();
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("short_name")
    private String shortName;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("places")
    private String places;
    @Expose
    @SerializedName("type")
    private Integer type;
    @Expose
    @SerializedName("state")
    private Integer state;
    /**
     * Primitive floats, so a missing lat or long key in the JSON reads as 0.0.
     */
    @Expose
    @SerializedName("lat")
    private float lat;
    @Expose
    @SerializedName("long")
    private float longitude;
    @Expose
    @SerializedName("state_obj")
    private LokalLocation stateObj;
    /**
     * Not written to the parcel and not used by equals, hashCode or toString. A parcel round trip
     * resets it to false, and it never affects equality.
     */
    @Expose
    @SerializedName("local_is_selected")
    private boolean localIsSelected;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("redirect_to_constituency")
    private boolean redirectToConstituency;
    @SerializedName("language_configs")
    public List<SubLanguage> languageConfigs;
    @SerializedName("english_title")
    public String englishTitle;
    @Expose
    @SerializedName("constituencies")
    private List<LokalLocation> constituencies = new ArrayList<LokalLocation>();

    public LokalLocation() {}

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer id) {
        locationId = id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getLocale() {
        return locale;
    }

    public void setLocale(List<String> locales) {
        locale = locales;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public LokalLocation getStateObj() {
        return stateObj;
    }

    public static final Creator<LokalLocation> CREATOR = new Creator<LokalLocation>() {
        @Override
        public LokalLocation createFromParcel(Parcel in) {
            return new LokalLocation(in);
        }

        @Override
        public LokalLocation[] newArray(int size) {
            return new LokalLocation[size];
        }
    };

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof LokalLocation))
            return false;
        LokalLocation other = (LokalLocation) obj;
        // lat and longitude go through EqualsBuilder's float comparison. The nested lists and
        // stateObj are compared through their own equals, element by element.
        return new EqualsBuilder().append(locationId, other.locationId).append(title, other.title).append(shortName, other.shortName).append(state, other.state).append(districts, other.districts).append(locale, other.locale).append(image, other.image).append(color, other.color).append(icon, other.icon).append(places, other.places).append(type, other.type).append(lat, other.lat).append(longitude, other.longitude).append(stateObj, other.stateObj).append(message, other.message).append(redirectToConstituency, other.redirectToConstituency).append(languageConfigs, other.languageConfigs).append(englishTitle, other.englishTitle).append(constituencies, other.constituencies).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(locationId).append(title).append(shortName).append(state).append(districts).append(locale).append(image).append(color).append(icon).append(places).append(type).append(lat).append(longitude).append(stateObj).append(message).append(redirectToConstituency).append(languageConfigs).append(englishTitle).append(constituencies).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", locationId).append("lokalLocations", districts).append("locale", locale).append("title", title).append("short_name", shortName).append("image", image).append("color", color).append("icon", icon).append("places", places).append("type", type).append("state", state).append("latitude", lat).append("longitude", longitude).append("stateObj", stateObj).append("message", message).append("redirectToConstituency", redirectToConstituency).append("subLanguageConfig", languageConfigs).append("englishTitle", englishTitle).append("constituencies", constituencies).toString();
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it, and a mismatch shifts every
     * later read. The suppressed unchecked warning comes from casting readValue's untyped result
     * to List<SubLanguage>.
     */
    @SuppressWarnings("unchecked")
    protected LokalLocation(Parcel in) {
        locationId = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends into the lists the field initializers already made, so districts and
        // locale are empty, not null, before these reads fill them.
        in.readList(districts, LokalLocation.class.getClassLoader());
        in.readList(locale, String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        shortName = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        color = (String) in.readValue(String.class.getClassLoader());
        icon = (String) in.readValue(String.class.getClassLoader());
        places = (String) in.readValue(String.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        state = (Integer) in.readValue(Integer.class.getClassLoader());
        // writeValue boxed each float as a Float, so readValue returns a Float here and the cast
        // unboxes it into the primitive field.
        lat = (Float) in.readValue(Integer.class.getClassLoader());
        longitude = (Float) in.readValue(Integer.class.getClassLoader());
        // A null stateObj comes back as null. Otherwise writeValue stored it as a Parcelable, and
        // this reads it back through LokalLocation's CREATOR.
        stateObj = (LokalLocation) in.readValue(LokalLocation.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the primitive boolean as a Boolean, so the cast always matches and
        // unboxing never meets a null.
        this.redirectToConstituency = (Boolean) in.readValue(boolean.class.getClassLoader());
        // written with writeValue, so read back the same way (keeps null as null)
        languageConfigs = (List<SubLanguage>) in.readValue(LokalLocation.class.getClassLoader());
        englishTitle = (String) in.readValue(String.class.getClassLoader());
        // A new field must be added at the same position on both sides of the parcel.
        // constituencies is the last item in each.
        in.readList(constituencies, LokalLocation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirror of the Parcel constructor. writeValue keeps nulls for the boxed and String
        // fields, writeList writes the three lists, and any nested location in stateObj, districts
        // or constituencies is written by its own writeToParcel.
        dest.writeValue(locationId);
        dest.writeList(districts);
        dest.writeList(locale);
        dest.writeValue(title);
        dest.writeValue(shortName);
        dest.writeValue(image);
        dest.writeValue(color);
        dest.writeValue(icon);
        dest.writeValue(places);
        dest.writeValue(type);
        dest.writeValue(state);
        dest.writeValue(lat);
        dest.writeValue(longitude);
        dest.writeValue(stateObj);
        dest.writeValue(message);
        dest.writeValue(redirectToConstituency);
        dest.writeValue(languageConfigs);
        dest.writeValue(englishTitle);
        dest.writeList(constituencies);
    }
}
