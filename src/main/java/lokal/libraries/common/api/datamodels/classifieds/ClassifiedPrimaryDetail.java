/*
 * Describes one classified listing's main details as twelve nullable strings that Gson fills from
 * JSON. Six are job fields (place, salary, qualification, experience, fee, job type) and six are
 * display fields (id, icon URL, title, subtitle, description, label). Only getters exist, so an
 * instance is not changed after parsing. It moves between components through the matching pair of
 * writeToParcel and the Parcel constructor.
 */
package lokal.libraries.common.api.datamodels.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClassifiedPrimaryDetail implements Parcelable {

    @SerializedName("Place")
    private String place;

    @SerializedName("Salary")
    private String salary;

    @SerializedName("Qualification")
    private String qualification;

    @SerializedName("Experience")
    private String experience;

    /**
     * The JSON key "Fees_Charged" is stored under the name applicationFee, and getApplicationFee
     * returns it.
     */
    @SerializedName("Fees_Charged")
    private String applicationFee;

    @SerializedName("Job_Type")
    private String jobType;

    // The summary block that ClassifiedAdapter2's card shows under the title.
    @SerializedName("id")
    private String id;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("description")
    private String description;

    @SerializedName("label")
    private String label;

    /**
     * Gson uses a no-argument constructor when one exists, then sets the fields by reflection.
     */
    public ClassifiedPrimaryDetail() {
    }

    public String getExperience() {
        return experience;
    }

    public String getApplicationFee() {
        return applicationFee;
    }

    public String getJobType() {
        return jobType;
    }

    public String getPlace() {
        return place;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSalary() {
        return salary;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }


    /**
     * Prints only the six job fields, under the label ClassifiedContent. The id, icon URL and
     * display texts are not included.
     */
    @Override
    public String toString() {
        return "ClassifiedContent{" +
                "place='" + place + '\'' +
                ", salary='" + salary + '\'' +
                ", qualification='" + qualification + '\'' +
                ", experience ='" + experience + '\'' +
                ", applicationFee='" + applicationFee + '\'' +
                ", jobType='" + jobType + '\'' +
                '}';
    }

    /**
     * Writes all twelve fields as strings, nulls included, in a fixed order: job fields first,
     * then display fields. The Parcel constructor reads them back in exactly this order. A field
     * added, removed or moved here must change the same way there, or every later value shifts
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.place);
        dest.writeString(this.salary);
        dest.writeString(this.qualification);
        dest.writeString(this.experience);
        dest.writeString(this.applicationFee);
        dest.writeString(this.jobType);
        dest.writeString(this.id);
        dest.writeString(this.iconUrl);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.label);
    }

    /**
     * Mirrors writeToParcel with one read per field. A string written as null reads back as null.
     */
    protected ClassifiedPrimaryDetail(Parcel in) {
        this.place = in.readString();
        this.salary = in.readString();
        this.qualification = in.readString();
        this.experience = in.readString();
        this.applicationFee = in.readString();
        this.jobType = in.readString();
        this.id = in.readString();
        this.iconUrl = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<ClassifiedPrimaryDetail> CREATOR = new Parcelable.Creator<ClassifiedPrimaryDetail>() {
        @Override
        public ClassifiedPrimaryDetail createFromParcel(Parcel source) {
            return new ClassifiedPrimaryDetail(source);
        }

        @Override
        public ClassifiedPrimaryDetail[] newArray(int size) {
            return new ClassifiedPrimaryDetail[size];
        }
    };
}
