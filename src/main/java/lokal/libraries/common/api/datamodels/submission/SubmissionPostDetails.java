package lokal.libraries.common.api.datamodels.submission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import k8.a_2;
import k8.c_2;

import lokal.libraries.common.api.datamodels.posts.Reporter;

/**
 * Post details for a submission, parcelled field by field in a fixed order.
 */
public class SubmissionPostDetails implements Parcelable {

    @a_2
    @c_2("id")
    private int id;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("views")
    private int views;
    @a_2
    @c_2("num_likes")
    private int numLikes;
    @a_2
    @c_2("num_dislikes")
    private int numDislikes;
    @a_2
    @c_2("num_comments")
    private int numComments;
    @a_2
    @c_2("fb_shares")
    private int fbShares;
    @a_2
    @c_2("shares")
    private int shares;
    @a_2
    @c_2("is_liked")
    private int isLiked;

    @a_2
    @c_2("sub_reporters")
    private List<Reporter> subReporters = new ArrayList<>();
    @a_2
    @c_2("status")
    private int status;

    public SubmissionPostDetails() {
    }


    protected SubmissionPostDetails(Parcel in) {
        // Every int is read back by unboxing, so a null at any position throws.
        this.id = ((int) in.readValue((int.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.views = ((int) in.readValue((int.class.getClassLoader())));
        this.numLikes = ((int) in.readValue((int.class.getClassLoader())));
        this.numDislikes = ((int) in.readValue((int.class.getClassLoader())));
        this.numComments = ((int) in.readValue((int.class.getClassLoader())));
        this.fbShares = ((int) in.readValue((int.class.getClassLoader())));
        this.shares = ((int) in.readValue((int.class.getClassLoader())));
        this.isLiked = ((int) in.readValue((int.class.getClassLoader())));
        // Appends into the existing list; its order against the scalar fields must match
        // writeToParcel.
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
        // Sits between isLiked and status in the parcel; moving it here without moving the
        // matching readList breaks decoding of status.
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
