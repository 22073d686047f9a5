/*
 * Holds one page of feedback options that Gson fills from the count, next, previous and results
 * keys, and lets that page travel between Android components as a Parcelable. Only the count and
 * the option list are put into a parcel. The options are written with writeTypedList and rebuilt
 * through the FeedbackOption creator, which in turn rebuilds each option's children.
 */
package lokal.libraries.common.models.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackData implements Parcelable {
    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("next")
    private Object next;

    @Expose
    @SerializedName("previous")
    private Object previous;

    @Expose
    @SerializedName("results")
    private List<FeedbackOption> options = new ArrayList<>();

    /**
     * Reads in the same order writeToParcel writes, the count int first and then the typed option
     * list; next and previous are not read, so they stay null after unparcelling.
     */
    protected FeedbackData(Parcel in) {
        count = in.readInt();
        options = in.createTypedArrayList(FeedbackOption.CREATOR);
    }

    public List<FeedbackOption> getOptions() {
        return options;
    }

    public static final Creator<FeedbackData> CREATOR = new Creator<FeedbackData>() {
        @Override
        public FeedbackData createFromParcel(Parcel in) {
            return new FeedbackData(in);
        }

        @Override
        public FeedbackData[] newArray(int size) {
            return new FeedbackData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FeedbackData{" +
                "count=" + count +
                ", next=" + next +
                ", previous=" + previous +
                ", options=" + options +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeTypedList(options);
    }
}
