/*
 * Renders a step progress indicator in which each step is completed, active or still to come,
 * judged against currentStep. bindSteps walks every step from 1 to totalSteps and picks that
 * step's label, caption and progress view from the binding, then calls one of the three private
 * helpers below to style the label. Only steps 1 to 3 have a label and caption, and only steps 1
 * and 2 have a progress bar, so steps past those limits change nothing.
 */
package app.premium

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import app.binding4.ProgressStatusBinding2

import app.res.AppTheme
import app.res.ColorRes
import app.res.DrawableRes

/**
 * Binds step progress and text values using the provided progress status binding.
 *
 * @param binding        The binding that holds the step views.
 * @param currentStep    The current step number (starting from 1).
 * @param totalSteps     The total number of steps.
 */
fun bindSteps(
    binding: ProgressStatusBinding2,
    currentStep: Int,
    totalSteps: Int,
) = (1..totalSteps).forEach { step ->
    val label = when (step) {
        // Steps above 3 get null here and for the caption, and the safe calls below skip them. For
        // example, with currentStep 2 and totalSteps 3, step 1 is completed, step 2 is active and
        // step 3 is pending.
        1 -> binding.primaryLabel
        2 -> binding.action
        3 -> binding.secondaryLabel
        else -> null
    }
    val caption = when (step) {
        1 -> binding.startLabel
        2 -> binding.separator
        3 -> binding.endLabel
        else -> null
    }
    // Step 3 has no progress view, so its state shows only through its label and caption.
    val progressView = when (step) {
        1 -> binding.determinate
        2 -> binding.indeterminate
        else -> null
    }

    when {
        // A totalSteps of zero or less gives an empty range, so nothing is bound.
        step < currentStep -> {
            label?.let { resetStepIfNeeded(it) }
            caption?.let { TextViewCompat.setTextAppearance(it, AppTheme.stepCaption) }
            progressView?.setProgress(100)
        }

        step == currentStep -> {
            label?.let {
                setActiveStep(step, it, binding)
            }
            caption?.let { TextViewCompat.setTextAppearance(it, AppTheme.activeStepCaption) }
            // The active step shows 20 as a partial fill, while completed steps show 100 and later
            // steps show 0.
            progressView?.setProgress(20)
        }

        else -> {
            label?.let { setArrowStep(step, it, binding) }
            caption?.let { TextViewCompat.setTextAppearance(it, AppTheme.stepCaption) }
            progressView?.setProgress(0)
        }
    }
}

private fun resetStepIfNeeded(label: TextView) {
    // A completed step shows no number; the text is cleared so that only the completed-step
    // background is seen.
    label.text = null
    label.setBackgroundResource(DrawableRes.completedStepBackground)
}

private fun setArrowStep(position: Int, label: TextView, binding: ProgressStatusBinding2) {
    label.text = position.toString()
    label.isEnabled = false
    label.setTextColor(
        ContextCompat.getColor(
            binding.root.context,
            ColorRes.inactiveStepText
        )
    )
}

private fun setActiveStep(position: Int, label: TextView, binding: ProgressStatusBinding2) {
    label.text = position.toString()
    label.isEnabled = true
    label.setTextColor(
        ContextCompat.getColor(
            binding.root.context,
            ColorRes.activeStepText
        )
    )
}
