package app.time

import javax.inject.Inject

/** The clock the job nudges are timed against; injected where the nudge rules are decided. */
class TimeHelper @Inject constructor()
