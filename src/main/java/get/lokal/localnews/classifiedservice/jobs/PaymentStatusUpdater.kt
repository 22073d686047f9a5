package get.lokal.localnews.classifiedservice.jobs

import app.jobseeker.SeekerPreferenceManager
import jobprofile.ProfileSnapshot
import app.navigation.Logger

// Copies the seeker preference status and value from a payment result into the preference manager.
internal object PaymentStatusUpdater : Function1<Pair<ProfileSnapshot?, Boolean>?, Unit> {

    fun onPaymentResult(paymentData: Pair<ProfileSnapshot?, Boolean>?) {
        paymentData?.first?.let {
            val status = Logger.getSeekerPreferenceStatusAsEnum(it.preferenceStatus)
            SeekerPreferenceManager.setSeekerPreferenceStatus(status)
            SeekerPreferenceManager.setPreferenceValue(it.preferenceValue)
        }
    }

    override fun invoke(p1: Pair<ProfileSnapshot?, Boolean>?) {
        onPaymentResult(p1)
    }
}
