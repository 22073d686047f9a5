/*
 * Holds one submission attachment that Gson reads from JSON through the snake_case names on its
 * fields, and carries it between Android components as a Parcelable. The Parcel constructor reads
 * the fields back in exactly the order writeToParcel writes them, so the two methods must change
 * together. Equality, hashing and the text form cover only id, type, file, contentUri, streamUrl,
 * durationString, sizeString and thumbUrl.
 */
package lokal.libraries.common.api.datamodels.submission;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Attachment implements Parcelable {

    /**
     * Parcelled last, after signedUrl, and left out of equals, hashCode and toString.
     */
    @Expose
    @SerializedName("retry_upload")
    private boolean retryUpload;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("file")
    private String file;
    @Expose
    @SerializedName("content_uri")
    private String contentUri;
    @Expose
    @SerializedName("stream_url")
    private String streamUrl;
    @Expose
    @SerializedName("duration_string")
    private String durationString;
    @Expose
    @SerializedName("size_string")
    private String sizeString;
    @Expose
    @SerializedName("thumb_url")
    private String thumbUrl;

    @Expose
    @SerializedName("file_extension")
    private String fileExtension;

    /**
     * SignedUrlDetails is itself Parcelable, so writeValue and readValue carry it through its own
     * CREATOR, and a null value round-trips as null.
     */
    @Expose
    @SerializedName("signed_url")
    private SignedUrlDetails signedUrl;

    public Attachment() {
    }

    /**
     * Reads each value in the order writeToParcel wrote it, and reordering either side shifts
     * every later field. The int and boolean casts unbox values that writeValue stored boxed. They
     * hold because id and retryUpload are primitives and are never written as null.
     */
    protected Attachment(Parcel in) {
        this.id = ((int) in.readValue((int.class.getClassLoader())));
        this.file = ((String) in.readValue((String.class.getClassLoader())));
        this.contentUri = ((String) in.readValue((String.class.getClassLoader())));
        this.streamUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.durationString = ((String) in.readValue((String.class.getClassLoader())));
        this.sizeString = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.thumbUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.fileExtension = ((String) in.readValue((String.class.getClassLoader())));
        this.signedUrl = ((SignedUrlDetails) in.readValue((SignedUrlDetails.class.getClassLoader())));
        this.retryUpload = ((boolean) in.readValue((boolean.class.getClassLoader())));
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getFile() {
        return file;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public SignedUrlDetails getSignedUrl() {
        return signedUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return whether a file path is set
     */
    public boolean hasFile() {
        // TextUtils.isEmpty treats both null and a zero-length path as unset, so either one makes
        // this return false.
        return !TextUtils.isEmpty(getFile());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Attachment)) {
            return false;
        }
        Attachment rhs = ((Attachment) o);
        // Compares eight fields. Because fileExtension, signedUrl and retryUpload are not
        // compared, two attachments that differ only in those fields are equal.
        return new EqualsBuilder().append(this.id, rhs.id).append(this.contentUri, rhs.contentUri).append(this.file, rhs.file).append(this.streamUrl, rhs.streamUrl).append(this.durationString, rhs.durationString).append(this.sizeString, rhs.sizeString).append(this.type, rhs.type).append(this.thumbUrl, rhs.thumbUrl).isEquals();
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal attachments always share a
        // hash.
        return new HashCodeBuilder().append(this.id).append(this.contentUri).append(this.file).append(this.streamUrl).append(this.durationString).append(this.sizeString).append(this.type).append(this.thumbUrl).toHashCode();
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", this.id).append("type", this.type).append("file", this.file).append("contentUri", this.contentUri).append("streamUrl", this.streamUrl).append("durationString", this.durationString).append("sizeString", this.sizeString).append("thumbUrl", this.thumbUrl).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor depends on: id, file, contentUri,
        // streamUrl, durationString, sizeString, type, thumbUrl, fileExtension, signedUrl,
        // retryUpload.
        dest.writeValue(this.id);
        dest.writeValue(this.file);
        dest.writeValue(this.contentUri);
        dest.writeValue(this.streamUrl);
        dest.writeValue(this.durationString);
        dest.writeValue(this.sizeString);
        dest.writeValue(this.type);
        dest.writeValue(this.thumbUrl);
        dest.writeValue(this.fileExtension);
        dest.writeValue(this.signedUrl);
        dest.writeValue(this.retryUpload);
    }

    /**
     * Android calls this to rebuild attachments from a Parcel, either one at a time or as an array
     * of the requested size.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
