/*
 * Shows a list of locations as rows with a title, an English title and a thumbnail, and turns a
 * tap on a row into a location selection. Both view models come from the store owner given to the
 * constructor, so `ViewModelProvider` returns the same instances that other users of that owner
 * get. A tap writes the chosen location into `LocationViewModel`, resets the sub and micro
 * locations to -1 and reloads sub-locations. It then posts a "select_state" click event carrying
 * the adapter position and the location. Rows are bound from the constructor's list, which also
 * sets the item count.
 */
package get.lokal.localnews.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.LocationStateItemBinding
import app.ads.loading.ActionEvent
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.viewmodel.LocationClickViewModel
import app.media.ImageLoader

class LocationAdapter(
    private var viewModelStoreOwner: ViewModelStoreOwner,
    private var locations: List<LokalLocation>
) :
    ListAdapter<LokalLocation, LocationAdapter.LocationViewHolder>(diffCallback) {

    /**
     * Keeps the last bound location so the click handler can report which item was tapped; holders
     * are reused, so each `bind` overwrites it.
     */
    inner class LocationViewHolder(
        private val context: Context,
        private val binding: LocationStateItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private var location: LokalLocation? = null
        fun bind(location: LokalLocation) {
            this.location = location
            binding.title.text = location.title
            binding.titleEnglish.text = location.englishTitle
            ImageLoader.loadImage(context, location.image, binding.thumbnail, R.drawable.placeholder_image_transparent)
            // The listener sits on the row root, but `onClick` only acts when the clicked view's
            // id is `R.id.container`, so the root layout must carry that id or taps do nothing.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.container) {
                // The position is read at click time rather than bind time, so it reflects later
                // moves; it can be `RecyclerView.NO_POSITION` (-1) if the item is no longer bound.
                val pos = bindingAdapterPosition
                selectLocation(pos, location)
            }
        }
    }

    /**
     * Both view models are resolved once, when the adapter is built, and are shared with anything
     * else that asks the same owner for these classes.
     */
    private val viewModel: LocationViewModel =
        ViewModelProvider(viewModelStoreOwner).get(LocationViewModel::class.java)
    private val clickViewModel: LocationClickViewModel =
        ViewModelProvider(viewModelStoreOwner).get(LocationClickViewModel::class.java)


    /**
     * A null location skips everything. Otherwise `updateLocale` runs only when the location read
     * back after `updateState` has null or empty `languageConfigs`; a location with no configs
     * triggers it, and one with any config skips it. The click event is posted last, after all
     * view model changes.
     */
    private fun selectLocation(pos: Int, location: LokalLocation?) {
        if (location != null) {
            viewModel.userLocation.value = location
            viewModel.updateState()
            val currentLocation = viewModel.userLocation.value
            if(currentLocation?.languageConfigs.isNullOrEmpty()) {
                viewModel.updateLocale()
            }
            viewModel.resetUserSubLocation(-1)
            viewModel.resetUserMicroLocation(-1)
            viewModel.reloadSubLocations()
            clickViewModel.clickEvent.setValue(ActionEvent(pos, "select_state", location))
        }
    }

    /**
     * Binds from the constructor's `locations` list rather than the `ListAdapter` list, so the
     * position must be in range of that list.
     */
    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(locations[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LocationViewHolder(
            parent.context,
            LocationStateItemBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * The row count also comes from the constructor's list, matching `onBindViewHolder`.
     */
    override fun getItemCount(): Int {
        return locations.size
    }

    companion object {
        /**
         * Items are matched by `title`, and a matched pair counts as unchanged when `locationId`
         * is equal; `ListAdapter` uses this only for lists given to it through `submitList`.
         */
        private val diffCallback: DiffUtil.ItemCallback<LokalLocation> =
            object : DiffUtil.ItemCallback<LokalLocation>() {
                override fun areItemsTheSame(oldItem: LokalLocation, newItem: LokalLocation): Boolean {
                    return oldItem.title == newItem.title
                }

                override fun areContentsTheSame(
                    oldItem: LokalLocation,
                    newItem: LokalLocation
                ): Boolean {
                    return oldItem.locationId == newItem.locationId
                }
            }
    }
}
