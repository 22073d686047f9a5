/*
 * Represents one submission guideline entry, with an id, icon, title and content from JSON, plus a
 * selected flag that callers toggle locally. Only the four JSON fields go into the parcel, so the
 * flag resets on every unparcelled copy.
 */
package get.lokal.localnews.datamodels.submissions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmissionGuidelineItem implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * Local state only, with no JSON annotations. A selection must be set again after items are
     * passed between components as Parcels.
     */
    private boolean selected = false;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SubmissionGuidelineItem() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, icon, title, content in that order; the Parcel constructor must read them in
        // the same order, and changing only one side mixes up the strings.
        dest.writeValue(this.id);
        dest.writeValue(this.icon);
        dest.writeValue(this.title);
        dest.writeValue(this.content);
    }

    protected SubmissionGuidelineItem(Parcel in) {
        // The cast unboxes the Integer written for id, which is why id has to be written first.
        this.id = (int) in.readValue(int.class.getClassLoader());
        this.icon = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.content = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<SubmissionGuidelineItem> CREATOR = new Creator<SubmissionGuidelineItem>() {
        @Override
        public SubmissionGuidelineItem createFromParcel(Parcel source) {
            return new SubmissionGuidelineItem(source);
        }

        @Override
        public SubmissionGuidelineItem[] newArray(int size) {
            return new SubmissionGuidelineItem[size];
        }
    };
}
