/*
 * Hosts the documents-and-assets screen: it inflates a frame container, puts
 * DocumentsAndAssetsFragment in it and observes the ViewModel. Any emission of resetTrigger ends
 * the activity with RESULT_OK, whatever the emitted value. Back presses depend on the ViewModel's
 * enabledState: when it is true, a confirm-exit dialog is shown instead of leaving.
 */
package lokal.feature.jobs.ui.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.binding4.FrameContainerBinding
import dialogs.ConfirmExitDialogFragment
import app.inject.DocumentsAndAssetsFragment
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel
import res.StringRes
import res.ViewIds

class SeekerDocumentsAndAssetsActivity : InjectableSeekerDocumentsActivity() {
    private val viewModel: SeekerDocumentsAndAssestsViewModel by viewModels()
    private var binding: FrameContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameContainerBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        supportFragmentManager.commit {
            add(
                ViewIds.fragmentContainer,
                DocumentsAndAssetsFragment.create(),
            )
        }

        // The observer is bound to this activity's lifecycle, so it stops receiving values once
        // the activity is destroyed.
        viewModel.resetTrigger.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        Log.d("debug_lokal : BaseActivity", "onBackPressed: ")
        // A null or false value counts as disabled, so the press falls through to the default back
        // handling and closes the screen.
        if (viewModel.enabledState.value == true) {
            val fragment = supportFragmentManager.findFragmentByTag(ConfirmExitDialogFragment.tagName)

            // A dialog is shown only when none with this tag exists or the existing one is not
            // visible, so repeated presses don't stack dialogs.
            if (fragment == null || fragment.isVisible == false) {
                ConfirmExitDialogFragment.newInstance(
                    null,
                    getString(StringRes.exitConfirmationMessage),
                ).show(supportFragmentManager, ConfirmExitDialogFragment.tagName)
            }
        } else {
            // This path runs only when the state is not exactly true.
            super.onBackPressed()
        }
    }
}
