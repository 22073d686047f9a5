/*
 * One answer option of a poll, holding its id, title, owning poll id, vote count, image URL and
 * correct flag, parsed by Gson and passed in parcels. Every field goes through writeValue and
 * readValue, which tag each entry with its type. The parcel order is id, title, thumbUrl,
 * numVotes, poll, isCorrect, which differs from the declaration order, and both parcel methods
 * must keep to it. Equality and hashCode both cover all six fields. As a result, the same option
 * with a changed vote count or correct flag is no longer equal to its earlier copy.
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
 * Class that describes Option for post
 */
public class Option implements Parcelable {

  /**
   * Option ID
   */
  @Expose
  @SerializedName("id")
  private int id;

  /**
   * Option title
   */
  @Expose
  @SerializedName("title")
  private String title;

  /**
   * Poll ID for which the option is added
   */
  @Expose
  @SerializedName("poll")
  private int poll;

  /**
   * Number of votes for this option
   */
  @Expose
  @SerializedName("num_votes")
  private int numVotes;

  /**
   * Option image URL
   */
  @Expose
  @SerializedName("thumb_url")
  private String thumbUrl;

  /**
   * Poll correct option or not
   */
  @Expose
  @SerializedName("is_correct")
  private boolean isCorrect;

  public Option() {
  }

  /**
   * Post Option JSON representation parcel read constructor
   * @param in Parcel to construct Option from
   */
  protected Option(Parcel in) {
    // readValue returns boxed values that are unboxed on assignment. writeToParcel always writes
    // non-null boxed ints and a boolean, so these casts never meet null.
    id = (Integer) in.readValue(int.class.getClassLoader());
    title = (String) in.readValue(String.class.getClassLoader());
    // thumbUrl is read third and numVotes fourth, even though poll is declared before them. Keep
    // this order in step with writeToParcel rather than with the field list.
    thumbUrl = (String) in.readValue(String.class.getClassLoader());
    numVotes = (Integer) in.readValue(int.class.getClassLoader());
    poll = (Integer) in.readValue(int.class.getClassLoader());
    // A boolean written through writeValue comes back as a Boolean, which is unboxed into
    // isCorrect.
    isCorrect = (Boolean) in.readValue(boolean.class.getClassLoader());
  }

  /**
   * Creator to create Options from Parcel
   */
  public static final Creator<Option> CREATOR = new Creator<Option>() {
    @Override
    public Option createFromParcel(Parcel in) {
      return new Option(in);
    }

    @Override
    public Option[] newArray(int size) {
      return new Option[size];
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
    if (!(o instanceof Option))
      return false;
    Option rhs = (Option) o;
    // The comparison covers the vote count, so two copies of one option taken before and after a
    // vote are not equal.
    return new EqualsBuilder()
        .append(id, rhs.id)
        .append(title, rhs.title)
      .append(poll, rhs.poll)
      .append(numVotes, rhs.numVotes)
        .append(thumbUrl, rhs.thumbUrl)
      .append(isCorrect, rhs.isCorrect).isEquals();
  }

  @Override
  public int hashCode() {
    // Built from the same six fields that equals compares, so equal options always produce equal
    // hashes.
    return new HashCodeBuilder()
        .append(id)
        .append(title)
        .append(poll)
        .append(numVotes)
        .append(thumbUrl)
        .append(isCorrect).toHashCode();
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("id", id)
                .append("title", title)
                .append("image", thumbUrl)
                .append("numVotes", numVotes)
                .append("poll", poll)
                .append("isCorrect", isCorrect).toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match Option(Parcel) entry for entry: id, title, thumbUrl, numVotes,
    // poll, isCorrect.
    dest.writeValue(id);
    dest.writeValue(title);
    dest.writeValue(thumbUrl);
    dest.writeValue(numVotes);
    dest.writeValue(poll);
    dest.writeValue(isCorrect);
  }
}
