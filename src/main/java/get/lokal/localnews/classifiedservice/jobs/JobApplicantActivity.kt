/*
 * Opens one job's applicant screen from either an in-app intent or a deep link, and shows a
 * JobSeekerPreferenceFragment in the flJobApplicants container. onCreate inflates the layout,
 * wires the back button, then reads the intent. Any intent that does not yield a classified or a
 * numeric id navigates back and finishes.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding3.JobApplicantActivityBinding
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.classifieds.Classified
import app.media.IntentUtils

class JobApplicantActivity : JobApplicantInjectingActivity(), View.OnClickListener {
    private lateinit var binding: JobApplicantActivityBinding

    /**
     * Routes on the intent action: the custom action reads extras, ACTION_VIEW reads the URI, and
     * any other action navigates back.
     */
    private fun handleIntent() {
        when(intent.action) {
            "com.android.localjobs.job.applicant.action.VIEW" -> {
                // A full classified extra wins over an id extra when both are present.
                if(intent.hasExtra("classified_extra")) {
                    showFragmentForClassified(intent.getParcelableExtra("classified_extra"))
                    return
                }
                if(intent.hasExtra("classified_id_extra")) {
                    // A missing submission status reaches the fragment as -1.
                    showFragmentForId(
                            intent.getIntExtra("classified_id_extra", -1),
                            intent.getIntExtra("submission_status_extra", -1)
                    )
                    return
                }
                IntentUtils.navigateBack(this)
                finish()
            }
            Intent.ACTION_VIEW -> {
                val data = intent.data
                // With no URI there is nothing to load, and this path finishes without calling
                // navigateBack.
                if(data == null) {
                    finish()
                    return
                }

                // For a URI whose path ends in /123, the last segment is "123", which is parsed to
                // id 123.
                val lastPathSegment = data.lastPathSegment
                if(lastPathSegment.isNullOrEmpty()) {
                    IntentUtils.navigateBack(this)
                    finish()
                    return
                }

                try {
                    showFragmentForId(
                            lastPathSegment.toInt(),
                            -1
                    )
                } catch (e: Exception) {
                    // A non-numeric segment such as "abc" makes toInt throw, and the exception
                    // lands here.
                    IntentUtils.navigateBack(this)
                    finish()
                }
            }
            else -> {
                IntentUtils.navigateBack(this)
                finish()
            }
        }
    }

    private fun showFragmentForClassified(classified: Classified?) {
        if(classified == null) {
            finish()
            return
        }
        val fragment = JobSeekerPreferenceFragment.newInstanceWithClassified(classified)
        // replace drops any fragment already in flJobApplicants, so only one is shown.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.flJobApplicants, fragment)
                .commit()
    }

    private fun showFragmentForId(id: Int, submissionStatus: Int) {
        if(id == -1) {
            finish()
        }
        val fragment = JobSeekerPreferenceFragment.newInstanceWithId(id, submissionStatus)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.flJobApplicants, fragment)
                .commit()
    }

    private fun setupClickListeners() {
        with (binding) {
            backButton.setOnClickListener(this@JobApplicantActivity)
        }
    }

    override fun onClick(view: View?) {
        when(view) {
            binding.backButton -> IntentUtils.navigateBack(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupClickListeners and handleIntent run, since both use
        // it or the container it holds.
        binding = JobApplicantActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        delegate.requestWindowFeature(8)

        setupClickListeners()
        handleIntent()
    }
}
