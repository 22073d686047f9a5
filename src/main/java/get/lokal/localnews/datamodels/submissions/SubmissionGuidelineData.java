/*
 * Holds a list of submission guideline items and a card value, read from JSON under "data" and
 * "card" and passable as a Parcel.
 */
package get.lokal.localnews.datamodels.submissions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmissionGuidelineData implements Parcelable {


    @Expose
    @SerializedName("data")
    private List<SubmissionGuidelineItem> data = null;

    /**
     * Defaults to -1, which stays when the JSON has no "card" key, because Gson builds this class
     * through its no-arg constructor and so keeps field initializers.
     */
    @Expose
    @SerializedName("card")
    private int card = -1;

    public int getCard() {
        return card;
    }

    public List<SubmissionGuidelineItem> getData() {
        return data;
    }


    public SubmissionGuidelineData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
        dest.writeValue(this.card);
    }

    protected SubmissionGuidelineData(Parcel in) {
        // This constructor always assigns a new list, whereas an instance built by Gson or the
        // no-arg constructor may keep data null.
        List<SubmissionGuidelineItem> dataListParcelled = new ArrayList<>();
        in.readList(dataListParcelled, SubmissionGuidelineItem.class.getClassLoader());
        this.data = dataListParcelled;
        this.card = (int) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<SubmissionGuidelineData> CREATOR = new Creator<SubmissionGuidelineData>() {
        @Override
        public SubmissionGuidelineData createFromParcel(Parcel source) {
            return new SubmissionGuidelineData(source);
        }

        @Override
        public SubmissionGuidelineData[] newArray(int size) {
            return new SubmissionGuidelineData[size];
        }
    };
}
