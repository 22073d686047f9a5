/*
 * Declares two Retrofit GET calls to v3/locations/ for location data: one filters by level,
 * location_id and source, the other by state_id, and both send a caller-supplied Authorization
 * header.
 */
package get.lokal.localnews.retrofit;

import lokal.libraries.common.api.datamodels.locations.LocationData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface LocationApiService {
    @GET("v3/locations/")
    Call<LocationData> getLocationList(@Header("Authorization") String token, @Query("level") String level,
                                       @Query("location_id") String locationId, @Query("source") String source);


    @GET("v3/locations/")
    Call<LocationData> getLocationList(@Header("Authorization") String token, @Query("state_id") String stateId);
}
