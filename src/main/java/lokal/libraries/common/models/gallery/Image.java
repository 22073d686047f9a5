/*
 * Holds an image URI, a thumbnail URI, two folder names and a video flag for one gallery item, and
 * passes them between components as a Parcelable. Callers build it through one of the
 * constructors, then adjust it with setImageUri, setSelectedFolderName and setVideo. The five
 * fields are written and read back in one fixed order.
 */
package lokal.libraries.common.models.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    /**
     * Only thumbUri has an initializer; the no-argument constructor leaves the other three strings
     * null.
     */
    private String imageUri, selectedFolderName, thumbUri = "", folderName;
    private boolean isVideo;

    public Image() {
    }

    /**
     * Leaves folderName null and isVideo false; the four-argument form also sets folderName.
     */
    public Image(String imageUri, String thumbUri, String selectedFolderName) {
        this.imageUri = imageUri;
        this.thumbUri = thumbUri;
        this.selectedFolderName = selectedFolderName;
    }

    public Image(String imageUri, String thumbUri, String selectedFolderName, String folderName) {
        this.imageUri = imageUri;
        this.thumbUri = thumbUri;
        this.selectedFolderName = selectedFolderName;
        this.folderName = folderName;
    }


    public String getImageUri() {
        return imageUri;
    }

    public String getSelectedFolderName() {
        return selectedFolderName;
    }


    public String getThumbUri() {
        return thumbUri;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is imageUri, thumbUri, selectedFolderName, folderName, then isVideo as one byte.
        // The Parcel constructor reads in the same order, so a new field must go in the same slot
        // on both sides.
        dest.writeString(this.imageUri);
        dest.writeString(this.thumbUri);
        dest.writeString(this.selectedFolderName);
        dest.writeString(this.folderName);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
    }

    /**
     * Null strings come back as null, since writeString and readString both carry null.
     */
    protected Image(Parcel in) {
        this.imageUri = in.readString();
        this.thumbUri = in.readString();
        this.selectedFolderName = in.readString();
        this.folderName = in.readString();
        this.isVideo = in.readByte() != 0;
    }


    public void setImageUri(String path) {
        this.imageUri = path;
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public String toString() {
        return "Image{" +
                "imageUri='" + imageUri + '\'' +
                ", thumbUri='" + thumbUri + '\'' +
                ", video=" + isVideo +
                ", selectedFolderName=" + selectedFolderName +
                '}';
    }

    public void setSelectedFolderName(String selectedFolderName) {
        this.selectedFolderName = selectedFolderName;
    }
}
