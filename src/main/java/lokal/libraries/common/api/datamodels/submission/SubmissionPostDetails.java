/*
 * Carries a submission's post details, mapped from JSON by Gson and passed between components as a
 * Parcelable. The details are an id, a title, a status, counters for views, likes, dislikes,
 * comments and shares, an int isLiked and a list of Reporter entries. Reading and writing the
 * Parcel must follow the same field order. The reporter list sits between isLiked and status and
 * uses the list calls instead of writeValue.
 */
package lokal.libraries.common.api.datamodels.submission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.posts.Reporter;

public class SubmissionPostDetails implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("views")
    private int views;
    @Expose
    @SerializedName("num_likes")
    private int numLikes;
    @Expose
    @SerializedName("num_dislikes")
    private int numDislikes;
    @Expose
    @SerializedName("num_comments")
    private int numComments;
    @Expose
    @SerializedName("fb_shares")
    private int fbShares;
    @Expose
    @SerializedName("shares")
    private int shares;
    @Expose
    @SerializedName("is_liked")
    private int isLiked;

    /**
     * Initialised here so the list already exists when the Parcel constructor calls readList into
     * it. Gson overwrites it when the JSON carries sub_reporters.
     */
    @Expose
    @SerializedName("sub_reporters")
    private List<Reporter> subReporters = new ArrayList<>();
    @Expose
    @SerializedName("status")
    private int status;

    public SubmissionPostDetails() {
    }


    protected SubmissionPostDetails(Parcel in) {
        // Each int was written boxed by writeValue, so readValue returns an Integer that the cast
        // unboxes. The sequence must stay identical to writeToParcel, or values land in the wrong
        // fields.
        this.id = ((int) in.readValue((int.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.views = ((int) in.readValue((int.class.getClassLoader())));
        this.numLikes = ((int) in.readValue((int.class.getClassLoader())));
        this.numDislikes = ((int) in.readValue((int.class.getClassLoader())));
        this.numComments = ((int) in.readValue((int.class.getClassLoader())));
        this.fbShares = ((int) in.readValue((int.class.getClassLoader())));
        this.shares = ((int) in.readValue((int.class.getClassLoader())));
        this.isLiked = ((int) in.readValue((int.class.getClassLoader())));
        // readList appends into the existing list and uses Reporter's class loader to resolve the
        // elements that writeList stored. On a new object the list starts empty, so it ends up
        // holding just the parcelled entries.
        in.readList(this.subReporters, (Reporter.class.getClassLoader()));
        this.status = ((int) in.readValue((int.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.title);
        dest.writeValue(this.views);
        dest.writeValue(this.numLikes);
        dest.writeValue(this.numDislikes);
        dest.writeValue(this.numComments);
        dest.writeValue(this.fbShares);
        dest.writeValue(this.shares);
        dest.writeValue(this.isLiked);
        // writeList records the element count before the elements, which tells readList how many
        // to read back before status.
        dest.writeList(this.subReporters);
        dest.writeValue(this.status);
    }

    public static final Creator<SubmissionPostDetails> CREATOR = new Creator<SubmissionPostDetails>() {
        @Override
        public SubmissionPostDetails createFromParcel(Parcel source) {
            return new SubmissionPostDetails(source);
        }

        @Override
        public SubmissionPostDetails[] newArray(int size) {
            return new SubmissionPostDetails[size];
        }
    };
}
