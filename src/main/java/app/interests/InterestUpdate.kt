/*
 * The interest options of one section, as the users/intents/ call answers them and as the interest
 * list hands them to its option grid.
 */
package app.interests

import lokal.libraries.common.api.datamodels.user.UserInterestOption

data class InterestUpdate(val options: List<UserInterestOption>? = null)
