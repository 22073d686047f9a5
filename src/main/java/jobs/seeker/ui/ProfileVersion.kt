/*
 * Lists the profile flow variants, each tied to the lowercase string that from() matches against.
 */
package jobs.seeker.ui

enum class ProfileVersion(val variantName: String) {
    PROFILE_V1("profile_v1"),
    PROFILE_V2("profile_v2"),
    PROFILE_V2_REQUIRED_AT_HOME_SCREEN("profile_v2_required_on_home_screen"),
    PROFILE_V3("profile_v3");

    companion object {

        // Case-insensitive lookup by variant name, falling back to PROFILE_V2.
        @JvmStatic
        fun from(value: String?): ProfileVersion {
            return if (value != null) {
                // Both sides are lowercased, so "Profile_V3" matches PROFILE_V3. An unknown string
                // such as "profile_v9" finds nothing and falls back.
                val formattedInput = value.lowercase()
                ProfileVersion.entries
                    .find { it.variantName.lowercase() == formattedInput }
                    ?: PROFILE_V2
            } else {
                PROFILE_V2
            }
        }
    }
}
