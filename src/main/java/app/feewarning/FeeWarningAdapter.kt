package app.feewarning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding3.FeesWarningBinding
import app.warning.WarningData

/**
 * Pages of the job fee warning sheet, one per WarningData: heading, picture and message. The
 * sheet builds each item as (heading, picture, message), so the first field is the heading.
 */
class FeeWarningAdapter(private val context: Context, private val items: List<WarningData>) : PagerAdapter() {

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = FeesWarningBinding.inflate(LayoutInflater.from(context), container, false)
        val item = items[position]
        binding.feesWarningTitle.text = item.warning_content
        binding.feesWarningImg.setImageResource(item.warning_image)
        binding.feesWarningContent.text = item.warning_title
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
