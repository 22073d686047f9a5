/*
 * Carries one reason option for community feedback, filled from JSON by Gson through the exposed
 * fields and passed between Android components as a Parcelable. The selected flag is local state:
 * it is not part of the JSON mapping, but it does travel through the parcel along with the other
 * five fields.
 */
package lokal.libraries.common.api.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommunityFeedbackReason implements Parcelable {

  @SerializedName("id")
  @Expose
  private int id;
  @SerializedName("type")
  @Expose
  private int type;
  @SerializedName("text")
  @Expose
  private String text;
  @SerializedName("title")
  @Expose
  private String title;
  @SerializedName("is_text_input_mandatory")
  @Expose
  private boolean isTextInputMandatory;
  /**
   * Starts false and is never read from JSON; a copy rebuilt from a parcel keeps whatever value
   * was written.
   */
  private boolean selected = false;

  public CommunityFeedbackReason() {}

  public int getId() {
    return id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each field is written boxed through writeValue, so the reading constructor must unbox them
    // in exactly this order and with matching types.
    dest.writeValue(this.id);
    dest.writeValue(this.type);
    dest.writeValue(this.text);
    dest.writeValue(this.title);
    dest.writeValue(this.isTextInputMandatory);
    dest.writeValue(this.selected);
  }

  protected CommunityFeedbackReason(Parcel in) {
    this.id = (int) in.readValue(int.class.getClassLoader());
    this.type = (int) in.readValue(int.class.getClassLoader());
    this.text = (String) in.readValue(String.class.getClassLoader());
    this.title = (String) in.readValue(String.class.getClassLoader());
    this.isTextInputMandatory = (boolean) in.readValue(boolean.class.getClassLoader());
    this.selected = (boolean) in.readValue(boolean.class.getClassLoader());
  }

  public static final Creator<CommunityFeedbackReason> CREATOR =
      new Creator<CommunityFeedbackReason>() {
        @Override
        public CommunityFeedbackReason createFromParcel(Parcel source) {
          return new CommunityFeedbackReason(source);
        }

        @Override
        public CommunityFeedbackReason[] newArray(int size) {
          return new CommunityFeedbackReason[size];
        }
      };

  public String getText() {
    return text;
  }
}
