/*
 * Lets a caller pass the helper's fraud awareness launcher around as a plain Function1. Invoking
 * it delegates to onFraudAwarenessAction, which casts the stored receiver and calls it with the
 * job action.
 */
package profile.screenshot

import kotlin.jvm.internal.FunctionReferenceImpl
import lokal.feature.jobs.ui.fragment.profile.JobActionData

// Bound reference to ClassifiedActionHelper.showContactDialog.
class LaunchFraudAwarenessReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, ClassifiedActionHelper::class.java, "showContactDialog", "showContactDialog(Llokal/feature/jobs/ui/fragment/profile/JobActionData;)V", 0), Function1<JobActionData, Any?> {
    fun onFraudAwarenessAction(jobAction: JobActionData) {
        // The receiver is stored as Any?, so a receiver that is not a ClassifiedActionHelper
        // throws ClassCastException here.
        val viewDiscriminator = this.receiver as ClassifiedActionHelper
        viewDiscriminator.showContactDialog(jobAction)
    }

    override fun invoke(jobAction: JobActionData) {
        onFraudAwarenessAction(jobAction)
    }
}
