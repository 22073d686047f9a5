/*
 * Shows a card for the user's active job-seeker package with three parts: an icon loaded from a
 * URL kept in preferences, a validity line with the first package's date in bold, and an action
 * button that closes the host activity. The package list is handed in through newInstance and read
 * by bindPackageInfo once the view exists. Every bind step writes through the lateinit binding, so
 * onCreateView must create it first. onViewCreated then binds the data, wires the click and
 * records a screen view, in that order.
 */
package injection

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics4.BundleKeys
import app.binding4.CardItemBinding2
import app.media.DateFormatter
import app.media.ImageLoader
import app.res.DrawableRes
import app.res.StringRes
import app.res.ViewIds
import analytics.AnalyticsEventsTracker
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages
import lokal.libraries.common.utils.PrefUtils
import java.util.Locale

class ActivePackagesFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and the package list goes into the field
         * and into the arguments, from which a recreated fragment reads it again.
         */
        fun newInstance(bundle: Bundle, activePackages: List<JobSeekerPackages>): ActivePackagesFragment {
            val fragment = ActivePackagesFragment()
            fragment.activePackages = activePackages
            bundle.putParcelableArrayList("active_packages", ArrayList(activePackages))
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: CardItemBinding2
    /**
     * Stays empty unless newInstance supplied a list, in the field or the arguments; an empty list
     * makes bindPackageInfo hide the validity text entirely.
     */
    private var activePackages: List<JobSeekerPackages> = emptyList()
    private val repository by lazy { AnalyticsEventsTracker.getInstance() }

    private fun bindPackageInfo() {
        ImageLoader.loadImage(
            context,
            PrefUtils.getStringOrDefault(context, "gold_icon_url", ""),
            binding.iconView,
            DrawableRes.goldIconPlaceholder
        )
        if (activePackages.isNotEmpty()) {
            // Only the first package is read, and its validity is rewritten in the dd-MM-yyyy
            // pattern for the device's default locale.
            val validity = DateFormatter.reformatDate(activePackages[0].validity, "dd-MM-yyyy", Locale.getDefault())
            val message =
                String.format(getString(StringRes.validityFormat), validity)

            // The formatted date at the end of the message is shown in bold
            val messageNew = SpannableString(message)
            // The span runs from message length minus date length to the end, so it bolds the date
            // only when the format string ends with it. For example, a 24-character message with a
            // 10-character date bolds characters 14 through 23.
            messageNew.setSpan(
                StyleSpan(Typeface.BOLD),
                messageNew.length - validity.length,
                messageNew.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding.subtitleText.text = messageNew
        } else {
            binding.subtitleText.visibility = View.GONE
        }
    }

    private fun trackPageView() {
        repository.trackScreenView(
            BundleKeys.PACKAGES_FRAGMENT,
            BundleKeys.DEFAULT_SOURCE,
            null
        )
    }

    private fun bindClickListeners() {
        binding.actionButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // activity is null when the fragment is not attached, and then the tap does nothing.
            ViewIds.actionButton -> activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardItemBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableArrayList<JobSeekerPackages>("active_packages")?.let { activePackages = it }
        // Binding runs before tracking, and all three steps rely on the binding that onCreateView
        // has just created.
        bindPackageInfo()
        bindClickListeners()
        trackPageView()
    }
}
