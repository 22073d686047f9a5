/*
 * Holds a url, a JSON object of fields and a face detection url that Gson maps from JSON, and
 * parcels them. The JSON object is turned into its text on write and parsed back on read, so a
 * null or unparseable fields value comes back as null.
 */
package lokal.libraries.common.api.datamodels.submission;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.annotations.SerializedName;

public class SignedUrlDetails implements Parcelable {

    @SerializedName("url")
    private String url;
    @SerializedName("fields")
    private JsonObject fields;

    @SerializedName("face_detection_url")
    private String faceDetectionUrl;

    public SignedUrlDetails() {
    }

    protected SignedUrlDetails(Parcel in) {
        this.url = ((String) in.readValue((String.class.getClassLoader())));

        // The fields object is parcelled as its JSON text
        String value = (String) in.readValue((String.class.getClassLoader()));

        try {
            // A null or empty string reaches the parser as "", which yields no JSON object. The
            // catch then sets fields to null, and it does the same for any malformed text.
            this.fields = JsonParser.parseString(TextUtils.isEmpty(value) ? "" : value).getAsJsonObject();
        } catch (Exception ignore) {
            this.fields = null;
        }

        // Read last, to match the last value writeToParcel writes.
        this.faceDetectionUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public JsonObject getFields() {
        return fields;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.url);
        // A null fields object is written as empty text, which the reading constructor turns back
        // into null.
        String jsonString = this.fields == null ? "" : this.fields.toString();
        dest.writeValue(TextUtils.isEmpty(jsonString) ? "" : jsonString);
        dest.writeValue(this.faceDetectionUrl);
    }

    public static final Creator<SignedUrlDetails> CREATOR = new Creator<SignedUrlDetails>() {
        @Override
        public SignedUrlDetails createFromParcel(Parcel source) {
            return new SignedUrlDetails(source);
        }

        @Override
        public SignedUrlDetails[] newArray(int size) {
            return new SignedUrlDetails[size];
        }
    };
}
