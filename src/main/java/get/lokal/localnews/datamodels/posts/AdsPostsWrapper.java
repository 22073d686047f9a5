/*
 * Bundles an ad with the HTTP responses for a post and for a classified so they travel as one
 * Parcelable value. After parceling only the ad remains, so code that receives an unparcelled copy
 * can rely on the ad alone.
 */
package get.lokal.localnews.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import lokal.libraries.common.api.datamodels.ads.AdData;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.posts.PostData;

import retrofit2.Response;

public class AdsPostsWrapper implements Parcelable {


    private AdData adData;
    private Response<PostData> postDataResponse;
    private Response<ClassifiedData> classifiedDataResponse;

    /**
     * The third argument is stored as the classified response; the post response has no getter and
     * is reachable only through toString.
     */
    public AdsPostsWrapper(AdData adData, Response<PostData> postDataResponse, Response<ClassifiedData> dataResponse) {
        this.adData = adData;
        this.postDataResponse = postDataResponse;
        this.classifiedDataResponse = dataResponse;
    }

    public AdData getAdData() {
        return adData;
    }

    public Response<ClassifiedData> getClassifiedDataResponse() {
        return classifiedDataResponse;
    }

    @Override
    public String toString() {
        return "AdsPostsWrapper{" +
                "adData=" + adData +
                ", postDataResponse=" + postDataResponse +
                ", classifiedDataResponse=" + classifiedDataResponse +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the ad data is parcelled; the responses are not.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.adData, flags);
    }

    /**
     * Reads the single Parcelable that writeToParcel wrote, using AdData's class loader to rebuild
     * it; both response fields stay null.
     */
    protected AdsPostsWrapper(Parcel in) {
        this.adData = in.readParcelable(AdData.class.getClassLoader());
    }

    /**
     * Lets the Android framework rebuild instances and arrays of this type from a Parcel.
     */
    public static final Creator<AdsPostsWrapper> CREATOR = new Creator<AdsPostsWrapper>() {
        @Override
        public AdsPostsWrapper createFromParcel(Parcel source) {
            return new AdsPostsWrapper(source);
        }

        @Override
        public AdsPostsWrapper[] newArray(int size) {
            return new AdsPostsWrapper[size];
        }

    };
}
