/*
 * Confirmation dialog with two modes, chosen by whether a title argument is present. With no title
 * it formats a document-name confirmation message; Yes refreshes the activity-scoped
 * SeekerDocumentsAndAssestsViewModel and No dismisses. With a title it shows the title verbatim;
 * Yes submits the selected assets and No resets the view model while leaving the dialog open.
 * Every screen view, tap and dismissal is logged with parameters from buildEventParams, which
 * follows the same title check.
 */
package app.component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel
import analytics.AnalyticsEventsTracker
import so.StringRes
import app.binding4.ActionButtonsBinding

class DocumentConfirmDialogFragment : DocumentConfirmDialogBase() {
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private var binding: ActionButtonsBinding? = null
    /**
     * Activity-scoped, so refresh, submit and reset act on state shared with the host screen.
     */
    private val viewModel: SeekerDocumentsAndAssestsViewModel by activityViewModels()
    private var documentName: String? = null

    private var title: String? = null

    companion object Factory {
        private val TAG = DocumentConfirmDialogFragment::class.java.simpleName

        fun getTagName(): String {
            return TAG
        }

        fun newInstance(documentName: String?, title: String?): DocumentConfirmDialogFragment {
            return DocumentConfirmDialogFragment().apply {
                arguments = bundleOf(
                    "document_name" to documentName,
                    "title" to title,
                )
            }
        }
    }

    /**
     * Must run before buildEventParams or bindViews, since both branch on title.
     */
    private fun readArguments() {
        documentName = arguments?.getString("document_name")
        title = arguments?.getString("title")
    }

    // Without a custom title the event carries the document type, otherwise the selected asset ids.
    private fun buildEventParams(): Bundle {
        val bundle = Bundle()
        if (title.isNullOrEmpty()) {
            bundle.putString("document_type", documentName)
        } else {
            bundle.putString("selected_id", viewModel.selectedAssetIds.toString())
        }
        return bundle
    }

    private fun bindViews() {
        val binding = this.binding ?: return
        val comfirmMessage = if (title.isNullOrEmpty()) {
            val originalMessage = binding.root.context.resources.getString(StringRes.confirmDocumentMessage)
            // The string resource's format placeholder receives documentName.
            String.format(originalMessage, documentName)
        } else {
            title
        }
        binding.textView.text = comfirmMessage
        // Nothing here listens to the layout's close control; the dialog closes by its No.
        binding.imageView.visibility = View.GONE
        binding.firstButton.setText(StringRes.no)
        binding.secondButton.setText(StringRes.yes)
        binding.secondButton.setOnClickListener {
            onYesClicked(it)
        }
        binding.firstButton.setOnClickListener {
            onNoClicked(it)
        }
    }

    private fun onYesClicked(view: View) {
        analyticsEventsTracker.trackTap("yes", buildEventParams())
        if (title.isNullOrEmpty()) {
            viewModel.refresh()
        } else {
            viewModel.submitAssets()
        }
        // Dismissing also triggers onDismiss, so a yes tap is followed by a tap_close event.
        dismissAllowingStateLoss()
    }

    private fun onNoClicked(view: View) {
        analyticsEventsTracker.trackTap("no", buildEventParams())
        if (title.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else {
            // The dialog stays open in this mode; only the view model state is reset.
            viewModel.reset()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.trackScreen("confirm_dialog_screen")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ActionButtonsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Runs for every dismissal, whether from Yes, No or the user closing the dialog, so tap_close
     * is logged each time.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analyticsEventsTracker.trackTap(
            "tap_close",
            buildEventParams(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        // Logged after readArguments so the parameters reflect the chosen mode.
        analyticsEventsTracker.trackScreenView("confirm_dialog_screen", buildEventParams())
        bindViews()
    }
}
