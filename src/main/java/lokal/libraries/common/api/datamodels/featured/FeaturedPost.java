/*
 * Describes one featured post parsed by Gson, with an id, title, image, URI, button text, link
 * type and an attached Category. It also carries type and whichKind values that are parsed,
 * parceled and compared but have no getters. Parcel support writes primitives and strings in a
 * fixed order and nests the Category as its own Parcelable, so writeToParcel and the Parcel
 * constructor must change together. equals and hashCode use the same nine fields, so equal posts
 * always get equal hash codes.
 */
package lokal.libraries.common.api.datamodels.featured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.categories.Category;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class FeaturedPost implements Parcelable {
    /**
     * Stored as postId but read from the JSON key id, and getId and toString also present it under
     * the name id.
     */
    @Expose
    @SerializedName("id")
    private int postId;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("which_kind")
    private int whichKind;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("uri")
    private String uri;

    @Expose
    @SerializedName("button_text")
    private String buttonText;

    /**
     * Nested Category object that travels through the parcel with writeParcelable, which also
     * carries a null value through as null.
     */
    @Expose
    @SerializedName("custom_obj")
    private Category customObj;

    @Expose
    @SerializedName("link_type")
    private int linkType;

    public static final Creator<FeaturedPost> CREATOR = new Creator<FeaturedPost>() {
        @Override
        public FeaturedPost createFromParcel(Parcel in) {
            return new FeaturedPost(in);
        }

        @Override
        public FeaturedPost[] newArray(int size) {
            return new FeaturedPost[size];
        }
    };

    public FeaturedPost() {}

    /**
     *
     * @return
     * The id
     */
    public int getId() {
        return postId;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @return
     * The uri
     */
    public String getUri() {
        return uri;
    }

    /**
     *
     * @return
     * The buttonText
     */
    public String getButtonText() {
        return buttonText;
    }

    /**
     *
     * @return
     * The customObj
     */
    public Category getCustomObj() {
        return customObj;
    }

    /**
     *
     * @return
     * The linkType
     */
    public int getLinkType() {
        return linkType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(postId);
        dest.writeInt(type);
        dest.writeInt(whichKind);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(uri);
        // linkType is written before buttonText here, not in declaration order. The Parcel
        // constructor reads them in this same order, and changing only one side would misalign
        // every field read after it.
        dest.writeInt(linkType);
        dest.writeString(buttonText);
        // The Category is written through its own writeToParcel, and the flags are passed to it
        // unchanged.
        dest.writeParcelable(customObj, flags);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof FeaturedPost))
            return false;
        FeaturedPost other = (FeaturedPost) obj;
        return new EqualsBuilder().append(postId, other.postId).append(title, other.title).append(image, other.image).append(type, other.type).append(uri, other.uri).append(whichKind, other.whichKind).append(buttonText, other.buttonText).append(linkType, other.linkType).append(customObj, other.customObj).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(postId).append(title).append(image).append(type).append(uri).append(whichKind).append(buttonText).append(linkType).append(customObj).toHashCode();
    }

    @Override
    public String toString() {
        // The labels follow the JSON names button_text and link_type and call customObj category,
        // which only affects log and debug output.
        return new ToStringBuilder(this).append("id", postId).append("type", type).append("whichKind", whichKind).append("title", title).append("image", image).append("uri", uri).append("button_text",buttonText).append("link_type", linkType).append("category", customObj).toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The Category class loader lets
     * readParcelable find the Category creator.
     */
    protected FeaturedPost(Parcel in) {
        postId = in.readInt();
        type = in.readInt();
        whichKind = in.readInt();
        title = in.readString();
        image = in.readString();
        uri = in.readString();
        linkType = in.readInt();
        buttonText = in.readString();
        customObj = in.readParcelable(Category.class.getClassLoader());
    }
}
