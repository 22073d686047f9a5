/*
 * Exception whose message is taken from an ad request error code.
 */
package lokal.libraries.common.utils.helpers.admob

import app.ads2.AdErrorCode

class AdRequestErrorException
    (
    adRequestError: AdErrorCode
) : Exception(adRequestError.message)
