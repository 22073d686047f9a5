/*
 * A Parcelable value that carries one filter selection between Android components: a filter type
 * together with either a selected flag or a count of selected items, plus an option id and title.
 * The two public constructors each set the type and one of those two forms, and leave the other
 * fields at their defaults. The parcel constructor restores all five fields by reading them in the
 * same order that writeToParcel writes them.
 */
package lokal.libraries.common.api.datamodels.matrimony;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterPayload implements Parcelable {
    int type;
    boolean selected;

    private int selectedOptionId;
    int selectedItemsCount;
    private String selectedOptionTitle;

    public int getSelectedItemsCount() {
        return selectedItemsCount;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public static final Creator<FilterPayload> CREATOR = new Creator<FilterPayload>() {
        @Override
        public FilterPayload createFromParcel(Parcel in) {
            return new FilterPayload(in);
        }

        @Override
        public FilterPayload[] newArray(int size) {
            return new FilterPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MatrimonyFilterPayload{" +
                "selectedOptionId=" + selectedOptionId +
                ", selectedOptionTitle='" + selectedOptionTitle + '\'' +
                ", type=" + type +
                ", selected=" + selected +
                ", selectedItemsCount=" + selectedItemsCount +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (option id, item count, title, type, selected) must match the read
        // order in FilterPayload(Parcel) exactly; swapping two writes would hand each field the
        // other's value.
        dest.writeInt(selectedOptionId);
        dest.writeInt(selectedItemsCount);
        dest.writeString(selectedOptionTitle);
        dest.writeInt(type);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public FilterPayload(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    /**
     * The count form of the payload: for example, new FilterPayload(3, 2) gives type 3 and two
     * selected items, and leaves selected false.
     */
    public FilterPayload(int type, int selectedItemsCount) {
        this.type = type;
        this.selectedItemsCount = selectedItemsCount;
    }

    public FilterPayload() {
    }

    protected FilterPayload(Parcel in) {
        this.selectedOptionId = in.readInt();
        this.selectedItemsCount = in.readInt();
        this.selectedOptionTitle = in.readString();
        this.type = in.readInt();
        this.selected = in.readByte() != 0;
    }
}
