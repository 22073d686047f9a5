/*
 * Shows one creative image in a fragment built from a Bundle via newInstance. onCreateView reads
 * the arguments and inflates the layout. onViewCreated then loads the image and wires the click,
 * so creative is already set when binding uses it. A tap on the root container queues a clicked
 * event with the position and creative on the activity-scoped single-click view model.
 */
package app.talrara

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import analytics.AnalyticsEventsTracker
import app.binding3.CreativeImageBinding
import app.feed.events.CreativeEvent
import app.media.ImageLoader
import get.lokal.localjobs.R
import javax.inject.Inject
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.viewmodel.SingleClickViewModel

class CreativeFragment : HiltFragment(), View.OnClickListener {

    private var creative: Creative? = null
    private var position: Int = 0
    private var bindingAdapterPosition: Int = 0

    @Inject
    lateinit var factory: AnalyticsEventsTracker
    val singleClickViewModel: SingleClickViewModel by activityViewModels()
    private var binding: CreativeImageBinding? = null

    fun bindCreative() {
        binding?.container?.setOnClickListener(this)
        creative?.let {
            // Prefers file and falls back to imageUrl only when file is null; nothing loads if no
            // creative was passed.
            ImageLoader.loadOriginalImage(context, it.file ?: it.imageUrl, binding?.packageThumbnail, R.drawable.placeholder_lokal_media)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.root_container -> {
                singleClickViewModel.lokalEvent.value = CreativeEvent.OnCreativeClicked(position, creative)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments, creative stays null and both positions stay 0.
        arguments?.also {
            creative = it.getParcelable("creative")
            position = it.getInt("position")
            bindingAdapterPosition = it.getInt("binding_adapter_position")
        }
        binding = CreativeImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCreative()
    }

    companion object {
        fun newInstance(args: Bundle): CreativeFragment {
            return CreativeFragment().apply {
                arguments = args
            }
        }
    }
}
