package lokal.feature.jobs.viewmodel.profile

/** Checks whether an optional numeric id is -1. */
        internal object NoneIdMatcher : (Int?) -> Boolean {
                override fun invoke(id: Int?): Boolean {
                        return id?.let { it == -1 } ?: false
                }
        }
