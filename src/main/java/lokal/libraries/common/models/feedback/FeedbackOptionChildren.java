/*
 * Models a child entry under a FeedbackOption, with an id and a title from Gson and a selected
 * flag held only on the client. It is parcelled as id, title and one selected byte. Its CREATOR is
 * the one FeedbackOption uses to rebuild its children list from a parcel.
 */
package lokal.libraries.common.models.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackOptionChildren implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Has no Gson annotations and starts false; it changes through setSelected and crosses a
     * parcel as a single byte.
     */
    private boolean selected;

    /**
     * Reads id, title and the selected byte in the order writeToParcel writes them, and takes any
     * nonzero byte as selected.
     */
    protected FeedbackOptionChildren(Parcel in) {
        id = in.readInt();
        title = in.readString();
        selected = in.readByte() != 0;
    }

    public FeedbackOptionChildren() {}


    public static final Creator<FeedbackOptionChildren> CREATOR = new Creator<FeedbackOptionChildren>() {
        @Override
        public FeedbackOptionChildren createFromParcel(Parcel in) {
            return new FeedbackOptionChildren(in);
        }

        @Override
        public FeedbackOptionChildren[] newArray(int size) {
            return new FeedbackOptionChildren[size];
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
        return "FeedbackOptionChildren{" +
                "id=" + id +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
