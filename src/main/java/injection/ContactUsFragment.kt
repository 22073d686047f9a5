/*
 * Shows a contact screen with its contact button hidden and records a screen view when the view is
 * created. A tap on the email layout records the tap and opens an email to the helpline address
 * kept in preferences. onCreateView inflates the binding that every later step writes through, so
 * those steps run only from onViewCreated.
 */
package injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics4.BundleKeys
import app.binding.NestedScrollBinding
import app.media.IntentUtils
import app.res.ViewIds
import analytics.AnalyticsEventsTracker
import lokal.libraries.common.utils.PrefUtils

class ContactUsFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Only the bundle is passed in, and it becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle): ContactUsFragment {
            val fragment = ContactUsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: NestedScrollBinding
    private val repository by lazy { AnalyticsEventsTracker.getInstance() }

    private fun hideContactButton() {
        binding.contactUsBtn.visibility = View.GONE
    }

    private fun trackPageView() {
        repository.trackScreenView(
            BundleKeys.CONTACT_US_FRAGMENT,
            BundleKeys.DEFAULT_SOURCE,
            null
        )
    }

    private fun trackEmailTap(source: String) {
        // The given source key is sent as the tap name, always paired with the default source and
        // no extra bundle.
        repository.trackTapEvent(source, BundleKeys.DEFAULT_SOURCE, null)
    }

    private fun bindClickListeners() {
        // footerLayout is the only view given this fragment as its click listener, so onClick
        // receives just the clicks dispatched from it.
        binding.footerLayout.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.helpLayout -> {
                // nothing to do
            }
            ViewIds.emailLayout -> {
                // The tap is recorded first, under the email CTA key, before the email intent is
                // started.
                trackEmailTap(BundleKeys.TAP_EMAIL_CTA)
                IntentUtils.sendEmail(
                    context,
                    PrefUtils.getStringOrDefault(context, "helpline_email", "")
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NestedScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideContactButton()
        bindClickListeners()
        trackPageView()
    }
}
