/*
 * Models one feedback option: an id, a title and a list of child options, all filled by Gson from
 * the exposed keys, plus a selected flag and a view type held only on the client. Every field goes
 * into the parcel, selected and viewType included, so a selection made on one side is still there
 * after the option is passed on. The children list is parcelled as a typed list through the
 * FeedbackOptionChildren creator.
 */
package lokal.libraries.common.models.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackOption implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Has no Gson annotations and starts false; it changes only through setSelected and is
     * parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean selected;

    @Expose
    @SerializedName("children")
    private List<FeedbackOptionChildren> children = new ArrayList<>();

    private int viewType = 0;

    public List<FeedbackOptionChildren> getChildren() {
        return children;
    }

    /**
     * The field order here must match writeToParcel exactly: id, title, selected byte, viewType,
     * then children. Reordering either side shifts every later read.
     */
    protected FeedbackOption(Parcel in) {
        id = in.readInt();
        title = in.readString();
        selected = in.readByte() != 0;
        viewType = in.readInt();
        children = in.createTypedArrayList(FeedbackOptionChildren.CREATOR);
    }

    public FeedbackOption() {}


    public static final Creator<FeedbackOption> CREATOR = new Creator<FeedbackOption>() {
        @Override
        public FeedbackOption createFromParcel(Parcel in) {
            return new FeedbackOption(in);
        }

        @Override
        public FeedbackOption[] newArray(int size) {
            return new FeedbackOption[size];
        }
    };

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "FeedbackOption{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isSelected=" + selected +
                ", viewType=" + viewType +
                ", options=" + children +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(viewType);
        dest.writeTypedList(children);
    }
}
