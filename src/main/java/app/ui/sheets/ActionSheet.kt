/*
 * Shows a bottom sheet with three tappable views and routes taps to one of two optional callbacks
 * passed in through newInstance. Binding is inflated in onCreateView and listeners are attached in
 * onViewCreated. Every tap runs its callback before dismissing the sheet with state loss allowed,
 * so a tap after the state is saved still closes it.
 */
package app.ui.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding4.ListingCardBinding
import app.dialog.ConnectivityBottomSheet
import app.feed.events.DebouncedClickListener

/**
 * Bottom sheet with three actions; two of them invoke the primary handler and one the secondary
 * handler.
 */
class ActionSheet : ConnectivityBottomSheet() {
    /**
     * Stays null until onCreateView; the binding?.run in bindClickListeners makes listener setup a
     * no-op while it is null.
     */
    private var binding: ListingCardBinding? = null

    /**
     * Both handlers live only in instance fields, so a recreated sheet has none and taps just
     * dismiss it.
     */
    private var onPrimaryClick: (() -> Unit)? = null
    private var onSecondaryClick: (() -> Unit)? = null

    companion object {
        private val TAG = ActionSheet::class.java.simpleName

        /**
         * Factory that allows callers to inject custom handlers for the sheet's actions.
         */
        fun newInstance(
                onPrimaryHandler: (() -> Unit)?,
                onSecondaryHandler: (() -> Unit)?
        ): ActionSheet =
                ActionSheet().apply {
                    onPrimaryClick = onPrimaryHandler
                    onSecondaryClick = onSecondaryHandler
                }

        fun getTag(): String = TAG
    }

    /**
     * Inflate the view hierarchy for the bottom sheet and expose bindings to the fragment.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = ListingCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Bind click listeners once the sheet view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    /**
     * Set up debounced click handlers to prevent accidental double-tap behavior.
     */
    private fun bindClickListeners() {
        // Mapping: subtitleText goes to onConfirmClicked and secondaryImage to onCancelClicked,
        // both calling the primary handler; primaryImage goes to onDismissClicked, which calls the
        // secondary handler.
        binding?.run {
            subtitleText.setOnClickListener(
                    DebouncedClickListener { confirmation -> onConfirmClicked(confirmation) }
            )
            secondaryImage.setOnClickListener(
                    DebouncedClickListener { cancellation -> onCancelClicked(cancellation) }
            )
            primaryImage.setOnClickListener(
                    DebouncedClickListener { dismissal -> onDismissClicked(dismissal) }
            )
        }
    }

    /**
     * Invoke the primary handler and close the sheet.
     */
    private fun onConfirmClicked(confirmation: View) {
        onPrimaryClick?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * Invoke the primary handler and close the sheet.
     */
    private fun onCancelClicked(cancellation: View) {
        onPrimaryClick?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * Invoke the secondary handler and close the sheet.
     */
    private fun onDismissClicked(dismissal: View) {
        onSecondaryClick?.invoke()
        dismissAllowingStateLoss()
    }
}
