/*
 * Shows a full-screen dialog that plays a Lottie animation loaded from the network, then dismisses
 * itself after five seconds. The view binding exists only from onCreateView to onDestroyView.
 * setupUI runs in onViewCreated, once the binding is set. onStart stretches the dialog window to
 * fill the screen. Animation load failures are recorded to Crashlytics rather than surfaced to the
 * user.
 */
package injection

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding4.AnimatedMessageBinding
import app.dialog.ConnectivityAwareFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.AppTheme
import kotlin.time.Duration.Companion.seconds

class JobsProfileRedirectionDialogFragment : ConnectivityAwareFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the destroyed view
     * hierarchy is not retained.
     */
    private var binding: AnimatedMessageBinding? = null

    private fun setupUI() {
        // Returns quietly if called while no view exists.
        val binding = binding ?: return
        val lottieAnimationView: LottieAnimationView = binding.animationView

        lottieAnimationView.setAnimationFromUrl(
            "https://media.animations.example/animations/job_seeker_profile_completion_animation.json"
        )
        // Load or parse failures go to Crashlytics in place of the view's default failure
        // handling.
        lottieAnimationView.setFailureListener { throwable -> logCrash(throwable) }
        lottieAnimationView.addAnimatorListener(EmptyAnimatorListener())
        lottieAnimationView.playAnimation()
        // Close the dialog on its own after a few seconds
        lifecycleScope.launch {
            // The coroutine is tied to the fragment lifecycle, so it is cancelled if the fragment
            // is destroyed within five seconds. dismissAllowingStateLoss does not throw if state
            // was already saved.
            delay(5.seconds)
            dismissAllowingStateLoss()
        }
    }

    private fun logCrash(throwable: Throwable) {

        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because setStyle only affects dialogs created afterwards.
        setStyle(STYLE_NORMAL, AppTheme.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AnimatedMessageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        // Done in onStart, when the dialog window exists; the null-safe calls skip this step if
        // there is no dialog or window.
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    /**
     * Listener whose four callbacks all ignore the event; an instance is handed to the animation
     * view in setupUI.
     */
    class EmptyAnimatorListener : Animator.AnimatorListener {


        override fun onAnimationStart(animation: Animator) {
            /* do nothing */
        }

        override fun onAnimationEnd(animation: Animator) {
            /* do nothing */
        }

        override fun onAnimationCancel(animation: Animator) {
            /* do nothing */
        }

        override fun onAnimationRepeat(animation: Animator) {
            /* do nothing */
        }
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is attached to the fragment.
         */
        fun createInstance(): JobsProfileRedirectionDialogFragment {
            return JobsProfileRedirectionDialogFragment()
        }
    }
}
