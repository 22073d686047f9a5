package lokal.libraries.common.utils.helpers.admob

import ads.AdRequestError

/**
 * Carries the ad request error's message as the exception message.
 */
class AdRequestErrorException
    (
    adRequestError: AdRequestError
) : Exception(adRequestError.message)
