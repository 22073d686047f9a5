/*
 * Turns a location response Resource into LiveData holding its list of locations, for use as a
 * switchMap function. A response with no data yields the LiveData from EmptyLiveData.create()
 * instead of a list.
 */
package get.lokal.localnews.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.architecture.EmptyLiveData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.locations.LokalLocation

internal object LocationListMapper : (Resource<LocationData>) -> LiveData<List<LokalLocation>> {
    override operator fun invoke(it: Resource<LocationData>): LiveData<List<LokalLocation>> =
        if (it.data == null) {
            EmptyLiveData.create()
        } else {
            MutableLiveData(it.data!!.getLocations())
        }
}
