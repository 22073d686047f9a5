/*
 * Numbers the personal, work and other details screens from 1 to 3.
 */
package app.jobseeker

enum class DetailsScreen(var value: Int) {
    PERSONAL_DETAILS_SCREEN(1),
    WORK_DETAILS_SCREEN(2),
    OTHER_DETAILS_SCREEN(3),
    ;
}
