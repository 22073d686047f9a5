/*
 * Contract for Parcelable items that expose an id, title, URL and size.
 */
package lokal.libraries.common.api.datamodels.interfaces;

import android.os.Parcelable;

public interface Downloadable extends Parcelable {


    public int getId();

    public String getTitle();

    public String getUrl();

    public int getSize();
}
