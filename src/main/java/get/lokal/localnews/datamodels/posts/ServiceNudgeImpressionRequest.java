/*
 * Carries one string of nudge impression data, read from or written to JSON under the key
 * "nudge_impression_data", and passable between Android components as a Parcel.
 */
package get.lokal.localnews.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceNudgeImpressionRequest implements Parcelable {

    @Expose
    @SerializedName("nudge_impression_data")
    private String nudgeImpressionData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null string is written and read back as
        // null.
        dest.writeValue(this.nudgeImpressionData);
    }

    protected ServiceNudgeImpressionRequest(Parcel in) {
        // The cast is to String because writeToParcel writes only this one string or null.
        this.nudgeImpressionData = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServiceNudgeImpressionRequest> CREATOR = new Parcelable.Creator<ServiceNudgeImpressionRequest>() {
        @Override
        public ServiceNudgeImpressionRequest createFromParcel(Parcel source) {
            return new ServiceNudgeImpressionRequest(source);
        }

        @Override
        public ServiceNudgeImpressionRequest[] newArray(int size) {
            return new ServiceNudgeImpressionRequest[size];
        }
    };
}
