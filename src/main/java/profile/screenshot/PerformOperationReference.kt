/*
 * Lets a caller pass the helper's job action handler around as a plain Function1. Invoking it
 * delegates to onJobAction, which casts the stored receiver and calls it.
 */
package profile.screenshot

import kotlin.jvm.internal.FunctionReferenceImpl
import lokal.feature.jobs.ui.fragment.profile.JobActionData

// Bound reference to ClassifiedActionHelper.executeAction.
class PerformOperationReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, ClassifiedActionHelper::class.java, "executeAction", "executeAction(Llokal/feature/jobs/ui/fragment/profile/JobActionData;)V", 0), Function1<JobActionData, Any?> {
    fun onJobAction(jobAction: JobActionData) {
        // The receiver is stored as Any?, so a receiver that is not a ClassifiedActionHelper
        // throws ClassCastException here.
        val viewDiscriminator = this.receiver as ClassifiedActionHelper
        viewDiscriminator.executeAction(jobAction)
    }

    override fun invoke(jobAction: JobActionData) {
        onJobAction(jobAction)
    }
}
