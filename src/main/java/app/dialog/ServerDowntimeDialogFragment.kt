/*
 * Shows a non-cancelable sheet that reflects the server downtime status held by a fragment-scoped
 * view model, switching between a spinner, a content group and an error group. When downtime is
 * active it runs a one-second countdown that writes the remaining time into the message body. A
 * finished timer, a retry or refresh tap, or an activity-level action event with data "1" cancels
 * the timer and asks for fresh status. When downtime has ended the sheet dismisses itself and
 * posts an event to the activity-scoped view model. All view access goes through the binding,
 * which exists only between onCreateView and onDestroyView.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.binding.DetailScreenBinding

import app.ads.loading.ActionEvent
import app.data.model.ServerDowntimeData
import app.helpers.Ids
import app.helpers.StringResources
import app.helpers.StyleRes
import logging.DebugLogger
import app.media.DateFormatter
import app.media.DebugLog

import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.viewmodel.ServerDowntimeViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel

import java.time.Duration

class ServerDowntimeDialogFragment : HiltSheetFragment(), View.OnClickListener {
    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: DetailScreenBinding? = null
    private val downtimeViewModel: ServerDowntimeViewModel by viewModels()
    private val singleClickViewModel: SingleClickViewModel by activityViewModels()
    /**
     * Holds the running countdown, if any; cancelCountdown stops it and clears this field.
     */
    private var countDownTimer: CountDownTimer? = null

    private val binding
        get() = _binding!!


    /**
     * Splits the remaining time into hours mod 24, minutes mod 60 and seconds mod 60, so the
     * format resource must take three numbers in that order. Example: 3,723,500 ms is 3723 s,
     * giving 1, 2 and 3, while 90,000,000 ms (25 h) shows as 1 hour.
     */
    fun formatDuration(millisUntilFinished: Long): String {
        val duration: Duration = Duration.ofMillis(millisUntilFinished)
        val format = getString(StringResources.server_downtime_duration_format)
        val formatted = String.format(
            format, duration.toHours() % 24,
            duration.toMinutes() % 60,
            (duration.toMillis() / 1000) % 60
        )

        DebugLogger.log("Duration (hours min seconds)%s", formatted.toString())
        return formatted
    }

    private fun onDowntimeStatusChanged(resource: Resource<*>) {
        DebugLogger.log("server downtime $resource")

        // IDLE and LOADING both show only the spinner; ERROR shows only emptyGroup; SUCCESS shows
        // detailsGroup and then acts on the downtime type.
        when (resource.status) {
            ApiCallStatus.IDLE -> {
                binding.detailsGroup.visibility = View.GONE
                binding.emptyGroup.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }

            ApiCallStatus.LOADING -> {
                DebugLogger.log("server checking downtime status...")
                binding.detailsGroup.visibility = View.GONE
                binding.emptyGroup.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }

            ApiCallStatus.ERROR -> {
                binding.detailsGroup.visibility = View.GONE
                binding.emptyGroup.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }

            ApiCallStatus.SUCCESS -> {
                binding.detailsGroup.visibility = View.VISIBLE
                binding.emptyGroup.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                // 1 means a downtime is running, 0 means it is over
                when ((resource.data as ServerDowntimeData?)?.type) {
                    0 -> {
                        DebugLogger.log("server downtime is not active currently!")
                        // The timer is cancelled before dismissing so no further tick writes
                        // through the binding once the view is gone.
                        cancelCountdown()
                        dismissAllowingStateLoss()
                        // Posted to the activity-scoped view model so the host still gets the
                        // event after this sheet closes.
                        singleClickViewModel.clickEvent.value =
                            ActionEvent(-1, "action_downtime_ended", null)
                    }

                    1 -> {
                        DebugLogger.log("server downtime is active!")
                        binding.actionText.text =
                            (resource.data as ServerDowntimeData?)?.message?.title ?: ""
                        (resource.data as ServerDowntimeData?)?.let { startCountdown(it) }
                    }

                    else -> {
                    }
                }
            }

            else -> {
            }
        }
    }


    private fun onClickActionEvent(event: ActionEvent) {
        DebugLogger.log("action event is $event")
        // Only events whose data is "1" trigger a refresh; all others are just logged.
        if (event.data == "1") {
            cancelCountdown()
            downtimeViewModel.refreshStatus()
        }
    }

    fun setClickListeners() {
        binding.firstContainer.setOnClickListener(this)
        binding.secondContainer.setOnClickListener(this)
    }

    fun observeViewModels() {
        // Both observers use the fragment as lifecycle owner and are registered from
        // onViewCreated.
        downtimeViewModel.downtimeStatusResponse.observe(this) {
            this.onDowntimeStatusChanged(it)
        }
        singleClickViewModel.clickActionEventStream.observe(this) {
            this.onClickActionEvent(it)
        }
    }

    fun startCountdown(serverDowntimeData: ServerDowntimeData) {
        val endTimeInSeconds = serverDowntimeData.endTime ?: return
        // onTick asserts that message and body are non-null, and this early return is what keeps
        // those assertions true.
        if (serverDowntimeData.message?.body == null) return

        val millisUntilFinished = DateFormatter.millisUntil(endTimeInSeconds)
        // An end time that has already passed dismisses the sheet instead of starting a timer.
        if (millisUntilFinished <= 0) { // Already finished
            dismissAllowingStateLoss()
            return
        }

        // Counts down from the remaining milliseconds and redraws the body about once per second.
        countDownTimer = object : CountDownTimer(millisUntilFinished, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.thirdValue.text = serverDowntimeData.message!!.body!!.formatSpannable(
                    formatDuration(millisUntilFinished)
                )
            }

            override fun onFinish() {
                // The field is cleared before the refresh, so a new SUCCESS with type 1 can start
                // a fresh timer.
                cancelCountdown()

                downtimeViewModel.refreshStatus()
            }
        }.start()
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    companion object {}

    /**
     * Retry and refresh do the same thing: stop the timer, then reload the status.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.firstContainer.id -> {
                cancelCountdown()
                downtimeViewModel.refreshStatus()
            }

            binding.secondContainer.id -> {
                cancelCountdown()
                downtimeViewModel.refreshStatus()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleRes.downtime_dialog_theme)
        // Stops taps outside the sheet and the default back action from dismissing it; back
        // presses are handled below.
        this.isCancelable = false
        // Back presses show a toast while presses are left, then ask for the exit page
        bindBackPressHandler {
            DebugLogger.log("back press button is clicked ${downtimeViewModel.backButtonCount}")
            // The counter lives in the view model, so it outlasts configuration changes. Starting
            // from 2, the first two presses show a toast and decrement it, and the third opens the
            // exit page.
            if (downtimeViewModel.backButtonCount == 0) {
                singleClickViewModel.clickEvent.value =
                    ActionEvent(-1, "open_exit_page", null)
            } else {
                DebugLog.showShortToast(
                    requireContext(),
                    resources.getString(StringResources.double_click_to_exit)
                )
                downtimeViewModel.backButtonCount--
            }
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stops the countdown on every dismissal, including the dismissals this class triggers itself.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelCountdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding already exists for the listeners and for the
        // observer callbacks.
        setClickListeners()
        observeViewModels()
    }
}
