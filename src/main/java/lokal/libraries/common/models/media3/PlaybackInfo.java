/*
 * Keeps a snapshot of player state: position and duration in milliseconds, repeat mode, volume,
 * and the play-when-ready and loading flags. It can be stored or handed across components as a
 * Parcelable. Setters return this so calls can be chained. The public constructor creates a
 * VolumeInfo up front and no setter replaces it, so getVolumeInfo and hashCode get a non-null
 * volume from that path.
 */
package lokal.libraries.common.models.media3;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaybackInfo implements Parcelable {
    private long positionMs = 0;
    private int repeatMode = 0;
    private long durationMs = 0;
    /**
     * getVolumeInfo hands out this same instance, so calling setVolume on it changes this snapshot
     * and its hash code too.
     */
    private VolumeInfo volumeInfo = new VolumeInfo();
    private boolean playWhenReady = false;
    private boolean loading = false;
    public PlaybackInfo() {
    }
    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        parcel.writeLong(positionMs);
        parcel.writeInt(repeatMode);
        parcel.writeLong(durationMs);
        // Written between durationMs and the two flag bytes; the Parcel constructor reads it back
        // in that same slot using VolumeInfo's class loader.
        parcel.writeParcelable(volumeInfo, flag);
        parcel.writeByte((byte) (playWhenReady ? 1 : 0));
        parcel.writeByte((byte) (loading ? 1 : 0));
    }
    private PlaybackInfo(Parcel parcel) {
        positionMs = parcel.readLong();
        repeatMode = parcel.readInt();
        durationMs = parcel.readLong();
        volumeInfo = parcel.readParcelable(VolumeInfo.class.getClassLoader());
        playWhenReady = parcel.readByte() != 0;
        loading = parcel.readByte() != 0;
    }
    /**
     * Both createFromParcel overloads ignore any class loader passed in and build the same way,
     * because the constructor already supplies VolumeInfo's own loader.
     */
    public static final Creator<PlaybackInfo> CREATOR = new ClassLoaderCreator<PlaybackInfo>() {
        public final PlaybackInfo createFromParcel(Parcel parcel) {
            return new PlaybackInfo(parcel);
        }
        public final PlaybackInfo createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new PlaybackInfo(parcel);
        }
        public final PlaybackInfo[] newArray(int size) {
            return new PlaybackInfo[size];
        }
    };
    public final long getPositionMs() {
        return this.positionMs;
    }
    public final PlaybackInfo setPositionMs(long durationMs) {
        this.positionMs = durationMs;
        return this;
    }
    public final int getRepeatMode() {
        return this.repeatMode;
    }
    public final PlaybackInfo setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }
    public final VolumeInfo getVolumeInfo() {
        return this.volumeInfo;
    }
    public final boolean isPlayWhenReady() {
        return this.playWhenReady;
    }
    public final PlaybackInfo setPlayWhenReady(boolean isPlayWhenReady) {
        this.playWhenReady = isPlayWhenReady;
        return this;
    }
    public final boolean isLoading() {
        return this.loading;
    }
    public final PlaybackInfo setLoading(boolean isLoading) {
        this.loading = isLoading;
        return this;
    }
    public final int hashCode() {
        // Uses the usual 17 seed with a 31 multiplier, and each boolean adds 1 or 0; int overflow
        // wraps without error. With every default, positionMs and durationMs hash to 0 and both
        // flags add 0. The result is then (506447 + volumeInfo.hashCode()) * 961, where 506447 is
        // 17 times 31 cubed.
        return ((((17 * 31 + Long.valueOf(this.positionMs).hashCode()) * 31 + Long.valueOf(this.durationMs).hashCode()) * 31 + this.volumeInfo.hashCode()) * 31 + (this.playWhenReady ? 1 : 0)) * 31 + (this.loading ? 1 : 0);
    }
    public final boolean equals(Object other) {
        // Equality compares position, duration, volume and both flags.
        if (!(other instanceof PlaybackInfo)) {
            return false;
        }
        PlaybackInfo that = (PlaybackInfo) other;
        return this.positionMs == that.positionMs
                && this.durationMs == that.durationMs
                && this.volumeInfo.equals(that.volumeInfo)
                && this.playWhenReady == that.playWhenReady
                && this.loading == that.loading;
    }
}
