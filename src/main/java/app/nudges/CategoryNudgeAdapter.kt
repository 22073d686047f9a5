/*
 * Turns a fixed list of Category objects into tiles with an image and a name, and sends taps to a
 * CategoryClickListener. Each holder keeps the category from its last bind, so a click reports
 * that category along with the holder's current adapter position.
 */
package app.nudges

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemViewContentCategoryBinding
import app.media.ImageLoader
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.utils.FontUtils
import holders.BaseViewHolder

/**
 * Adapter class for content category nudge
 */
class CategoryNudgeAdapter(
    private val context: Context,
    private val categories: List<Category>,
    private val listener: CategoryClickListener
) : RecyclerView.Adapter<BaseViewHolder<Category>>() {

    override fun onBindViewHolder(holder: BaseViewHolder<Category>, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Category> {
        val binding =
            ItemViewContentCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Inflation uses the parent's context, but the holder gets the adapter's own context,
        // which bind then uses for image loading, the language lookup and resources.
        return CategoryViewHolder(context, binding)
    }


    override fun getItemCount(): Int {
        return categories.size
    }

    inner class CategoryViewHolder(
        context: Context,
        private val binding: ItemViewContentCategoryBinding
    ) : BaseViewHolder<Category>(context, binding.root) {

        private var category : Category? = null
        override fun onClick(v: View?) {
            // Does nothing if the holder has not been bound yet; the position is read at click
            // time, so it reflects any moves since the bind.
            category?.let { listener.onCategoryClick(bindingAdapterPosition, it) }
        }

        override fun bind(data: Category) {
            category = data
            ImageLoader.loadImage(
                context,
                data.image,
                binding.icon,
                R.drawable.placeholder_image_rect_dark
            )

            binding.title.text = data.name
            // Only the "te" language setting adds top padding from R.dimen.dp_4; for other
            // languages the padding is left as it is.
            if (FontUtils.getSelectedLanguage(context) == "te"){
                binding.title.setPadding(0,context.resources.getDimensionPixelOffset(R.dimen.dp_4),0,0)
            }
            binding.root.setOnClickListener(this)
        }
    }
}
