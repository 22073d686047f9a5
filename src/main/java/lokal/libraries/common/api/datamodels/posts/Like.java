package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Class, which describes Like structure
 * <p/>
 * Contains information about amount of
 * likes for a post
 */
public class Like implements Parcelable {

  /**
   * Post's id
   */
  @Expose
  @SerializedName("post_id")
  private int postId;

  /**
   * Number of likes
   */
  @Expose
  @SerializedName("likes")
  private int likes;

  /**
   * Number of dislikes
   */
  @Expose
  @SerializedName("dislikes")
  private int dislikes;

  /**
   * Value showing whether the user liked the post
   */
  @Expose
  @SerializedName("is_liked")
  private int isLiked;

  /**
   * Amount of likes, under the post
   */
  private long numLikes;


  public Like() {
  }

  /**
   * Full initialization constructor
   * @param const_postId Post's id
   * @param const_likes Number of likes
   * @param const_dislikes Number of dislikes
   * @param const_isLiked Like state of the post for the user
   */
  public Like(int const_postId, int const_likes, int const_dislikes, int const_isLiked) {
    this.postId = const_postId;
    this.likes = const_likes;
    this.dislikes = const_dislikes;
    this.isLiked = const_isLiked;
  }

  /**
   * Returns number of dislikes
   * @return number of dislikes
   */
  public int getDislikes() {
    return dislikes;
  }

  /**
   * Returns like state of the post for the user
   * @return like state of the post for the user
   */
  public int getLiked() {
    return isLiked;
  }

  /**
   * Returns number of likes
   * @return number of likes
   */
  public int getLikes() {
    return likes;
  }

  /**
   * Returns number of likes
   *
   * @return number of likes
   */
  public long getNumLikes() {
    return numLikes;
  }

  public void setLiked(int liked) {
    isLiked = liked;
  }

  /**
   * Like JSON representation parcel read constructor
   * @param in Parcel to construct Like from
   */
  protected Like(Parcel in) {
    // Each value is unboxed straight into a primitive field. A null in the parcel would throw, so
    // writeToParcel must always write boxed non-null numbers in this same order.
    postId = (Integer) in.readValue(int.class.getClassLoader());
    likes = (Integer) in.readValue(int.class.getClassLoader());
    dislikes = (Integer) in.readValue(int.class.getClassLoader());
    isLiked = (Integer) in.readValue(int.class.getClassLoader());
    // numLikes is written as a long, so it must be read back through a Long cast; an Integer cast
    // would fail.
    numLikes = (Long) in.readValue(long.class.getClassLoader());
  }

  /**
   * Creator to create Like from Parcel
   */
  public static final Creator<Like> CREATOR = new Creator<Like>() {
    @Override
    public Like createFromParcel(Parcel in) {
      return new Like(in);
    }

    @Override
    public Like[] newArray(int size) {
      return new Like[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Boxed writes carry type tags, which costs extra bytes per field compared with writeInt, but
    // the constructor relies on these tags for its casts.
    dest.writeValue(postId);
    dest.writeValue(likes);
    dest.writeValue(dislikes);
    dest.writeValue(isLiked);
    dest.writeValue(numLikes);
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this)
        .append("postId", postId)
        .append("likes", likes)
        .append("dislikes", dislikes)
        .append("isLiked", isLiked)
        .append("numLikes", numLikes).toString();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder()
        .append(likes)
        .append(isLiked)
        .append(dislikes)
        .append(postId)
        .append(numLikes).toHashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof Like))
      return false;
    Like rhs = (Like) o;
    // All five fields, including the local numLikes, take part in equality and hashing; two likes
    // for the same post with different counts are not equal.
    return new EqualsBuilder()
        .append(likes, rhs.likes)
        .append(isLiked, rhs.isLiked)
        .append(dislikes, rhs.dislikes)
        .append(postId, rhs.postId)
        .append(numLikes, rhs.numLikes).isEquals();
  }

  public void setNumLikes(long numLikes) {
    this.numLikes = numLikes;
  }

}
