/*
 * Holds a playback volume and a mute flag, defaulting to volume 1 and unmuted, and parcels them as
 * a float followed by one byte. Only setVolume clamps into the range 0 to 1; both constructors and
 * the parcel constructor store the value as given.
 */
package lokal.libraries.common.models.media3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.math.MathUtils;

public final class VolumeInfo implements Parcelable {
    private float volume;
    private boolean muted;
    public VolumeInfo() {
        this(1F, false);
    }
    public VolumeInfo(float volume, boolean muted) {
        this.volume = volume;
        this.muted = muted;
    }
    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        parcel.writeFloat(this.volume);
        parcel.writeByte((byte) (muted ? 1 : 0));
    }
    private VolumeInfo(Parcel parcel) {
        this.volume = parcel.readFloat();
        this.muted = parcel.readByte() != 0;
    }
    public static final Creator<VolumeInfo> CREATOR = new ClassLoaderCreator<VolumeInfo>() {
        public final VolumeInfo createFromParcel(Parcel parcel) {
            return new VolumeInfo(parcel);
        }
        public final VolumeInfo createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new VolumeInfo(parcel);
        }
        public final VolumeInfo[] newArray(int size) {
            return new VolumeInfo[size];
        }
    };
    public final float getVolume() {
        return this.volume;
    }
    public final boolean isMuted() {
        return this.muted;
    }
    public final VolumeInfo setVolume(float volume) {
        // Clamps before storing, so 1.5 becomes 1 and -0.2 becomes 0; returning this lets calls
        // chain.
        this.volume = MathUtils.clamp(volume, 0F, 1F);
        return this;
    }
    public final int hashCode() {
        // Float's hashCode is its bit pattern, so the default volume 1.0f gives 1065353216. Then
        // (527 + 1065353216) * 31 wraps in int arithmetic to -1333772335, and unmuted adds 0.
        return (17 * 31 + Float.valueOf(this.volume).hashCode()) * 31 + (this.muted ? 1 : 0);
    }
    public final boolean equals(Object other) {
        return other instanceof VolumeInfo && other.hashCode() == this.hashCode();
    }
}
