/*
 * Lists the job profile steps in order: skill selection, then preference selection.
 */
package adapters

enum class JobProfileStep {
    SKILL_SELECTION,

    PREFERENCE_SELECTION
}
