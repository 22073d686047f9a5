/*
 * Holds a tag that Gson reads from its exposed fields and that is passed between screens as a
 * Parcelable. localIsSelected has no Expose or SerializedName, so a Gson instance that honours
 * Expose leaves it false. The parcel still carries it, so a chip's selection survives a trip
 * through a parcel.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag of a category, post or classified feed: its id keys the tagged feed and its ads, type 0
 * marks a type tag in the chip row, and localIsSelected is the chip's selection on this device.
 */
public class Tag implements Parcelable {

  public static final Creator<Tag> CREATOR = new Creator<Tag>() {
    @Override public Tag createFromParcel(Parcel source) {
      return new Tag(source);
    }

    @Override public Tag[] newArray(int size) {
      return new Tag[size];
    }
  };

  @Expose @SerializedName("id")
  private int id;

  @Expose @SerializedName("name")
  private String name;

  @Expose @SerializedName("title")
  private String title;

  @Expose @SerializedName("type")
  private int type;

  @Expose @SerializedName("is_active")
  private boolean isActive;

  /**
   * Device-side selection state, changed only through setLocalIsSelected and false on a new tag.
   */
  private boolean localIsSelected;

  public Tag() {
  }

  /**
   * Reads in the order writeToParcel writes; the two booleans come back from single bytes, with
   * any non-zero byte as true.
   */
  protected Tag(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.title = in.readString();
    this.type = in.readInt();
    this.isActive = in.readByte() != 0;
    this.localIsSelected = in.readByte() != 0;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  public boolean isActive() {
    return isActive;
  }

  public boolean isLocalIsSelected() {
    return localIsSelected;
  }

  /**
   * The only setter, so only the selection changes after parsing.
   */
  public void setLocalIsSelected(boolean localIsSelected) {
    this.localIsSelected = localIsSelected;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.title);
    dest.writeInt(this.type);
    dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    dest.writeByte(this.localIsSelected ? (byte) 1 : (byte) 0);
  }
}
