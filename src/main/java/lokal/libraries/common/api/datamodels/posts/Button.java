/*
 * A text-and-action pair read from JSON and passed in parcels, with value equality over both
 * fields. Each field is written with writeValue, which tags the entry with its type, so readValue
 * returns a String or null that is then cast back.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Class that describes Button
 */
public class Button implements Parcelable {

  /**
   * Button text
   */
  @Expose
  @SerializedName("text")
  private String text;

  /**
   * Button action
   */
  @Expose
  @SerializedName("action")
  private String action;

  public Button() {
  }

  /**
   * Button JSON representation parcel read constructor
   * @param in Parcel to construct Button from
   */
  protected Button(Parcel in) {
    // readValue decodes the value from the type tag stored in the parcel, and strings need no
    // class loader, so the loader argument plays no part here. A null text written by writeValue
    // reads back as null.
    text = (String) in.readValue(int.class.getClassLoader());
    action = (String) in.readValue(String.class.getClassLoader());
  }

  /**
   * Creator to create Button from Parcel
   */
  public static final Creator<Button> CREATOR = new Creator<Button>() {
    @Override
    public Button createFromParcel(Parcel in) {
      return new Button(in);
    }

    @Override
    public Button[] newArray(int size) {
      return new Button[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof Button))
      return false;
    Button rhs = (Button) o;
    // Equality compares text and then action, with EqualsBuilder treating two nulls as equal.
    // hashCode uses the same two fields, so buttons that are equal also hash equally.
    return new EqualsBuilder()
        .append(text, rhs.text)
        .append(action, rhs.action).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder()
        .append(text)
        .append(action).toHashCode();
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("text", text).append("action", action).toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(text);
    dest.writeValue(action);
  }
}
