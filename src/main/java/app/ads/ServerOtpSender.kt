/*
 * Requests an OTP from the server for a phone number and reports the outcome to the OtpListener.
 * The number is converted to hex, masked into a random UUID and paired with a salted hash of that
 * payload to form the request. The repository returns a flow; a successful response with a body
 * tracks an analytics event and passes the returned id to onProfileShared. Failures end in
 * onFailureProfileShared with a message chosen by HTTP status.
 */
package app.ads

import android.content.Context
import app.data.repo.SendOtpRepo
import app.feed.events.OtpListener
import app.media.NetworkUtils
import app.media.OtpAnalytics
import kotlinx.coroutines.flow.catch
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.DateUtil
import lokal.libraries.common.utils.LoginUtils
import resources.StringResources
import java.util.UUID

class ServerOtpSender(
    private val context: Context,
    private val lokalServerOTPRepo: SendOtpRepo,
    val listener: OtpListener,
) {
    suspend fun sendOtpToUser(number: String?) {
        // The offline check runs first, so no request is built and the listener gets the
        // no-internet message.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onFailureProfileShared(context.resources.getString(StringResources.no_internet_connection))
            return
        }

        // A number that is not a valid Long makes toLong throw here, before the flow and its catch
        // are reached.
        val encodedNumber = LoginUtils.toRadixPadded(number?.toLong(), 16)
        val payload = LoginUtils.maskValue(
            UUID.randomUUID().toString(),
            encodedNumber,
            LoginUtils.getSendOtpMaskingStartIndex(),
            LoginUtils.getSendOtpMaskingEndIndex()
        )
        // A null payload or salt is replaced by an empty string before hashing.
        val encrypted = LoginUtils.saltedHash(payload ?: "", LoginUtils.getLoginSalt() ?: "")
        val sendOtpRequest = SendOtpRequest(payload, encrypted)

        // catch handles only exceptions raised upstream by the repository flow; an exception
        // thrown inside collect goes on to the caller.
        lokalServerOTPRepo.sendOtp(sendOtpRequest)
            .catch { e -> listener.onFailureProfileShared(e.message.toString()) }
            .collect { response ->
                if (response != null && response.isSuccessful) {
                        response.body()?.let {
                            OtpAnalytics.track()
                            listener.onProfileShared(it.randomUUID ?: "")
                        }
                } else {
                    // A null response has a null code and falls to the else branch.
                    val code = response?.code()
                    when (code) {
                        400 -> {
                            listener.onFailureProfileShared(context.resources.getString(StringResources.otp_bad_request))
                        }

                        401 -> {
                            listener.onFailureProfileShared(context.resources.getString(StringResources.otp_send_failed))
                        }

                        // Rate limited: the body's availableIn, converted by
                        // DateUtil.secondsToMinutes, fills the retry template, and a missing body,
                        // a null conversion or a formatting error all fall back to the generic
                        // too-many-attempts message.
                        429 -> {
                            response.body()?.let {
                                val availableInMinutes = DateUtil.secondsToMinutes(it.availableIn)
                                if (availableInMinutes != null) {
                                    try {
                                        val template = context.resources.getString(StringResources.otp_retry_after_minutes)
                                        val formatted = String.format(template, availableInMinutes)
                                        listener.onFailureProfileShared(formatted)
                                    } catch (e: Exception) {
                                        listener.onFailureProfileShared(context.resources.getString(StringResources.otp_too_many_attempts))
                                    }
                                } else {
                                    listener.onFailureProfileShared(context.resources.getString(StringResources.otp_too_many_attempts))
                                }
                            } ?: run {
                                listener.onFailureProfileShared(context.resources.getString(StringResources.otp_too_many_attempts))
                            }
                        }

                        else -> {
                            listener.onFailureProfileShared(context.resources.getString(StringResources.otp_send_failed))
                        }
                    }
                }
            }
    }
}
