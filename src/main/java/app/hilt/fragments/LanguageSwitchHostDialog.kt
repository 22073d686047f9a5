/*
 * A full-screen dialog fragment that hosts a LoginFragment in its child container, passing on a
 * listener, a title and a source. The factory puts only a non-empty title and source into the
 * arguments, and onCreateView reads them back, with the source defaulting to "submission". The
 * listener lives only in a field set by the factory, not in the arguments, so an instance the
 * system recreates has a null listener. onViewCreated adds the child only if no fragment with its
 * tag exists yet, and the child's callback dismisses this dialog.
 */
package app.hilt.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FrameBinding
import app.dialog.ConnectivityAwareFragment
import app.feed.events.ToggleListener
import app.helpers.Ids
import app.helpers.StyleRes

class LanguageSwitchHostDialog : ConnectivityAwareFragment() {

    private var listener: ToggleListener? = null
    private var binding: FrameBinding? = null
    private var source: String? = null
    private var headerTitle: String? = null

    companion object Factory {
        @JvmStatic
        fun newInstance(
            listener: ToggleListener?,
            headerTitle: String?,
            source: String?
        ): LanguageSwitchHostDialog {
            val me = LanguageSwitchHostDialog()
            val bundle = Bundle()
            if (!TextUtils.isEmpty(headerTitle)) {
                bundle.putString("extra_title", headerTitle)
            }
            if (!TextUtils.isEmpty(source)) {
                bundle.putString("extra_source", source)
            }
            me.arguments = bundle
            me.listener = listener
            return me
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = StyleRes.fullScreenDialog
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * A back press first runs the default handling, which cancels the dialog, and then
             * reports true to the listener.
             */
            override fun onBackPressed() {
                super.onBackPressed()
                listener?.onEnabledChanged(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrameBinding.inflate(inflater, container, false)
        arguments?.let { args ->
            if (!TextUtils.isEmpty(args.getString("extra_title"))) {
                headerTitle = args.getString("extra_title")
            }
            source = if (TextUtils.isEmpty(args.getString("extra_source"))) {
                "submission"
            } else {
                args.getString("extra_source")
            }
        }

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart because the dialog's window exists by then. Both dimensions
        // are set to MATCH_PARENT so the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tag = LoginFragment::class.java.simpleName
        val frag = childFragmentManager.findFragmentByTag(tag)
        // After recreation the child fragment manager restores the existing LoginFragment, and
        // this check stops a second one from being added.
        if (frag == null) {
            val f = LoginFragment.newInstance(
                listener,
                headerTitle,
                source,
                Bundle()
            ) {
                this@LanguageSwitchHostDialog.dismissAllowingStateLoss()
            }
            childFragmentManager.beginTransaction()
                .replace(binding!!.frameLayout.id, f, tag)
                .commitNowAllowingStateLoss()
            // Called on the new instance right after the transaction is committed.
            f.resetLoginIfNeeded()
        }
    }
}
