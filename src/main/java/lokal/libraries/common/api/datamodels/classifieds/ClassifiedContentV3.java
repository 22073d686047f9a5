/*
 * Holds the list of classified content items that Gson reads from the JSON key "V3". It carries
 * that list across Android Parcels as a typed list of ClassifiedContentData, so writeToParcel and
 * the Parcel constructor must agree on that one entry.
 */
package lokal.libraries.common.api.datamodels.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClassifiedContentV3 implements Parcelable {

    @SerializedName("V3")
    private List<ClassifiedContentData> contents = new ArrayList<>();

    protected ClassifiedContentV3(Parcel in) {
        // Reads back the list that writeToParcel wrote. A null list written there comes back as
        // null here, not as an empty list.
        contents = in.createTypedArrayList(ClassifiedContentData.CREATOR);
    }

    public List<ClassifiedContentData> getContents() {
        return contents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(contents);
    }

    public static final Creator<ClassifiedContentV3> CREATOR = new Creator<ClassifiedContentV3>() {
        @Override
        public ClassifiedContentV3 createFromParcel(Parcel in) {
            return new ClassifiedContentV3(in);
        }

        @Override
        public ClassifiedContentV3[] newArray(int size) {
            return new ClassifiedContentV3[size];
        }
    };
}
