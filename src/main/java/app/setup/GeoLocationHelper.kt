/*
 * Turns a one-shot location request into LiveData of Resource states. getLocationLiveData asks
 * PermissionHelper for permission; if it is granted, it posts loading and calls requestLocation,
 * which checks the device location settings. A passing check starts fused location updates. A
 * failing one posts an error and, when resolvable, opens the system settings dialog. The first
 * update that arrives while a Geocoder is present cancels further updates and posts success.
 */
package app.setup

import android.Manifest
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.media.PermissionHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.StringResources
import app.media.DebugLog
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import lokal.libraries.common.api.architecture.Resource

/**
 * Asks for the location permission and location settings, then
 * delivers a single location update.
 * */
class GeoLocationHelper(
    private val activity: ComponentActivity,
    val permissionHelper: PermissionHelper
) {

    fun requestLocation(locationResultLiveData: MutableLiveData<Resource<android.location.Location>>) {
        // Asks for high accuracy, preferring updates every 10 seconds but accepting them as often
        // as every 5. The same request drives both the settings check and the updates.
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client: SettingsClient = LocationServices.getSettingsClient(activity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
        // Listeners are registered with the activity, so the Tasks API drops them when the
        // activity stops.
        task.addOnSuccessListener(activity, OnSuccessListener { locationSettingsResponse: LocationSettingsResponse ->
            DebugLog.logDebug(TAG, "the location settings are turned on")
            startLocationUpdates(locationRequest, locationResultLiveData)
        })

        // The error is posted even when a resolution dialog follows, so observers see the failure
        // first. The dialog's outcome returns as an activity result with LOCATION_SETTINGS_REQUEST
        // and is not handled in this class.
        task.addOnFailureListener(activity, OnFailureListener { e: Exception ->
           locationResultLiveData.postValue(Resource.Companion.error(e.message ?: "", null))
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            if (e is ResolvableApiException) {
                try {
                    // Show the dialog by calling startResolutionForResult().
                    DebugLog.logDebug(TAG, "displaying the dialog to turn on the location settings")
                    e.startResolutionForResult(activity, LOCATION_SETTINGS_REQUEST)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        })
    }

    fun getLocationLiveData(): LiveData<Resource<android.location.Location>> {
        // Each call creates a fresh LiveData, which stays empty until the permission callback
        // runs.
        val liveData: MutableLiveData<Resource<android.location.Location>> =  MutableLiveData<Resource<android.location.Location>>()

        // first get the permission for location from the user
        permissionHelper.requestPermission(
            true,
            { isPermissionGranted: Boolean ->
                if (isPermissionGranted) {
                    liveData.postValue(Resource.Companion.loading(null))
                    requestLocation(liveData)
                } else {
                    liveData.postValue(Resource.Companion.error("user has not granted permission", null))
                }
            }
        )
        return liveData
    }

    fun hasLocationPermission(): Boolean =
        PermissionHelper.requiredPermissions().any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    private fun startLocationUpdates(locationRequest: LocationRequest, locationResultLiveData: MutableLiveData<Resource<android.location.Location>>) {
        DebugLog.logDebug(TAG, "starting the location updates")
        // If none of the required permissions is granted, it returns without posting, so the
        // LiveData stays at loading.
        if(PermissionHelper.requiredPermissions().none { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return
        }
        val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
        // Callbacks are delivered on the main looper, so the code below runs on the main thread.
        locationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location: Location = locationResult.lastLocation ?: return
                // Without a Geocoder it shows a toast, removes the updates and posts an error.
                if (!Geocoder.isPresent()) {
                    Toast.makeText(
                        activity,
                        StringResources.geocoderUnavailableMessage,
                        Toast.LENGTH_LONG
                    ).show()
                    locationClient.removeLocationUpdates(this)
                    locationResultLiveData.postValue(Resource.Companion.error("geocoder is not present", null))
                    return
                }
                DebugLog.logDebug(TAG, "launch the intent service here")

                DebugLog.logDebug(TAG, "stopping the location updates")
                // Removing the callback here makes the request single-shot: only the first
                // location that passes the Geocoder check is posted.
                locationClient.removeLocationUpdates(this)

                DebugLog.logDebug(TAG, "consumeData: [lokalLocations] $location")
                locationResultLiveData.postValue(Resource.Companion.success(location))
            }
        }, Looper.getMainLooper())
    }

    companion object {
        private const val TAG = "debug_lokal : GeoLocationHelper"
        /**
         * Request code handed to startResolutionForResult; the activity's result for the settings
         * dialog carries it.
         */
        private const val LOCATION_SETTINGS_REQUEST = 3
    }
}
