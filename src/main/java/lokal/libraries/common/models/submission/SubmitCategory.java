/*
 * Describes a submission category with a name, an optional icon bitmap, an id, and label,
 * description, tag, URL and order fields, and passes it between components as a Parcelable. The
 * constructors set only the name, icon and id. The other fields are package-private and keep their
 * defaults unless code in the same package assigns them. Every field is written with writeValue,
 * which tags each entry with its type, and read back with readValue in the same order.
 */
package lokal.libraries.common.models.submission;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class SubmitCategory implements Parcelable {
    String categoryName;
    Bitmap categoryIcon;
    int categoryId;
    String categoryLabel;
    String categoryDescription;
    String categoryTag;
    String categoryUrl;
    int categoryOrder;

    public SubmitCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * categoryId arrives as an Integer and is unboxed into the int field, so passing null throws a
     * NullPointerException here.
     */
    public SubmitCategory(String categoryName, Bitmap categoryIcon, Integer categoryId) {
        this.categoryName = categoryName;
        this.categoryIcon = categoryIcon;
        this.categoryId = categoryId;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SubmitCategory{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryIcon=" + categoryIcon +
                ", categoryId=" + categoryId +
                ", categoryLabel='" + categoryLabel + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.categoryName);
        dest.writeValue(this.categoryIcon);
        // The int fields go through writeValue boxed as Integer, so the matching reads must cast
        // the returned object back to int.
        dest.writeValue(this.categoryId);
        dest.writeValue(this.categoryLabel);
        dest.writeValue(this.categoryDescription);
        dest.writeValue(this.categoryTag);
        dest.writeValue(this.categoryUrl);
        dest.writeValue(this.categoryOrder);
    }

    /**
     * Reads the eight values in exactly the order writeToParcel wrote them; a mismatch would cast
     * the wrong object and throw ClassCastException.
     */
    protected SubmitCategory(Parcel in) {
        this.categoryName = (String) in.readValue(String.class.getClassLoader());
        this.categoryIcon = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        this.categoryId = (int) in.readValue(int.class.getClassLoader());
        this.categoryLabel = (String) in.readValue(String.class.getClassLoader());
        this.categoryDescription = (String) in.readValue(String.class.getClassLoader());
        this.categoryTag = (String) in.readValue(String.class.getClassLoader());
        this.categoryUrl = (String) in.readValue(String.class.getClassLoader());
        this.categoryOrder = (int) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<SubmitCategory> CREATOR = new Creator<SubmitCategory>() {
        @Override
        public SubmitCategory createFromParcel(Parcel in) {
            return new SubmitCategory(in);
        }

        @Override
        public SubmitCategory[] newArray(int size) {
            return new SubmitCategory[size];
        }
    };
}
