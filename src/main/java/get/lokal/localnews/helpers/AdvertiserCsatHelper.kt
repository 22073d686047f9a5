/*
 * Shows an advertiser satisfaction survey as a fragment tagged "AdvertiserCsatFragment", and
 * treats the survey as submitted once onHidden fires. At that point it dismisses any visible
 * survey and shows a thank-you dialog. When it creates the survey it passes itself to the
 * fragment's factory as the VisibilityListener. It also observes a lifecycle, pausing, resuming or
 * cancelling an optional countdown timer according to the tracked lifecycleState.
 */
package get.lokal.localnews.helpers

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.feed.events.VisibilityListener
import app.ads.loading.AdFlagsHolder
import csat.AdvertiserCsatFragment
import app.component.CsatThankYouDialog as JobAdvertiserSubmissionDialog
import app.ads.CountdownTimer
import app.media.DebugLog

class AdvertiserCsatHelper : LifecycleEventObserver, VisibilityListener {
	private lateinit var logTag: String
	private lateinit var fragmentManager: FragmentManager
	/**
	 * Read through a lambda each time, so the check sees the current value rather than one fixed
	 * when the helper was built.
	 */
	private lateinit var isCsatSubmitted: () -> Boolean
	private var sessionTimer: CountdownTimer? = null
	private var lifecycleState: LifecycleState? = null
	private var submitted = false

	/** For a screen that shows the survey in its fragmentManager: once submitted (onHidden), it is not shown again. */
	constructor(logTag: String, fragmentManager: FragmentManager) {
		this.logTag = logTag
		this.fragmentManager = fragmentManager
		isCsatSubmitted = { submitted }
	}

	private fun showSubmissionDialog() {
		JobAdvertiserSubmissionDialog.newInstance(null)
			.show(fragmentManager, "JobAdvertiserSubmissionDialog")
	}

	override fun onHidden() {
		// Set first, so any later showCsatDialog call returns early even if no survey fragment is
		// found here.
		submitted = true
		fragmentManager.findFragmentByTag(
			"AdvertiserCsatFragment"
		)?.let { fragment ->
			if (fragment.isVisible && fragment is AdvertiserCsatFragment) {
				fragment.dismiss()
			}
		}
		// The thank-you dialog is shown whether or not a survey fragment was found.
		showSubmissionDialog()
	}

	/**
	 * The survey is shown in the fragmentManager passed here, while onHidden searches the one
	 * given to the constructor.
	 */
	fun showCsatDialog(
		fragmentManager: FragmentManager,
		webFormLink: String,
		source: String
	) {

		if (isCsatSubmitted()) return

		val arguments = Bundle().apply {
			putString("classified_uri", webFormLink)
			putBoolean("from_activity", true)
			putString("source", source)
			putInt("source_bottom_sheet", 73)
		}

		val fragment = fragmentManager.findFragmentByTag(
			"AdvertiserCsatFragment"
		)
		// Guards against stacking surveys: a new one is created only when none with the tag exists
		// or the existing one is hidden.
		if (fragment == null || !fragment.isVisible) {
			AdvertiserCsatFragment.newInstance(arguments, this)
				.show(fragmentManager, "AdvertiserCsatFragment")
			// The flag is set only when a new survey is actually shown.
			AdFlagsHolder.consentGiven = true
		}

	}

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (event) {
			Lifecycle.Event.ON_RESUME -> {
				DebugLog.log(logTag, "onResume called")
				// Resume acts only after a recorded pause; with a null state neither resume nor
				// pause changes anything.
				if (lifecycleState == LifecycleState.PAUSED) {
					sessionTimer?.setPaused(false)
					lifecycleState = LifecycleState.RESUMED
				}
			}

			Lifecycle.Event.ON_PAUSE -> {
				DebugLog.log(logTag, "onPause called")
				if (lifecycleState == LifecycleState.STARTED || lifecycleState == LifecycleState.RESUMED) {
					sessionTimer?.setPaused(true)
					lifecycleState = LifecycleState.PAUSED
				}
			}

			Lifecycle.Event.ON_DESTROY -> {
				DebugLog.log(logTag, "onDestroy called")
				// The state returns to NOT_STARTED only when a timer existed to cancel.
				sessionTimer?.let {
					it.cancel()
					sessionTimer = null
					lifecycleState = LifecycleState.NOT_STARTED
				}
			}

			else -> {
			}
		}
	}

	enum class LifecycleState {
		NOT_STARTED, STARTED, PAUSED, RESUMED, FINISHED
	}
}
