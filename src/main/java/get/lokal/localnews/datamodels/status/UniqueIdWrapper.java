/*
 * Pairs a type label with a unique id in a value object that can be compared, hashed, printed and
 * passed through a Parcel. Two wrappers are equal when both fields match, so it can serve as a key
 * in hash-based collections.
 */
package get.lokal.localnews.datamodels.status;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class UniqueIdWrapper implements Parcelable {

    public UniqueIdWrapper() {
    }

    /**
     * Either argument may be null; equals and hashCode treat two null fields as matching.
     */
    public UniqueIdWrapper(String type, String uniqueId) {
        this.type = type;
        this.uniqueId = uniqueId;
    }

    private String type;
    private String uniqueId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type then uniqueId must match the order read in the Parcel constructor, or the
        // two strings come back swapped.
        dest.writeValue(this.type);
        dest.writeValue(this.uniqueId);
    }

    protected UniqueIdWrapper(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.uniqueId = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<UniqueIdWrapper> CREATOR = new Creator<UniqueIdWrapper>() {
        @Override
        public UniqueIdWrapper createFromParcel(Parcel source) {
            return new UniqueIdWrapper(source);
        }

        @Override
        public UniqueIdWrapper[] newArray(int size) {
            return new UniqueIdWrapper[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        // The instanceof test also rejects null.
        if (!(o instanceof UniqueIdWrapper)) {
            return false;
        }

        UniqueIdWrapper rhs = ((UniqueIdWrapper) o);
        return new EqualsBuilder().append(type, rhs.type)
                .append(uniqueId, rhs.uniqueId).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal wrappers hash alike, e.g. two wrappers built
        // from ("post", "42") give the same hash code.
        return new HashCodeBuilder().append(type).append(uniqueId).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("type", type)
                .append("uniqueId", uniqueId)
                .toString();
    }
}
