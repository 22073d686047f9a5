/*
 * Base activity that inflates a plain frame layout as its content in onCreate and then calls
 * setUpViews, so subclasses build their views after the content exists. The binding is cleared in
 * onDestroy.
 */
package lokal.feature.jobs.ui.activity

import android.os.Bundle
import app.binding4.FrameLayoutBinding

abstract class BaseBindingActivity : InjectableJobsBaseActivity() {
    private var binding: FrameLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameLayoutBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // This must come after setContentView, because subclass setup depends on the inflated
        // layout.
        setUpViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    protected abstract fun setUpViews()
}
