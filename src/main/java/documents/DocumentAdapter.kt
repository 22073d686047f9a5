package documents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTitleSubtitleBinding
import app.media.ImageLoader
import app.resources.DrawableRes
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItem
import lokal.feature.jobs.datamodels.jobSeeker.profile.Option
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel

/**
 * The document options of one section of the seeker's documents screen. An uploaded
 * (acknowledged) option shows the success icon, any other its placeholder image. A tap remembers
 * the row, which the upload sheet posts back for a refresh, and selects the option, which opens
 * the upload sheet for it.
 */
class DocumentAdapter(private val viewModel: SeekerDocumentsAndAssestsViewModel) :
    RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {

    private var options: List<Option?> = emptyList()

    fun setItems(item: AssetAndDocumentItem?) {
        options = item?.options.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
        DocumentViewHolder(ImageTitleSubtitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        holder.bind(options[position])
    }

    inner class DocumentViewHolder(private val binding: ImageTitleSubtitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(option: Option?) {
            binding.titleView.text = option?.title ?: ""
            binding.subtitleView.text = option?.subtitle ?: ""
            if (option?.isAcknowledged == true) {
                binding.imageView.setImageResource(DrawableRes.successIcon)
            } else {
                ImageLoader.loadImage(binding.root.context, option?.placeHolderImage, binding.imageView, DrawableRes.placeholder_icon)
            }
            binding.root.setOnClickListener {
                viewModel.setSelectedIndex(bindingAdapterPosition)
                viewModel.selectOption(option)
            }
        }
    }
}
